/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.payment;

public class Currency {
    private final int code;
    private final int exponent;
    private final String label;

    public Currency(int code, int exponent, String label) {
        this.code = code;
        this.exponent = exponent;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
