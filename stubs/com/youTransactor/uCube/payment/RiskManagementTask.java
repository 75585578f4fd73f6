/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.payment;

import android.content.Context;

/**
 * The reader's risk management step: the stand-in reader runs none.
 */
public class RiskManagementTask {

    public RiskManagementTask(Context context) {
    }
}
