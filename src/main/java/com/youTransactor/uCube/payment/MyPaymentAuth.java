package com.youTransactor.uCube.payment;

import android.content.Context;

import com.google.gson.JsonObject;
import com.youTransactor.uCube.LogManager;
import com.youTransactor.uCube.rest.NetworkController;
import com.youTransactor.uCube.rest.RequestParams;
import com.youTransactor.uCube.rpc.MyConst;

import java.io.IOException;

/**
 * Authorises a read card online: sends the request with the card number to the merchant server,
 * keeps the server's JSON answer in MyConst and approves or declines the payment by that answer.
 */
public class MyPaymentAuth {
    private final PaymentService paymentService;
    private final RequestParams requestParams;

    public MyPaymentAuth(Context context, PaymentService paymentService, RequestParams requestParams) {
        this.paymentService = paymentService;
        this.requestParams = requestParams;
    }

    /**
     * Called by the payment service for a read card. A server that can't be reached declines.
     */
    public void authorize(String cardNumber) {
        requestParams.setCardno(cardNumber);
        boolean approved = false;
        try {
            JsonObject answer = NetworkController.create(NetworkController.Service.class)
                    .authorize(requestParams).execute().body();
            if (answer != null) {
                MyConst.setResponsejson(answer.toString());
                approved = answer.has("approved") && answer.get("approved").getAsBoolean();
            }
        } catch (IOException e) {
            LogManager.debug("MyPaymentAuth", "Server not reached: " + e);
        }
        paymentService.getPaymentContext().setPaymentStatus(approved ? PaymentState.APPROVED : PaymentState.DECLINED);
    }
}
