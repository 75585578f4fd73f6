/*
 * Drives MiniAtmActivity end to end under Robolectric against a local MerchantServer, with the
 * PaymentService stub acting as the reader. Each test builds a valid withdrawal with payment(),
 * changes what it needs, starts the activity with it and idles the main looper until the activity
 * finishes. The person's actions at the reader are queued as comma-separated entries in
 * ucube.cards. The stub takes one entry per card wait: a card number is authorised online, and a
 * PaymentState name is reported as the reader's outcome.
 */
package com.mr.mini.atm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.youTransactor.uCube.payment.CardReaderType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import merchant.MerchantServer;

@RunWith(RobolectricTestRunner.class)
public class MiniAtmActivityTest {
    private static final String READER = "00:11:22:33:44:55";
    private static final String CARD = "4111111111111111";

    /**
     * Robolectric's default adapter, which the stub also reads; its shadow decides whether
     * Bluetooth is on and which devices are paired.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private MerchantServer server;

    @Before
    public void setUp() throws IOException {
        // A new server per test, so balances start afresh; a fresh account shows 2000.00 in the
        // inquiry test.
        server = new MerchantServer("stubs/accounts.properties");
        System.setProperty("miniatm.server.url", server.url());
        shadowOf(adapter).setEnabled(true);
        // Pairs only the reader at READER, the address the payment carries; the stub fails the
        // connection when no paired device matches it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(READER)));
    }

    @After
    public void tearDown() {
        server.stop();
        // Entries a test leaves unconsumed would otherwise be read as the next test's card.
        System.clearProperty("ucube.cards");
    }

    /**
     * Every field here passes the activity's checks, so a test that changes one field sees only
     * that field's fault.
     */
    private static MiniAtmPayment payment(TransactionType type, String amount) {
        MiniAtmPayment payment = new MiniAtmPayment();
        payment.setUserName("demo");
        payment.setUserPassword("secret");
        payment.setUserMId("1001");
        payment.setUserTId("2001");
        payment.setMacAddress(READER);
        payment.setDeviceImei("356938035643809");
        payment.setDeviceImsi("404685505601234");
        payment.setTxnType(type);
        payment.setStrTxnAmount(amount);
        payment.setSwipeType("0");
        payment.setOptionalString("RT42");
        return payment;
    }

