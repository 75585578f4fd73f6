/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.mdm;

import android.content.Context;

/**
 * Device management: holds the context it is given.
 */
public class MDMManager {
    private static final MDMManager INSTANCE = new MDMManager();
    private Context context;

    public static MDMManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
    }
}
