/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.payment;

/**
 * The reader's card readers: MSR the magnetic stripe (swipe), ICC the chip.
 */
public enum CardReaderType {
    MSR((byte) 0x01), ICC((byte) 0x02);

    private final byte code;

    CardReaderType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
