package com.mr.mini.atm;

/**
 * The transactions the SDK runs. The code is the EMV transaction type handed to the reader, the
 * label is written as txn_type into the result.
 */
public enum TransactionType {
    WITHDRAWAL(0x01, "Cash Withdrawal"),
    INQUIRY(0x31, "Balance Inquiry");

    private final int code;
    private final String label;

    TransactionType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
