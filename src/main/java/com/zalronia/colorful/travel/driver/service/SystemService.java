/*
 * Runs as a long-lived foreground service that keeps a TCP connection to the server and reacts to
 * what arrives over it and over EventBus. On each successful connect it makes a fresh RSA key pair
 * and sends the public key in brackets. It then waits for a signed bracketed reply whose
 * RSA-decrypted body carries the AES key and signature code; both are stored in AppPrefs and on
 * TcpClient before start-accepting-orders is sent. Later unbracketed messages are AES-decrypted,
 * checked against a 4-character SHA-256 tag, broadcast and dispatched by state code to order
 * popups, speech and toasts. Location events upload the position and rearm a 20-second location
 * restart.
 */
package com.zalronia.colorful.travel.driver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.http.RetryFunction;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.manager.ChatManager;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.manager.LocationHelper;
import com.zalronia.colorful.travel.driver.manager.TTSManager;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MContentOrder;
import com.zalronia.colorful.travel.driver.model.chat.MMessageInfo;
import com.zalronia.colorful.travel.driver.model.tcp.Location;
import com.zalronia.colorful.travel.driver.model.tcp.ModifyDestinationMessage;
import com.zalronia.colorful.travel.driver.tcp.HashUtil;
import com.zalronia.colorful.travel.driver.tcp.NettyListener;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.tcp.ReceiveInfoData;
import com.zalronia.colorful.travel.driver.tcp.SendCallback;
import com.zalronia.colorful.travel.driver.tcp.TcpClient;
import com.zalronia.colorful.travel.driver.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful.travel.driver.ui.home.OrderMessageActivity;
import com.zalronia.colorful.travel.driver.ui.work.OrderMdConfirmActivity;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.utlils.NotificationUtils;
import com.zalronia.lib_common.AppFlags;
import com.zalronia.lib_common.utils.AesUtils;
import com.zalronia.lib_common.utils.DateUtils;
import com.zalronia.lib_common.utils.RsaUtils;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用来放置一些全局生命周期长的操作,例如：TCP的连接和保持、位置信息的定时上传
 */

public class SystemService extends Service implements NettyListener, SendCallback {

    /**
     * 当前订单对象（避免重复提示订单信息）
     */
    private MContentOrder currentOrder;
    /**
     * Created once in onStartCommand and released in onDestroy; null means no player exists, so a
     * repeated start command does not stack a second looping track.
     */
    private MediaPlayer mediaPlayer;

    /**
     * 定时重启上传司机GPS定位信息
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The only message posted is what 1, from onLocationSuc. Each new location removes and
            // reposts it, so location is restarted only after 20 seconds pass with no fix
            // arriving.
            if (msg.what == 1) {
                LocationHelper.getInstance().restartLocation();
            }
        }
    };

    /**
     * Returns no binder, so the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground status with notification id 1 keeps the service running while the app is in
        // the background; chat notifications use id 2 so they do not replace it.
        startForegroundNotification();
        messageReceived = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug("SystemService onStartCommand");
        // EventBus throws if the same subscriber is registered twice, and onStartCommand runs on
        // every startService call, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.no);//待机音乐
            mediaPlayer.setLooping(true);//不停播放
            mediaPlayer.start();    //开始播放
        }
        // Skipping connect when already connected lets repeated start commands reuse the live
        // connection instead of opening a second one.
        if (!TcpClient.getInstance().isConnected()) {
            AppLogger.debug("TCP：核心服务启动，开始连接Tcp");
            TcpClient.getInstance()
                    .setHost(AppFlags.debugMode ? AppConfig.DEBUG_TCP_HOST : "tcp.ridehail.example")
                    .setPort(30000)
                    .setListener(this)
                    .setSendCallback(this)
                    .connect();
        }
        //设置START_STICKY
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        AppLogger.error("--------> SystemService is onDestroy ");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TTSManager tts = TTSManager.getInstance(getApplicationContext());
        tts.stopSpeak();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Marks car-opening as successful on shutdown and cancels every notification shown through
        // NotificationUtils, including the chat one.
        AppPrefs.setOpenTheCarSuccess(true);
        new NotificationUtils(getApplicationContext()).cancelAll();
        super.onDestroy();
    }

    /**
     * Runs on the main thread; ignored when logged out or when the event is null, so the restart
     * timer is then neither rearmed nor cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSuc(Location mLocation) {
        if (UserHelper.isLoggedIn()) {
            if (mLocation != null) {
                AppLogger.debug("uploadLocation" + mLocation.toString());
                DriverSocketSender.getInstance().sendUploadLocation(mLocation);
                // Removing before reposting keeps at most one pending restart; a fix at 0 s and
                // another at 15 s push the restart out to 35 s.
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 20000);
            }
        }
    }

    /**
     * Runs on an EventBus background thread, so UI work here goes through showToast or
     * notifications rather than touching views.
     */
    @SuppressLint({"CheckResult", "LogNotTimber"})
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(Intent intent) {
        String action = intent.getAction();
        // Null, empty or whitespace-only actions are dropped before the switch, which would
        // otherwise throw on a null string.
        if (action == null || action.trim().length() <= 0) {
            return;
        }
        switch (action) {
            case "0":
                break;
            case "3":
                // Action 3 unlocks the order named by the waitOrder extra on the server and plays
                // a short spoken alert.
                closeOrder(intent.getStringExtra("waitOrder"));
                TTSManager ttsManager = new TTSManager(getApplicationContext());
                ttsManager.speakTextAlt("!");
                break;
            case "312":
                ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
                Gson gson = new Gson();
                // Serializing the content back to JSON and parsing it as MMessageInfo converts
                // Gson's generic map form into the typed chat message.
                MMessageInfo msg = gson.fromJson(gson.toJson(data.getContent()), MMessageInfo.class);
                ChatManager.saveMessage(msg);
                AppLogger.error("----->SystemService receive_message:" + msg);
                showChatNotification(msg);
                break;
            case "net_error":
                AppLogger.error("--------------------------------------->");
                showToast(getString(R.string.net_work_error_tips));
                break;
            default:
        }
    }

