/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.payment;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Keeps what the caller sets for a payment, and the payment's status.
 */
public class PaymentContext {
    private double amount;
    private Currency currency;
    private int transactionType;
    private List<String> preferredLanguageList;
    private Date transactionDate;
    private ResourceBundle msgBundle;
    private int[] requestedSecuredTagList;
    private int[] requestedPlainTagList;
    private boolean forceOnlinePIN;
    private PaymentState paymentStatus;

    public double getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = Double.parseDouble(amount);
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setPreferredLanguageList(List<String> preferredLanguageList) {
        this.preferredLanguageList = preferredLanguageList;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setMsgBundle(ResourceBundle msgBundle) {
        this.msgBundle = msgBundle;
    }

    public void setRequestedSecuredTagList(int[] requestedSecuredTagList) {
        this.requestedSecuredTagList = requestedSecuredTagList;
    }

    public void setRequestedPlainTagList(int[] requestedPlainTagList) {
        this.requestedPlainTagList = requestedPlainTagList;
    }

    public void setForceOnlinePIN(boolean forceOnlinePIN) {
        this.forceOnlinePIN = forceOnlinePIN;
    }

    public PaymentState getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PaymentState paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
