/*
 * Runs one card-reader cash transaction that arrives as a serialized payment object in the launch
 * intent, and returns the outcome to the caller through setResult. onCreate checks the payment
 * fields in a fixed order, and the first failing check ends the activity with an error result.
 * Otherwise processNewTxn shows a progress dialog, starts a 60-second connection countdown,
 * configures the reader stack and starts the payment on a worker thread. Reader events are posted
 * back to the UI thread and mapped to a status code. Results that carry a response JSON are posted
 * to a server in at most three attempts before the activity finishes, and the isDeviceConnected
 * flag is shared between the Bluetooth receiver, the countdown and the event handler.
 */
package com.mr.mini.atm;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.youTransactor.uCube.BluetoothConnexionManager;
import com.youTransactor.uCube.LogManager;
import com.youTransactor.uCube.TaskEvent;
import com.youTransactor.uCube.mdm.MDMManager;
import com.youTransactor.uCube.payment.CardReaderType;
import com.youTransactor.uCube.payment.Currency;
import com.youTransactor.uCube.payment.MyPaymentAuth;
import com.youTransactor.uCube.payment.PaymentContext;
import com.youTransactor.uCube.payment.PaymentService;
import com.youTransactor.uCube.payment.PaymentState;
import com.youTransactor.uCube.payment.RiskManagementTask;
import com.youTransactor.uCube.rest.NetworkController;
import com.youTransactor.uCube.rest.RequestParams;
import com.youTransactor.uCube.rpc.MyConst;
import com.youTransactor.uCube.rpc.RPCManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiniAtmActivity extends AppCompatActivity {

    /**
     * One dialog serves every stage: the connection countdown, the card prompt, the progress text
     * and the final "Please Wait..." shown by setSdkResult. It is dismissed only in
     * setAndReturnSdkResult or when the countdown expires.
     */
    ProgressDialog progressDialog;
    BluetoothAdapter bluetoothAdapter;
    MiniAtmPayment miniAtmPayment;
    /**
     * Set by the ACL receiver for the configured reader address and by the headset check in
     * processNewTxn. The countdown reads it to pick its message, and the FAILED event reads it to
     * choose between DEVICE_CONNECT_FAILED and ERROR_OCCURRED.
     */
    private boolean isDeviceConnected = false;
    /**
     * Intent extra key under which the caller must put the serializable MiniAtmPayment.
     */
    public static final String PAYMENT_INFO = "payment_object";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // initBaseScreen calls setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initBaseScreen();
        initBase();
    }
    /**
     * An empty full-screen layout; all visible feedback comes from the progress dialog.
     */
    void initBaseScreen(){
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        setContentView(relativeLayout);
    }
    void initBase(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver is registered before any check can end the activity, so the unregister in
        // onDestroy always has a matching registration.
        registerReceiver(mReceiver,filter);

        Intent intent = getIntent();
        // When the intent or the extra is missing, no check runs and no result is set, so the
        // activity stays open on the empty layout.
        if(intent != null){
            miniAtmPayment = (MiniAtmPayment) intent.getSerializableExtra(PAYMENT_INFO);
            if(miniAtmPayment != null) {
                Log.e("Payment , ",miniAtmPayment.getStrTxnAmount());
                // Only the first failing check is reported. Each failure goes through
                // setSdkErrResult, which finishes with a null response and skips the server
                // upload.
                if(miniAtmPayment.getUserName()==null || miniAtmPayment.getUserName().isEmpty()){
                    setSdkErrResult("EMPTY_FIELD","User Name Not Received, Please add");
                } else if(miniAtmPayment.getUserPassword() == null || miniAtmPayment.getUserPassword().isEmpty()){
                    setSdkErrResult("EMPTY_FIELD","Password Not Received, Please add");
                } else if(miniAtmPayment.getUserMId() == null || miniAtmPayment.getUserMId().isEmpty()){
                    setSdkErrResult("EMPTY_FIELD","MId Not Received, Please add");
                } else if(!MkUtil.isOnlyNumber(miniAtmPayment.getUserMId())){
                    setSdkErrResult("INVALID_FIELD","MId Is Invalid, Provide Only Numbers");
                }
                 else if(miniAtmPayment.getUserTId() == null || miniAtmPayment.getUserTId().isEmpty()){
                    setSdkErrResult("EMPTY_FIELD","TId Not Received, Please add");
                }  else if(!MkUtil.isOnlyNumber(miniAtmPayment.getUserTId())){
                    setSdkErrResult("INVALID_FIELD","TId Is Invalid, Provide Only Numbers");
                } else if(miniAtmPayment.getMacAddress() == null || miniAtmPayment.getMacAddress().isEmpty()){
                    setSdkErrResult("EMPTY_FIELD","Mac Address Not Received, Please add");
                } else if(miniAtmPayment.getTxnType() == null || miniAtmPayment.getRequestCode().isEmpty()) {
                    setSdkErrResult("EMPTY_FIELD","Transaction Type Not Received, Please add");
                } else{
                    if(miniAtmPayment.getTxnType() == TransactionType.INQUIRY){
                        // An inquiry carries no amount, so any caller-supplied value is replaced
                        // before the amount check below sees it.
                        miniAtmPayment.setStrTxnAmount("0");
                    }
                    if(miniAtmPayment.getDeviceImei() == null || miniAtmPayment.getDeviceImei().isEmpty()){
                        setSdkErrResult("EMPTY_FIELD","Device IMEI Not Received, Please add");
                    }
                    else if(!MkUtil.isOnlyNumber(miniAtmPayment.getDeviceImei())){
                        setSdkErrResult("INVALID_FIELD","Device IMEI Is Invalid, Provide Only Numbers");
                    }
                    else if(miniAtmPayment.getDeviceImsi() == null || miniAtmPayment.getDeviceImsi().isEmpty()){
                        setSdkErrResult("EMPTY_FIELD","Device IMSI Not Received, Please add");
                    }
                    else if(!MkUtil.isOnlyNumber(miniAtmPayment.getDeviceImsi())){
                        setSdkErrResult("INVALID_FIELD","Device IMSI Is Invalid, Provide Only Numbers");
                    } else if (MkUtil.isValidAmount(miniAtmPayment.getStrTxnAmount())) {
                        if (miniAtmPayment.getTxnType()==TransactionType.WITHDRAWAL) {

                        // Only withdrawals get a floor and a step, so the amount must be a whole
                        // number. For example, 100 passes, 50 fails the minimum and 150
                        // fails the multiple-of-100 rule.
                        double amount = miniAtmPayment.getTxnAmount();
                        if (amount < 100) {
                            setSdkErrResult("INVALID_FIELD", "Minimum amount required of 100");
                        } else if (amount % 100 != 0) {
                            setSdkErrResult("INVALID_FIELD","Amount should be multiple of 100");
                        } else {
                            processNewTxn();
                        }
                         } else{

                                processNewTxn();

                            }



                    } else{
                        setSdkErrResult("INVALID_FIELD","Enter valid amount and retry!!");
                    }

                }

            }
        }
    }
    /**
     * Listens only for the three ACL actions added in initBase.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACL events arrive for any remote device; only the card reader's change the flag.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(device == null || miniAtmPayment == null || !device.getAddress().equalsIgnoreCase(miniAtmPayment.getMacAddress())){
                return;
            }
            if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)){
                isDeviceConnected = true;
            }
            else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
                isDeviceConnected = false;
            }
        }
    };
    /**
     * Counts down 60000 ms in 1000 ms ticks while the reader connects. For example, with 42000 ms
     * left and no connection, the dialog reads "Connecting to device...(42)". If the time runs out
     * without a connection, the dialog is dismissed and the activity finishes without calling
     * setResult.
     */
    void startConnectTimer(){
        CountDownTimer timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After a connection, every remaining tick re-applies the payment's display
                // message, replacing whatever text the dialog shows until the 60 seconds end.
                if(isDeviceConnected){
                    progressDialog.setMessage(miniAtmPayment.getDisplayMsg());
                } else{
                    if(progressDialog.isShowing() && !isDeviceConnected){
                        long sec = millisUntilFinished/1000;
                        String msg = "Connecting to device...("+sec+")";
                        progressDialog.setMessage(msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                if(isDeviceConnected){
                    progressDialog.setMessage(miniAtmPayment.getDisplayMsg());
                } else{
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                        finish();
                    }
                }
            }
        };
        timer.start();
    }

    void processNewTxn(){
        // The adapter is fetched once and kept for later calls.
        if(bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (!bluetoothAdapter.isEnabled()) {
            setSdkErrResult("BLUETOOTH_DISABLED","Bluetooth is not enabled");
        } else{
            // A connected headset-profile device counts as the reader being connected, even before
            // any ACL event arrives.
            if(bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED){
                isDeviceConnected = true;
            }
            // The server URL is copied before the reader stack is configured and the payment
            // starts.
            NetworkController.BASE_URL = MiniAtmPayment.getServerUrl();
            progressDialog.setMessage("Connecting to device...");
            // The dialog cannot be cancelled for the rest of the transaction; initBase had made it
            // cancelable.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The countdown starts first. makePaymentNow returns almost at once because the
            // payment itself runs on a new thread.
            startConnectTimer();
            initDeviceSettings();
            makePaymentNow();
        }
    }
    /**
     * Order matters: preferences are written, and the connexion manager is initialized from them,
     * before logging, MDM and RPC are set up. The RPC layer is then wired to the Bluetooth
     * connexion manager, and the reader address is set last.
     */
    private void initDeviceSettings() {
        Log.e("Device to Connect", miniAtmPayment.getMacAddress());
        saveSettings(miniAtmPayment.getMacAddress());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);


        LogManager.initialize(this);


        BluetoothConnexionManager.getInstance().initialize(preferences);


        MDMManager.getInstance().initialize(this);


        RPCManager.getInstance().setConnexionManager(BluetoothConnexionManager.getInstance());

        BluetoothConnexionManager.getInstance().setDeviceAddr(miniAtmPayment.getMacAddress());



    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the initialize call at the end already sees the new values.
     */
    private void saveSettings(String macAddr) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // A null address leaves any previously stored Bluetooth entries in place.
        if (macAddr != null) {
            editor.putString("BT_deviceMacAddr", macAddr);
            editor.putString("BT_deviceName", "ExamplePay");
        }

        editor.putString("MDM.serverUrl", "https://mdm.youtransactor.com");
        editor.putBoolean("NFC_enabled_device", false);
        editor.putString("MDM.deviceSerial", "");
        editor.putString("MDM.devicePartNUmber","");
        editor.putBoolean("LogManager.state", true);
        editor.apply();
        BluetoothConnexionManager.getInstance().initialize(preferences);
    }

    /**
     * Also re-entered from processITaskMonitorEvent for the chip and swipe fallbacks. Each call
     * builds a new context and a new service from the current swipe type.
     */
    void makePaymentNow() {
        // Clears the shared response JSON so that a retried or new payment cannot report the
        // previous response.
        MyConst.setResponsejson("");
        Log.e("Swipe type", miniAtmPayment.getSwipeType());
        List<CardReaderType> readerList = new ArrayList<>();
        // Swipe type "1" uses the magnetic reader only and "2" the chip reader only. Any other
        // value keeps both readers and the current display message, which defaults to
        // "SWIPE/INSERT".
        if(miniAtmPayment.getSwipeType().equalsIgnoreCase("1")) {
            readerList.add(CardReaderType.MSR);
            miniAtmPayment.setDisplayMsg("SWIPE CARD");
        } else if(miniAtmPayment.getSwipeType().equalsIgnoreCase("2")) {
            readerList.add(CardReaderType.ICC);
            miniAtmPayment.setDisplayMsg("INSERT CARD");
        }  else {
            readerList.add(CardReaderType.MSR);
            readerList.add(CardReaderType.ICC);
        }

        miniAtmPayment.setReaderList(readerList);
        progressDialog.setMessage(miniAtmPayment.getDisplayMsg());
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Currency currency = new Currency(356, 2, "INR");

        PaymentContext paymentContext = new PaymentContext();
        paymentContext.setAmount(miniAtmPayment.getStrTxnAmount());
        paymentContext.setCurrency(currency);
        paymentContext.setTransactionType(miniAtmPayment.getTxnType().getCode());
        paymentContext.setPreferredLanguageList(Collections.singletonList("en"));


        // A failure here is ignored and the payment continues.
        try {
            paymentContext.setTransactionDate(new Date());
        } catch (Exception e){
        }

        // The resource bundle is static in MiniAtmPayment, so this is whatever any instance set
        // last.
        paymentContext.setMsgBundle(miniAtmPayment.getResourceBundle());
        // EMV tags requested from the reader
        paymentContext.setRequestedSecuredTagList(new int[]{0x00DF62});
        paymentContext.setRequestedPlainTagList(new int[]{0x00DF61, 0x005F34, 0x009F09, 0x009F1A, 0x009F1E, 0x009F35, 0x009F37, 0x009F22, 0x8F, 0x009F08, 0x009F36, 0x009F34, 0x009F33, 0x009F10, 0x005F2A, 0x95, 0x009F27, 0x9A, 0x009F26, 0x009F41, 0x009F02, 0x009F03, 0x82, 0x84, 0x91, 0x9C, 0x9B, 0x00DF03, 0x009F06});
        paymentContext.setForceOnlinePIN(false);



        miniAtmPayment.setPaymentContext(paymentContext);

        List<byte[]> tagList = new ArrayList<>();

        tagList.add(new byte[]{(byte)0x95});
        tagList.add(new byte[]{(byte)0x9B});

        miniAtmPayment.setTagList(tagList);
        // The payment runs off the UI thread; its events come back through
        // handleITaskMonitorEvent.
        new Thread(() ->{
            requestPayment(miniAtmPayment);
        }).start();
    }

    /**
     * Converts the reader list into a code array in list order; for example, [MSR, ICC] gives two
     * codes with MSR first.
     */
    void requestPayment(MiniAtmPayment miniAtmPayment){
        int readerCount = miniAtmPayment.getReaderList().size();
        byte[] readerCode = new byte[readerCount];
        for(int i=0; i < readerCount; i++) {
            readerCode[i] = miniAtmPayment.getReaderList().get(i).getCode();
        }


        PaymentService paymentService = new PaymentService(this, miniAtmPayment.getPaymentContext(), readerCode, miniAtmPayment.getDisplayMsg());


        paymentService.setCardWaitTimeout(60);


        paymentService.setRiskManagementTask(new RiskManagementTask(this));


        // Carries the caller's credentials and identifiers to the authorization processor; the TId
        // is sent in the srno field.
        RequestParams requestParams =new RequestParams();
        requestParams.setRemark(miniAtmPayment.getRemark());
        requestParams.setAmt(miniAtmPayment.getStrTxnAmount());
        requestParams.setTipamt(miniAtmPayment.getTipAmount());
        requestParams.setRequestcode(miniAtmPayment.getRequestCode());
        requestParams.setImei(miniAtmPayment.getDeviceImei());
        requestParams.setImsi(miniAtmPayment.getDeviceImsi());
        requestParams.setMid(miniAtmPayment.getUserMId());
        requestParams.setSrno(miniAtmPayment.getUserTId());
        requestParams.setUsername(miniAtmPayment.getUserName());
        requestParams.setPassword(miniAtmPayment.getUserPassword());
        requestParams.setCompanyid(miniAtmPayment.getRefCompany());


        MyPaymentAuth myPaymentAuth = new MyPaymentAuth(this, paymentService, requestParams);
        paymentService.setAuthorizationProcessor(myPaymentAuth);
        miniAtmPayment.setPaymentService(paymentService);


        // Every event is forwarded with this payment object, so a fallback restart reuses the same
        // object.
        paymentService.execute((event,  objects) -> {

            handleITaskMonitorEvent(miniAtmPayment,event, objects);
        });
    }

    void handleITaskMonitorEvent(MiniAtmPayment miniAtmPayment, TaskEvent event, Object... objects) {
        // Event handling touches the dialog and may call finish, so it is moved onto the UI
        // thread.
        runOnUiThread(() -> {
            processITaskMonitorEvent(miniAtmPayment,event,objects);
        });
    }

    void processITaskMonitorEvent(MiniAtmPayment miniAtmPayment,TaskEvent event, Object... objects) {
        PaymentContext context = miniAtmPayment.getPaymentContext();

        switch (event) {
            case PROGRESS:
                // Progress updates change the message only while the payment is STARTED; for
                // example, 500 with label INR shows "Make payment of 500.00 INR".
                if (context.getPaymentStatus() == PaymentState.STARTED) {

                    String msg = String.format(Locale.US, "Make payment of %.2f %s", context.getAmount(), context.getCurrency().getLabel());
                    progressDialog.setMessage(msg);

                }
                break;
            case SUCCESS:
                switch (context.getPaymentStatus()) {
                    case APPROVED:
                        setSdkResult(true,"APPROVED","Transaction Successful",MyConst.getResponsejson());
                        break;
                    case DECLINED:
                        setSdkResult(false,"DECLINED","Transaction Declined",MyConst.getResponsejson());
                        break;
                    // CHIP_REQUIRED restarts with the chip reader only, and SWIPE_CARD or
                    // UNSUPPORTED_CARD restart with the magnetic reader only. These branches set
                    // no result, so the activity stays open for the new attempt.
                    case CHIP_REQUIRED:
                        miniAtmPayment.setSwipeType("2");
                        makePaymentNow();
                        break;

                    case CANCELLED:
                        setSdkResult(false,"TRANSACTION_CANCELLED","Transaction Cancelled",MyConst.getResponsejson());
                        break;
                    case SWIPE_CARD:
                    case UNSUPPORTED_CARD:
                        miniAtmPayment.setSwipeType("1");
                        makePaymentNow();
                        break;

                    case CARD_WAIT_FAILED:
                        setSdkResult(false,"CARD_WAIT_FAILED","Card Wait Time Out",MyConst.getResponsejson());
                        break;
                    case CONN_TIME_OUT:
                        setSdkResult(false,"CONN_TIME_OUT","Connection Timed Out",MyConst.getResponsejson());
                        break;
                    case REFUSED_CARD:
                        setSdkResult(false,"REFUSED CARD","Card is Refused",MyConst.getResponsejson());
                        break;
                    case REVERSAL:
                        setSdkResult(false,"REVERSAL","Declined By Device NEED TO SEN REVERSAL",MyConst.getResponsejson());
                        break;
                    default:
                        setSdkResult(false,"ERROR","Transaction Failed",MyConst.getResponsejson());
                }


                break;
            case FAILED:
                // A failure before any connection is reported separately from a failure after
                // connecting.
                if(!isDeviceConnected){
                    setSdkResult(false,"DEVICE_CONNECT_FAILED","Unable to connect to device.",MyConst.getResponsejson());
                } else{
                    setSdkResult(false,"ERROR_OCCURRED","Transaction Failed",MyConst.getResponsejson());
                }
                break;

        }
    }

    /**
     * A null response makes setSdkResult skip the server upload and return at once.
     */
    public void setSdkErrResult(String statusCode, String msg){
        setSdkResult(false,statusCode,msg,null);
    }

    public void setSdkResult(boolean status,String statusCode, String msg,String response){

        LogManager.debug("Response","Status : " + status + "Status Code : " + statusCode + "\nMsg : " + msg + "\nResponse : "+response);
        progressDialog.setMessage("Please Wait...");
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // A non-null response is parsed and given the username, amount, rt_id and txn_type before
        // upload. If adding a property throws, only the earlier properties are kept and the upload
        // still happens.
        if(response != null) {
            JsonObject result = MkUtil.toJsonObject(response);
            System.out.println(result.toString());

            try {
                result.addProperty("username",miniAtmPayment.getUserName());
                result.addProperty("amount",miniAtmPayment.getStrTxnAmount());
                result.addProperty("rt_id",miniAtmPayment.getOptionalString());
                result.addProperty("txn_type",miniAtmPayment.getTxnType().getLabel());
            } catch (Exception e){
                e.printStackTrace();
            }

            sendTranxnToApi(status,statusCode,msg,result);
        } else{
            setAndReturnSdkResult(status,statusCode,msg,null);
        }
    }

    /**
     * The result code is always RESULT_OK; success is carried in the status extra, and a null
     * response becomes an empty result string.
     */
    public void setAndReturnSdkResult(boolean status,String statusCode, String msg, JsonObject response){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
       String str = response == null ? "" : response.toString();
        Intent result = new Intent();
        result.putExtra("status",status);
        result.putExtra("statusCode",statusCode);
        result.putExtra("message",msg);
        result.putExtra("result",str);
        setResult(RESULT_OK,result);
        finish();
    }
    /**
     * Never reset, so the three-attempt limit covers the whole life of the activity.
     */
    private int apiSendCount = 0;
    void sendTranxnToApi(final boolean status,final String statusCode, final String msg,final JsonObject response){
        apiSendCount++;
        // The first three calls send; after three failed sends, the fourth call returns the same
        // result without uploading. A successful send returns on the attempt that succeeded.
        if(apiSendCount > 3){
            setAndReturnSdkResult(status,statusCode,msg,response);
            return;
        }
        Api.getService().sendMicroAtmTxn(response).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> serverResponse) {
                if(serverResponse.isSuccessful() && serverResponse.body() != null){
                    setAndReturnSdkResult(status,statusCode,msg,response);
                } else{
                    sendTranxnToApi(status,statusCode,msg,response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                sendTranxnToApi(status,statusCode,msg,response);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the unconditional registration in initBase.
        unregisterReceiver(mReceiver);
    }
}