    /**
     * 接收到订单信息，弹出抢单界面
     */
    public void showOrderActivity(MContentOrder contentOrder) {
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, since there is
        // no calling activity task to join.
        Intent intent = new Intent(getApplication(), OrderMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", contentOrder.getOrder());
        bundle.putInt("distance", contentOrder.getDistance());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public void closeOrder(String orderNo) {
        // Calls unLockOneCar with the current token and driver id; the request runs on the io
        // scheduler, results arrive on the main thread, and RetryFunction decides whether failures
        // are retried before onError is reached.
        HttpClient.getInstance().getRetrofit().create(DriverApi.class)
                .unLockOneCar(UserHelper.getToken(), UserHelper.getDriverId(), orderNo, 1, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryFunction())//遇错重试
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Only logs the server's reply; closing has no other effect on this service's
                    // state.
                    public void handleResponse(ResponseData<String> data) {
                        AppLogger.error("------------closeOrder" + data.toString());
                    }

                    @Override
                    public void onNext(ResponseData<String> data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("------------closeOrder" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示通知
     */
    private void showChatNotification(MMessageInfo message) {
        Intent intent = new Intent(this, ChatPassengerActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing chat screen at the top of the task instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("orderId", message.getOrderId());
        // Request code 2 with FLAG_UPDATE_CURRENT keeps one pending intent whose orderId extra is
        // overwritten by the latest message, so tapping opens the newest chat.
        PendingIntent pi = PendingIntent.getActivity(this, 2,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationUtils util = new NotificationUtils(this);
        util.setContentIntent(pi)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .notifyLegacy(2, "乘客消息", message.getMessage(), R.mipmap.ic_launcher);
    }

    /**
     * 切换到主线程显示提示
     */
    public void showToast(String str) {
        // The posted lambda runs on the thread of the application's handler, letting background
        // EventBus and TCP callbacks show toasts.
        CTApplication.getInstance().handler.post(() -> showToastNow(str));
    }

    private static void showToastNow(String msg) {
        CTApplication.getInstance().showToast(msg);
    }

    private void startForegroundNotification() {
        NotificationUtils notificationHelper = new NotificationUtils(this);
        Notification notification = notificationHelper
                .build("畅行车主正在运行", "GPS定位中", R.mipmap.ic_launcher);
        startForeground(1, notification);
    }

    /**
     * 生成密钥对
     */
    private void generateAndSaveRsaKeys() {
        // Makes a new 1024-bit pair per connection; line breaks from the encoder are stripped so
        // the public key fits in one bracketed TCP line and both keys store as single strings.
        KeyPair keyPair = RsaUtils.generateKeyPair(1024);
        String publicKey = RsaUtils.encodePublicKey((RSAPublicKey) keyPair.getPublic());
        String privateKey = RsaUtils.encodePrivateKey((RSAPrivateKey) keyPair.getPrivate());
        publicKey = publicKey.replaceAll("\r|\n", "");
        privateKey = privateKey.replaceAll("\r|\n", "");
        AppPrefs.setPublicKey(publicKey);
        AppPrefs.setPrivateKey(privateKey);
    }

    @Override
    public void onStatusChanged(CONNECT_STATUS status) {
        AppLogger.error(">>>>>>>>SystemService tcp connect status:" + status);
        if (status == CONNECT_STATUS.STATUS_CONNECT_SUCCESS) {
            // Keys are saved before the public key is sent because the server's reply is decrypted
            // with the private key read back from AppPrefs.
            generateAndSaveRsaKeys();
            // Clearing the AES key and signature code in both AppPrefs and TcpClient stops the
            // previous connection's session keys being used before the new handshake completes.
            AppPrefs.setAesKey(null);
            AppPrefs.setSignatureCode(null);
            TcpClient.getInstance().setAesKey(null).setSignatureCode(null);
            TcpClient.getInstance().sendMessage("[" + AppPrefs.getPublicKey() + "]");
        }
    }

    /**
     * Reset in onCreate and set on every incoming message; no code shown here reads it.
     */
    boolean messageReceived = false;

    @Override
    public void onMessageReceived(String message) {
        this.messageReceived = true;
        // Bracketed messages are handshake or status traffic; anything else is treated as an
        // encrypted business message.
        if (message.startsWith("[") && message.endsWith("]")) { //处理非业务消息
            Logger.d("TCP：非业务消息%d；%s", System.currentTimeMillis(), message);
            // A length of 3 means one character between brackets, a bare status code such as [6],
            // which signals a failed token; all such codes stop here.
            if (message.length() == 3) {
                AppLogger.debug(">>>>>>>>SystemService tcp code:" + message);
                if ("[6]".equals(message)) {
                    BroadcastHelper.broadcastTokenFailed();
                }
                return;//状态参数[6]
            }
            message = message.replace("[", "").replace("]", "");
            // The handshake reply is expected as [payload,signature]; a missing comma makes
            // parts[1] throw, which the catch below logs.
            String[] parts = message.split(",");
            try {
                // parts[1] is checked against parts[0] with the server public key, the debug key
                // in debug mode; only a verified payload is decrypted.
                boolean verify = RsaUtils.verify(parts[0],
                        AppFlags.debugMode ? AppConfig.DEBUG_TCP_PUBLIC_KEY :
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNaogdl/DXO/csMFUGjBMdU9d1wNnUEbDikHRWpEFuo141SIXOkNYFtohPYn7/s1pf8jYl5F6b9ig17/Z70TSocoNm8J/kvtMisDoG1kVNsH28Ksx4LEcbo9Va/hFZElvhaVfL6jBnzCfcm5v+TBiIILepJ3rIW7bKM1rnj2tytwIDAQAB",
                        parts[1]);
                if (verify) {
                    String decrypted = RsaUtils.decryptWithPrivateKey(parts[0], AppPrefs.getPrivateKey());
                    ReceiveInfoData data = new Gson().fromJson(decrypted, ReceiveInfoData.class);
                    if (data != null) {
                        AppPrefs.setAesKey(data.getAesKey());
                        AppPrefs.setSignatureCode(data.getSignatureCode());
                        Logger.d("TCP： aesKey received");
                        Logger.d("TCP： signatureCode received");
                        TcpClient.getInstance().setAesKey(data.getAesKey()).setSignatureCode(data.getSignatureCode());
                        Logger.d("TCP：签名成功，自动执行开始tcp上车");
                        // Accepting orders starts only once both session keys are in place, since
                        // business messages cannot be read without them.
                        DriverSocketSender.getInstance().sendStartAcceptOrder();//【开始上车】
                    }
                } else {
                    Logger.e("TCP：不需要处理的消息；%s", Arrays.toString(parts));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("TCP：处理消息异常；%s", e.getMessage());
            }
        } else { //处理业务消息
            try {//对接收到的消息进行对称算法解密
                String decrypted = AesUtils.decrypt(message, AppPrefs.getAesKey());
                // The last 4 decrypted characters are a tag, the rest is the JSON body; for
                // decrypted text abcXYZ1, rd is XYZ1 and message is abc. Text shorter than 4
                // characters throws and is logged.
                String rd = decrypted.substring(decrypted.length() - 4);
                message = decrypted.substring(0, decrypted.length() - 4);
                Logger.d("TCP：业务消息%d；%s", System.currentTimeMillis(), message);
                String signatureCode = AppPrefs.getSignatureCode();//获取签名秘钥
                // The expected tag is the first 4 hex characters of SHA-256 over the body plus the
                // signature code; a mismatch drops the message silently.
                String hashString = HashUtil.sha256Hex(message + signatureCode).substring(0, 4);
                if (rd.equals(hashString)) {
                    ReceiveData data = new Gson().fromJson(message, ReceiveData.class);
                    // Every successful message is broadcast by its state before this service
                    // reacts to it, so other receivers see it even when processReceiveData ignores
                    // that state.
                    if (null != data && data.isSuccess()) {
                        BroadcastHelper.broadcastData(data.getState(), data);
                        processReceiveData(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("TCP：处理消息异常；%s", e.getMessage());
            }
        }
    }

    private boolean canReceiveOrder = true;

    private void processReceiveData(ReceiveData data) {
        // Nothing from the server is acted on while logged out, though the broadcast above has
        // already gone out.
        if (!UserHelper.isLoggedIn()) {
            Logger.e("TCP：processOrder 但是现在是非登录状态。");
            return;
        }
        Gson gson = new Gson();
        // State 203 is a new order offer: the popup is opened first, then a distance of 0 is
        // raised to 1 for the spoken notice, so the popup still receives the raw 0.
        if (data.getState() == 203) {
            currentOrder = gson.fromJson(gson.toJson(data.getContent()), MContentOrder.class);
            currentOrder.getOrder();
            showOrderActivity(currentOrder);
            if (currentOrder.getDistance() == 0) {
                currentOrder.setDistance(1);
            }
            TTSManager.getInstance(getApplicationContext()).speakDistanceNotice(currentOrder.getOrder().getOrderType(),
                    DateUtils.formatDate(currentOrder.getOrder().getDePartTime()), currentOrder.getDistance() + "");
        } else if (data.getState() == 204) {
            TTSManager.getInstance(getApplicationContext()).speakTextAlt("抢单成功");
        } else if (data.getState() == 211) {
            TTSManager.getInstance(getApplicationContext()).speakTextAlt("订单被抢走");
            BroadcastHelper.broadcastOrderAlert();
        } else if (data.getState() == 210) {
            TTSManager.getInstance(getApplicationContext()).speakTextAlt("乘客已经取消订单");
            // The content is used as the key for clearing that order's chat history.
            ChatManager.clearMessages(data.getContent().toString());
            BroadcastHelper.broadcastOrderAlert();
        } else if (data.getState() == 200) {
            // State 200 turns canReceiveOrder off; no code shown here turns it back on.
            canReceiveOrder = false;
        } else if (data.getState() == 1
                || data.getState() == 2
                || data.getState() == 3
                || data.getState() == 4
                || data.getState() == 5) {
            showToast(data.getMsg());
        } else if (data.getState() == 316) {
            TTSManager.getInstance(getApplicationContext()).speakAfterLoad("您有一个订单乘客已付款");
        } else if (data.getState() == 317) {
            // State 317 converts the content to ModifyDestinationMessage the same way as chat
            // messages and hands it to the confirm screen before the spoken notice.
            OrderMdConfirmActivity.showModifyDestination(gson.fromJson(gson.toJson(data.getContent()), ModifyDestinationMessage.class));
            TTSManager.getInstance(getApplicationContext()).speakAfterLoad("乘客修改了目的地");
        }
    }

    @Override
    public void onSendSuccess(String message) {
        // Send results are only logged; failed sends are not retried here.
        AppLogger.debug(">>>>>>>>SystemService tcp send message successful! (〃'▽'〃)");
    }

    @Override
    public void onSendFailure(String message) {
        AppLogger.error(">>>>>>>>SystemService tcp send message failed! ");
    }
}
