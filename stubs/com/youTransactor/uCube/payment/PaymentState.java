/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.payment;

public enum PaymentState {
    STARTED, APPROVED, DECLINED, CHIP_REQUIRED, CANCELLED, SWIPE_CARD, UNSUPPORTED_CARD,
    CARD_WAIT_FAILED, CONN_TIME_OUT, REFUSED_CARD, REVERSAL
}
