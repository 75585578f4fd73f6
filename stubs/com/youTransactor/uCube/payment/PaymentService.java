/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls. It also stands in for the reader itself (a
 * device): what the person does at the reader comes from the system property ucube.cards.
 */
package com.youTransactor.uCube.payment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.youTransactor.uCube.ITaskMonitor;
import com.youTransactor.uCube.LogManager;
import com.youTransactor.uCube.TaskEvent;
import com.youTransactor.uCube.rpc.RPCManager;

import java.util.Arrays;

/**
 * Runs one payment with the reader, on the calling thread.
 */
public class PaymentService {
    private final Context context;
    private final PaymentContext paymentContext;
    private final byte[] readers;
    private final String displayMsg;
    private int cardWaitTimeout;
    private RiskManagementTask riskManagementTask;
    private MyPaymentAuth authorizationProcessor;

    public PaymentService(Context context, PaymentContext paymentContext, byte[] readers, String displayMsg) {
        this.context = context;
        this.paymentContext = paymentContext;
        this.readers = readers;
        this.displayMsg = displayMsg;
    }

    public PaymentContext getPaymentContext() {
        return paymentContext;
    }

    public void setCardWaitTimeout(int cardWaitTimeout) {
        this.cardWaitTimeout = cardWaitTimeout;
    }

    public void setRiskManagementTask(RiskManagementTask riskManagementTask) {
        this.riskManagementTask = riskManagementTask;
    }

    public void setAuthorizationProcessor(MyPaymentAuth authorizationProcessor) {
        this.authorizationProcessor = authorizationProcessor;
    }

    /**
     * Connects to the paired reader at the connection manager's address (FAILED when it is not
     * paired), reports PROGRESS with the status STARTED, waits for the card, has a read card
     * authorised and reports SUCCESS with the outcome in the context. Every event carries this
     * service as params[0].
     */
    public void execute(ITaskMonitor monitor) {
        String address = RPCManager.getInstance().getConnexionManager().getDeviceAddr();
        BluetoothDevice reader = null;
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                reader = device;
            }
        }
        if (reader == null) {
            monitor.handleEvent(TaskEvent.FAILED, this);
            return;
        }
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        LogManager.debug("PaymentService", "Reader " + Arrays.toString(readers) + " shows " + displayMsg);
        paymentContext.setPaymentStatus(PaymentState.STARTED);
        monitor.handleEvent(TaskEvent.PROGRESS, this);

        String card = waitForCard();
        if (card == null) {
            paymentContext.setPaymentStatus(PaymentState.CARD_WAIT_FAILED);
        } else if (card.matches("[0-9]+")) {
            authorizationProcessor.authorize(card);
        } else {
            paymentContext.setPaymentStatus(PaymentState.valueOf(card));
        }
        monitor.handleEvent(TaskEvent.SUCCESS, this);
    }

    /**
     * Takes the next entry of ucube.cards, waiting up to the card wait timeout for one: a card
     * number, or the name of the PaymentState the reader reports instead. Null when none came.
     */
    private String waitForCard() {
        long end = System.currentTimeMillis() + cardWaitTimeout * 1000L;
        while (true) {
            synchronized (PaymentService.class) {
                String[] cards = System.getProperty("ucube.cards", "").trim().split("\\s*,\\s*", 2);
                if (!cards[0].isEmpty()) {
                    System.setProperty("ucube.cards", cards.length > 1 ? cards[1] : "");
                    return cards[0];
                }
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }
}
