package com.mr.mini.atm;

import com.google.gson.JsonObject;
import com.youTransactor.uCube.rest.NetworkController;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The merchant server's service for transaction results, at NetworkController.BASE_URL.
 */
public interface Api {

    @POST("sendMicroAtmTxn")
    Call<JsonObject> sendMicroAtmTxn(@Body JsonObject txn);

    static Api getService() {
        return NetworkController.create(Api.class);
    }
}
