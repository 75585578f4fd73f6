package com.mr.mini.atm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Checks of the caller's fields and the conversion of the server's JSON text.
 */
public class MkUtil {

    /**
     * True for a text of digits only, e.g. a MId, TId, IMEI or IMSI.
     */
    public static boolean isOnlyNumber(String text) {
        return text.matches("[0-9]+");
    }

    /**
     * True for a plain non-negative number, e.g. "500" or "250.50"; false for null.
     */
    public static boolean isValidAmount(String text) {
        return text != null && text.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * The server's JSON text as an object. A text that is empty or not a JSON object gives an
     * empty object.
     */
    public static JsonObject toJsonObject(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }
}
