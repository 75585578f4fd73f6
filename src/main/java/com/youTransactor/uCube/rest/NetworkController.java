package com.youTransactor.uCube.rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The merchant server's services, at BASE_URL.
 */
public class NetworkController {

    /**
     * The merchant server's address, set from MiniAtmPayment.getServerUrl() before each payment.
     */
    public static String BASE_URL;

    public interface Service {
        @POST("authorize")
        Call<JsonObject> authorize(@Body RequestParams params);
    }

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
