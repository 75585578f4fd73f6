/*
 * The authorisation request body that MyPaymentAuth.authorize posts through
 * NetworkController.Service. Gson, added in NetworkController.create, writes each field under its
 * own name as the JSON key, so renaming a field renames what the server reads. Gson's default
 * leaves out any field still null.
 */
package com.youTransactor.uCube.rest;

/**
 * The authorisation request sent to the merchant server as JSON, under the field names.
 */
public class RequestParams {
    private String remark;
    private String amt;
    private String tipamt;
    private String requestcode;
    private String imei;
    private String imsi;
    private String mid;
    private String srno;
    private String username;
    private String password;
    private String companyid;
    private String cardno;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setTipamt(String tipamt) {
        this.tipamt = tipamt;
    }

    public void setRequestcode(String requestcode) {
        this.requestcode = requestcode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    /**
     * MyPaymentAuth.authorize sets this just before sending, so every other field must already be
     * filled by then.
     */
    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
