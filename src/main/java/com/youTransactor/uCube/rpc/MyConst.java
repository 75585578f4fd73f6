package com.youTransactor.uCube.rpc;

/**
 * Holds the merchant server's JSON answer to the current payment's authorisation.
 */
public class MyConst {
    private static String responsejson = "";

    public static String getResponsejson() {
        return responsejson;
    }

    public static void setResponsejson(String responsejson) {
        MyConst.responsejson = responsejson;
    }
}