    private static MiniAtmActivity start(MiniAtmPayment payment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniAtmActivity.class)
                .putExtra(MiniAtmActivity.PAYMENT_INFO, payment);
        return Robolectric.buildActivity(MiniAtmActivity.class, intent).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds, and runs the main looper's pending
        // work each time so callbacks posted from the payment thread take effect; the final assert
        // fails the test on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent result(MiniAtmActivity activity) throws InterruptedException {
        idleUntil(activity::isFinishing);
        // Even a refused or failed payment ends with RESULT_OK; the outcome is in the extras.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static String message(MiniAtmActivity activity) {
        return String.valueOf(shadowOf(activity.progressDialog).getMessage());
    }

    private static JsonObject assertResult(Intent result, boolean status, String statusCode, String message) {
        assertEquals(statusCode, result.getStringExtra("statusCode"));
        assertEquals(message, result.getStringExtra("message"));
        // The default is the opposite of the expected status, so a missing status extra fails
        // instead of passing.
        assertEquals(status, result.getBooleanExtra("status", !status));
        return MkUtil.toJsonObject(result.getStringExtra("result"));
    }

    private void assertRejected(String statusCode, String message, Consumer<MiniAtmPayment> change) throws InterruptedException {
        MiniAtmPayment payment = payment(TransactionType.WITHDRAWAL, "500");
        change.accept(payment);
        Intent result = result(start(payment));
        assertResult(result, false, statusCode, message);
        // A rejected request carries an empty result text, not a transaction record.
        assertEquals("", result.getStringExtra("result"));
    }

    @Test
    public void rejectsAnIncompleteOrInvalidRequestWithItsFirstFault() throws InterruptedException {
        // Both the user name and the MId are wrong, yet only the empty user name is reported:
        // checking stops at the first fault, and this empty-field check comes before the MId
        // number check.
        assertRejected("EMPTY_FIELD", "User Name Not Received, Please add", p -> {
            p.setUserName("");
            p.setUserMId("10a1");
        });
        assertRejected("INVALID_FIELD", "MId Is Invalid, Provide Only Numbers", p -> p.setUserMId("10a1"));
        assertRejected("INVALID_FIELD", "Device IMEI Is Invalid, Provide Only Numbers", p -> p.setDeviceImei("35693x"));
        // "5OO" contains the letter O, so it is no number at all; "50" is under the minimum of
        // 100; and 150 meets the minimum but is not a multiple of 100.
        assertRejected("INVALID_FIELD", "Enter valid amount and retry!!", p -> p.setStrTxnAmount("5OO"));
        assertRejected("INVALID_FIELD", "Minimum amount required of 100", p -> p.setStrTxnAmount("50"));
        assertRejected("INVALID_FIELD", "Amount should be multiple of 100", p -> p.setTxnAmount(150));
    }

    @Test
    public void refusesWhenBluetoothIsOff() throws InterruptedException {
        shadowOf(adapter).setEnabled(false);
        assertResult(result(start(payment(TransactionType.WITHDRAWAL, "500"))), false, "BLUETOOTH_DISABLED", "Bluetooth is not enabled");
    }

    @Test
    public void withdrawalIsApprovedOnlineThenDeclinedBeyondTheBalance() throws InterruptedException {
        // Two entries, one card read for each of the two withdrawals below.
        System.setProperty("ucube.cards", CARD + "," + CARD);
        JsonObject approved = assertResult(result(start(payment(TransactionType.WITHDRAWAL, "500"))), true, "APPROVED", "Transaction Successful");
        // A fresh 2000.00 less 500 leaves 1500.00, which the second withdrawal of 2000 then
        // exceeds.
        assertEquals("1500.00", approved.get("balance").getAsString());
        assertEquals("demo", approved.get("username").getAsString());
        assertEquals("500", approved.get("amount").getAsString());
        assertEquals("RT42", approved.get("rt_id").getAsString());
        assertEquals("Cash Withdrawal", approved.get("txn_type").getAsString());
        // Index 0 is the authorisation request; the second body the server recorded also carries
        // the optional string as rt_id.
        assertEquals("RT42", server.received.get(1).get("rt_id").getAsString());

        JsonObject declined = assertResult(result(start(payment(TransactionType.WITHDRAWAL, "2000"))), false, "DECLINED", "Transaction Declined");
        assertEquals("Insufficient balance", declined.get("message").getAsString());
    }

    @Test
    public void inquiryReturnsTheBalanceForAmountZero() throws InterruptedException {
        System.setProperty("ucube.cards", CARD);
        // The 700 asked for is not sent: the inquiry posts amt 0 with request code sdkenquiry, and
        // the balance stays at 2000.00.
        JsonObject balance = assertResult(result(start(payment(TransactionType.INQUIRY, "700"))), true, "APPROVED", "Transaction Successful");
        assertEquals("2000.00", balance.get("balance").getAsString());
        assertEquals("0", server.received.get(0).get("amt").getAsString());
        assertEquals("sdkenquiry", server.received.get(0).get("requestcode").getAsString());
    }

    @Test
    public void cardFallbackRestartsWithOneReader() throws InterruptedException {
        // The first read reports CHIP_REQUIRED, so the activity restarts with the chip reader only
        // and prompts INSERT CARD; the second entry is the card inserted after that.
        System.setProperty("ucube.cards", "CHIP_REQUIRED," + CARD);
        MiniAtmActivity activity = start(payment(TransactionType.WITHDRAWAL, "500"));
        assertResult(result(activity), true, "APPROVED", "Transaction Successful");
        assertEquals(Collections.singletonList(CardReaderType.ICC), activity.miniAtmPayment.getReaderList());
        assertEquals("INSERT CARD", activity.miniAtmPayment.getDisplayMsg());

        // SWIPE_CARD likewise restarts with only the stripe reader, and the card read after that
        // is refused.
        System.setProperty("ucube.cards", "SWIPE_CARD,REFUSED_CARD");
        activity = start(payment(TransactionType.WITHDRAWAL, "500"));
        assertResult(result(activity), false, "REFUSED CARD", "Card is Refused");
        assertEquals(Collections.singletonList(CardReaderType.MSR), activity.miniAtmPayment.getReaderList());
        assertEquals("SWIPE CARD", activity.miniAtmPayment.getDisplayMsg());
    }

    @Test
    public void otherReaderOutcomesMapToTheirResultCodes() throws InterruptedException {
        // Each row holds the PaymentState handed to the stub, then the expected statusCode and
        // message; a payment left at STARTED comes back as a plain ERROR.
        String[][] outcomes = {
                {"CANCELLED", "TRANSACTION_CANCELLED", "Transaction Cancelled"},
                {"CARD_WAIT_FAILED", "CARD_WAIT_FAILED", "Card Wait Time Out"},
                {"CONN_TIME_OUT", "CONN_TIME_OUT", "Connection Timed Out"},
                {"REFUSED_CARD", "REFUSED CARD", "Card is Refused"},
                {"REVERSAL", "REVERSAL", "Declined By Device NEED TO SEN REVERSAL"},
                {"STARTED", "ERROR", "Transaction Failed"}};
        for (String[] outcome : outcomes) {
            System.setProperty("ucube.cards", outcome[0]);
            assertResult(result(start(payment(TransactionType.WITHDRAWAL, "500"))), false, outcome[1], outcome[2]);
        }
    }

    @Test
    public void connectionFailureAndCountdownFollowTheConnectedFlag() throws InterruptedException {
        // With no paired reader, the stub reports FAILED before any card wait.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        assertResult(result(start(payment(TransactionType.WITHDRAWAL, "500"))), false, "DEVICE_CONNECT_FAILED", "Unable to connect to device.");

        // Still nothing is paired, but with a headset profile connected the same failure comes
        // back as ERROR_OCCURRED.
        shadowOf(adapter).setProfileConnectionState(BluetoothHeadset.HEADSET, BluetoothHeadset.STATE_CONNECTED);
        assertResult(result(start(payment(TransactionType.WITHDRAWAL, "500"))), false, "ERROR_OCCURRED", "Transaction Failed");

        shadowOf(adapter).setProfileConnectionState(BluetoothHeadset.HEADSET, BluetoothHeadset.STATE_DISCONNECTED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(READER)));
        MiniAtmActivity activity = start(payment(TransactionType.WITHDRAWAL, "500"));
        // No card is queued, so the stub keeps waiting and the dialog keeps its payment prompt.
        idleUntil(() -> "Make payment of 500.00 INR".equals(message(activity)));
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(READER)));
        // Losing the reader starts a countdown in the dialog: 10 seconds in it shows 50, and
        // another 51 seconds pass those 50, which cancels the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Connecting to device...(50)", message(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The person then cancels at the reader, which ends the payment's thread within this test.
        System.setProperty("ucube.cards", "CANCELLED");
        idleUntil(() -> shadowOf(activity).getResultIntent() != null);
    }

    @Test
    public void outcomeIsReturnedWhenThePostsFail() throws InterruptedException {
        // With the server down, authorisation hits an IOException and MyPaymentAuth declines, yet
        // a result is still returned with the username filled in.
        server.stop();
        System.setProperty("ucube.cards", CARD);
        JsonObject result = assertResult(result(start(payment(TransactionType.WITHDRAWAL, "500"))), false, "DECLINED", "Transaction Declined");
        assertEquals("demo", result.get("username").getAsString());
    }

    @Test
    public void dialogAsksForThePaymentWhileStarted() throws InterruptedException {
        MiniAtmActivity activity = start(payment(TransactionType.WITHDRAWAL, "500"));
        idleUntil(() -> "Make payment of 500.00 INR".equals(message(activity)));
        // The card arrives only after the prompt is shown; the stub polls ucube.cards every 100 ms
        // and picks it up.
        System.setProperty("ucube.cards", CARD);
        assertResult(result(activity), true, "APPROVED", "Transaction Successful");
    }
}
