/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube.rpc;

import com.youTransactor.uCube.BluetoothConnexionManager;

/**
 * The command layer to the reader: holds the connection manager that the payment service uses.
 */
public class RPCManager {
    private static final RPCManager INSTANCE = new RPCManager();
    private BluetoothConnexionManager connexionManager;

    public static RPCManager getInstance() {
        return INSTANCE;
    }

    public BluetoothConnexionManager getConnexionManager() {
        return connexionManager;
    }

    public void setConnexionManager(BluetoothConnexionManager connexionManager) {
        this.connexionManager = connexionManager;
    }
}
