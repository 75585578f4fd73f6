package com.mr.mini.atm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import merchant.MerchantServer;

/**
 * The start: does what a merchant app does, under Robolectric. It turns Bluetooth on (unless
 * atm.bluetooth=off), pairs the reader at atm.mac, builds a MiniAtmPayment from the atm.* system
 * properties (one left out stays unset), starts the merchant server stand-in and points the server
 * URL setting at it, starts MiniAtmActivity with the payment and prints its result. The test
 * command does not run it; README.md tells how.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAtmExample {

    @Test
    public void run() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(!"off".equals(System.getProperty("atm.bluetooth")));
        String mac = System.getProperty("atm.mac");
        if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(mac)));
        }

        MiniAtmPayment payment = new MiniAtmPayment();
        payment.setUserName(System.getProperty("atm.username"));
        payment.setUserPassword(System.getProperty("atm.password"));
        payment.setUserMId(System.getProperty("atm.mid"));
        payment.setUserTId(System.getProperty("atm.tid"));
        payment.setMacAddress(mac);
        payment.setDeviceImei(System.getProperty("atm.imei"));
        payment.setDeviceImsi(System.getProperty("atm.imsi"));
        if (System.getProperty("atm.type") != null) {
            payment.setTxnType(TransactionType.valueOf(System.getProperty("atm.type")));
        }
        payment.setStrTxnAmount(System.getProperty("atm.amount"));
        payment.setSwipeType(System.getProperty("atm.swipe"));
        payment.setOptionalString(System.getProperty("atm.optional", payment.getOptionalString()));

        MerchantServer server = new MerchantServer("stubs/accounts.properties");
        System.setProperty("miniatm.server.url", server.url());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniAtmActivity.class)
                .putExtra(MiniAtmActivity.PAYMENT_INFO, payment);
        MiniAtmActivity activity = Robolectric.buildActivity(MiniAtmActivity.class, intent).setup().get();
        while (!activity.isFinishing()) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop();

        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("resultCode: " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
        if (result != null) {
            System.out.println("status: " + result.getBooleanExtra("status", false));
            System.out.println("statusCode: " + result.getStringExtra("statusCode"));
            System.out.println("message: " + result.getStringExtra("message"));
            System.out.println("result: " + result.getStringExtra("result"));
        }
    }
}
