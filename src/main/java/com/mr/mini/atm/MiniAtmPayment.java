/*
 * Holds one transaction's inputs and working state: caller credentials, device identifiers, reader
 * address, amount and type, plus the context, reader list and service that the activity attaches
 * during payment. It is Serializable so it can travel as an intent extra. The amount is stored as
 * text and turned into a number by getTxnAmount, while the request code is derived from the
 * transaction type. The resource bundle is static, so all instances share it and it is not written
 * with the serialized fields.
 */
package com.mr.mini.atm;

import com.youTransactor.uCube.payment.CardReaderType;
import com.youTransactor.uCube.payment.PaymentContext;
import com.youTransactor.uCube.payment.PaymentService;

import java.io.Serializable;
import java.util.List;
import java.util.ResourceBundle;

public class MiniAtmPayment implements Serializable {
    /**
     * Both amount setters write this text, which is sent unchanged to the reader context and the
     * request parameters.
     */
    private String strTxnAmount;
    private TransactionType txnType;
    private PaymentContext paymentContext;
    private List<CardReaderType> readerList;
    private List<byte[]> tagList;
    /**
     * Read by makePaymentNow: "1" means magnetic only, "2" chip only, and anything else both.
     */
    private String swipeType;
    private String tipAmount = "0";
    private String remark = "";
    private String displayMsg = "SWIPE/INSERT";
    private PaymentService paymentService;
    /**
     * Sent by the activity as the company id unless the caller changes it.
     */
    private String refCompany = "EXAMPLEPAY";
    private String macAddress;
    private String userTId;
    private String userMId;
    private String userPassword;
    private String userName;
    /**
     * Static, so a setter call on any instance replaces the bundle for every instance.
     */
    private static ResourceBundle resourceBundle;
    /**
     * Added to the result JSON as rt_id.
     */
    private String optionalString = "";
    private String deviceImsi;
    private String deviceImei;

    /**
     * Copied into NetworkController.BASE_URL before each transaction. The system property
     * miniatm.server.url points it at another server.
     */
    public static String getServerUrl() {
        return System.getProperty("miniatm.server.url", "https://merchant.example/AppController/");
    }

    public String getStrTxnAmount() {
        return strTxnAmount;
    }

    public void setStrTxnAmount(String strTxnAmount) {
        this.strTxnAmount = strTxnAmount;
    }

    /**
     * Returns 0 when the text fails isValidAmount; for example, "250" gives 250.0.
     */
    public Double getTxnAmount() {
        double amount = 0d;
        if(MkUtil.isValidAmount(strTxnAmount)) {
            amount = Double.parseDouble(strTxnAmount);
        }
        return amount;
    }

    /**
     * The stored text carries a decimal part, e.g. 100 becomes "100.0".
     */
    public void setTxnAmount(double txnAmount) {
        this.strTxnAmount = String.valueOf(txnAmount);
    }

    /**
     * Only WITHDRAWAL and INQUIRY map to a code. A null type or any other type gives an empty
     * string, which onCreate rejects.
     */
    public String getRequestCode() {
        if(getTxnType() == null){
            return "";
        }
        String str = "";
        if(getTxnType() == TransactionType.WITHDRAWAL) {
            str = "sdkwithdraw";
        } else if(getTxnType() == TransactionType.INQUIRY) {
            str = "sdkenquiry";
        }
        return str;
    }

    public String getSwipeType() {
        return swipeType;
    }

    public void setSwipeType(String swipeType) {
        this.swipeType = swipeType;
    }

    public TransactionType getTxnType() {
        return txnType;
    }

    public void setTxnType(TransactionType txnType) {
        this.txnType = txnType;
    }

    public PaymentContext getPaymentContext() {
        return paymentContext;
    }

    public void setPaymentContext(PaymentContext paymentContext) {
        this.paymentContext = paymentContext;
    }

    public List<CardReaderType> getReaderList() {
        return readerList;
    }


    public void setReaderList(List<CardReaderType> readerList) {
        this.readerList = readerList;
    }

    public List<byte[]> getTagList() {
        return tagList;
    }

    public void setTagList(List<byte[]> tagList) {
        this.tagList = tagList;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public PaymentService getPaymentService() {
        return paymentService;
    }

    public void setPaymentService(PaymentService paymentService) {
        this.paymentService = paymentService;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public String getRefCompany() {
        return refCompany;
    }

    public void setRefCompany(String refCompany) {
        this.refCompany = refCompany;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getUserTId() {
        return userTId;
    }

    public void setUserTId(String userTId) {
        this.userTId = userTId;
    }

    public String getUserMId() {
        return userMId;
    }

    public void setUserMId(String userMId) {
        this.userMId = userMId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public void setResourceBundle(ResourceBundle resourceBundle) {
        // Writes the shared static field, not an instance field.
        MiniAtmPayment.resourceBundle = resourceBundle;
    }

    public String getOptionalString() {
        return optionalString;
    }

    public void setOptionalString(String optionalString) {
        this.optionalString = optionalString;
    }

    public String getDeviceImsi() {
        return deviceImsi;
    }

    public void setDeviceImsi(String deviceImsi) {
        this.deviceImsi = deviceImsi;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }
}
