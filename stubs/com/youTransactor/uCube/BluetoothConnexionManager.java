/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube;

import android.content.SharedPreferences;

/**
 * Holds the Bluetooth address of the reader to connect to.
 */
public class BluetoothConnexionManager {
    private static final BluetoothConnexionManager INSTANCE = new BluetoothConnexionManager();
    private String deviceAddr;

    public static BluetoothConnexionManager getInstance() {
        return INSTANCE;
    }

    public void initialize(SharedPreferences preferences) {
        deviceAddr = preferences.getString("BT_deviceMacAddr", deviceAddr);
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }
}
