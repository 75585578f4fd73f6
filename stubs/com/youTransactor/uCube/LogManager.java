/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube;

import android.content.Context;
import android.util.Log;

/**
 * Writes the SDK's messages to android.util.Log; usable before initialize.
 */
public class LogManager {

    public static void initialize(Context context) {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
