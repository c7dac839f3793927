/*
 * Drives speech synthesis and speech recognition through an NlsConnection and reports outcomes two
 * ways: to an NlsListener as status codes with audio bytes or results, and to an NlsCallback as
 * lifecycle events. Synthesis runs on a private looper thread: speakText posts a message, and the
 * handler opens a connection, builds a SynthesizerSession from the stored NlsRequest and starts
 * it, while the synthesizer listener streams audio chunks back. Recognition begins in start(),
 * which opens a connection and recognizer and then the VoiceRecorder built with this client as its
 * RecognitionCallback; onStarted configures and starts the recognizer and onAudioData feeds it.
 * The busy and started flags are written from the caller's thread, the looper thread and listener
 * callbacks, and they gate new requests and decide what stop() tears down.
 */
package com.alibaba.idst.nls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.RequestHeader;
import com.alibaba.idst.nls.internal.utils.JoyPrint;
import com.alibaba.idst.nls.internal.utils.Logger2;
import com.alibaba.idst.nls.internal.utils.RecognitionCallback;
import com.alibaba.idst.nls.internal.utils.VoiceRecorder;
import com.alibaba.idst.nls.nlsclientsdk.requests.NlsConnection;
import com.alibaba.idst.nls.nlsclientsdk.requests.tts.SynthesisCloseEvent;
import com.alibaba.idst.nls.nlsclientsdk.requests.tts.SynthesizerListener2;
import com.alibaba.idst.nls.nlsclientsdk.requests.tts.SynthesizerSession;
import com.alibaba.idst.nls.nlsclientsdk.requests.asr.RecognitionResult;
import com.alibaba.idst.nls.nlsclientsdk.requests.asr.RecognizerListener;
import com.alibaba.idst.nls.nlsclientsdk.requests.asr.SpeechRecognizer;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class NlsClient implements RecognitionCallback {

    private static final String TAG = "NlsClient";
    /**
     * Static, so configure() and setToken() on any instance change these values for every client.
     */
    private static String appKey = "";
    private static String token = "";
    /**
     * Both result holders are static and replaced by each successful start(); the recognizer
     * listener fills them, so they must exist before results arrive.
     */
    private static NlsListener.RecognizedResult recognizedResult = null;
    private static RequestHeader asrResult = null;
    private static String mAddress = "wss://nls-gateway-inner.aliyuncs.com:443/ws/v1";
    private NlsCallback callback = null;
    private NlsListener resultListener = null;
    private NlsConnection connection = null;
    private SynthesizerSession synthesizer = null;
    private NlsRequest request = null;
    private SpeechRecognizer recognizer = null;
    private Handler handler;
    private VoiceRecorder voiceRecorder = null;
    /**
     * True from a successful start() until stop, cancel, close or failure; recognition only.
     */
    private boolean started = false;
    /**
     * Marks an open or pending session: speakText sets it before posting, and recognizer onOpen
     * sets it; stop() uses it to decide whether recognizer.stop() is sent.
     */
    private boolean busy = false;
    /**
     * Applied to each synthesis connection only when positive; zero keeps the connection's
     * default.
     */
    private int connectTimeout = 0;

    private NlsClient(Context context, NlsListener listener, NlsCallback callback, NlsRequest request) {
        this.callback = callback;
        this.resultListener = listener;
        this.request = request;
        this.voiceRecorder = new VoiceRecorder(this);
        initHandler();
    }

    public static void init(Context context) {
    }

    public static NlsClient create(Context context, NlsListener listener, NlsCallback callback, NlsRequest request) {
        return new NlsClient(context, listener, callback, request);
    }

    public static boolean isAvailable() {
        return true;
    }

    private SynthesizerListener2 createSynthesizerListener() {

        return new SynthesizerListener2() {

            // Set by onOpen so that only the first chunk after each open is reported as
            // AUDIO_DATA_FIRST.
            private boolean first = false;

            @Override
            public void onMessage(ByteBuffer message) {

                // Copies only the bytes between position and limit, so a buffer of 640 remaining
                // bytes yields a 640-byte array.
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes, 0, bytes.length);
                Logger2.i("NlsClient", "Received Byte Data length : " + bytes.length);
                if (first) {
                    first = false;
                    if (resultListener != null) {
                        resultListener.onEvent(NlsClient.StatusCode.AUDIO_DATA_FIRST, bytes);
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onEvent(NlsClient.StatusCode.AUDIO_DATA, bytes);
                    }
                }

            }

            @Override
            public void onClose(SynthesisCloseEvent closeReason) {
                // Releases the session and clears busy before reporting AUDIO_DATA_LAST with null
                // data, so a listener reacting to the last chunk can already call speakText again.
                synthesizer.close();
                busy = false;
                synthesizer = null;
                resultListener.onEvent(NlsClient.StatusCode.AUDIO_DATA_LAST, (byte[]) null);
                if (callback != null) {
                    callback.onFinished(NlsClient.this);
                }

            }

            @Override
            public void onError(Exception ex) {
                // Returns before any state change, so busy and the connection keep their values
                // for this exception type.
                if (ex instanceof UnknownHostException) {
                    return;
                }
                new StringBuilder("error occurred :").append(ex);
                ex.printStackTrace();
                busy = false;
                // Other errors shut the whole connection down and report NETWORK_ERROR with no
                // data.
                connection.shutdown();
                if (resultListener != null) {
                    resultListener.onEvent(NlsClient.StatusCode.NETWORK_ERROR, (byte[]) null);
                }
            }

            @Override
            public void onOpen() {
                first = true;
                if (callback != null) {
                    callback.onOpened(NlsClient.this);
                }

            }

            @Override
            public void onClosed(int code, String reason) {
                new StringBuilder("connection is closed due to {").append(reason).append("},code:{").append(code).append("}");
                busy = false;
            }

            @Override
            public void onFail(int i, String s) {
                busy = false;
                new StringBuilder("fail status:{},reason:{}").append(i).append(s);
                // Uses the three-argument onEvent so the server's reason text reaches the listener
                // with SERVER_ERROR.
                resultListener.onEvent(NlsClient.StatusCode.SERVER_ERROR, null, s);
            }
        };

    }

    private RecognizerListener createRecognizerListener() {
        return new RecognizerListener() {
            @Override
            public void onRecognizedResult(RecognitionResult result) {
                Logger2.d("NlsClient", "******asr result:" + result.getText() + " task id is:" + result.getTaskId());
                // Flags 0 marks an intermediate result; the task id and text are packed into the
                // shared asrResult and converted to the string placed in both output fields.
                asrResult.setFlags(0);
                asrResult.setUid(result.getTaskId());
                asrResult.setDeviceType(result.getText());
                String string = com.amap.api.col.n3.a_2.a(asrResult);
                recognizedResult.asr_out = string;
                recognizedResult.out = string;
                resultListener.onEvent(NlsClient.StatusCode.SUCCESS, recognizedResult);
            }

            @Override
            public void onRecognizedComplete(RecognitionResult result) {

                // With cloud VAD the server decides the utterance ended, so the client stops
                // recording itself before reporting the final result.
                if (recognizer.isCloudVad()) {
                    Logger2.i("NlsClient", "Auto stop when use Cloud VAD");
                    stop();
                }
                Logger2.d("NlsClient", "******asr complete result:" + result.getText() + " task id is:" + result.getTaskId());
                // Flags 1 and finish = true mark the final result of the task.
                asrResult.setFlags(1);
                asrResult.setUid(result.getTaskId());
                asrResult.setDeviceType(result.getText());
                String string = com.amap.api.col.n3.a_2.a(asrResult);
                recognizedResult.finish = true;
                recognizedResult.asr_out = string;
                recognizedResult.out = string;
                resultListener.onEvent(NlsClient.StatusCode.SUCCESS, recognizedResult);
            }

            @Override
            public void onError(Exception e) {

                // Marks the recognizer failed before stop() runs, then reports NETWORK_ERROR with
                // a null result.
                if (recognizer != null) {
                    recognizer.markFail();
                    Logger2.e("NlsClient", "Network error, call recognizer.markFail()");
                }
                Logger2.e("NlsClient", "Client error occurred with" + e.getMessage());

                resultListener.onEvent(NlsClient.StatusCode.NETWORK_ERROR, (NlsListener.RecognizedResult) null);
                stop();
                started = false;
                // onFinished fires here only when busy is already false; when busy is still true,
                // no onFinished is sent from this path.
                if (!busy) {
                    callback.onFinished(NlsClient.this);
                }
                busy = false;
            }

            @Override
            public void onFail(int i, String s) {
                started = false;
                busy = false;
                new StringBuilder("Server fail with status:{").append(i).append("},reasone:{").append(s).append("}");
                resultListener.onEvent(NlsClient.StatusCode.SERVER_ERROR, (NlsListener.RecognizedResult) null);
            }

            @Override
            public void onClosed(int i, String s) {
                // For 403 or 302 the recording side is stopped first; every close then clears both
                // flags and reports onFinished.
                if (i == 403 || i == 302) {
                    stop();
                }
                started = false;
                busy = false;
                callback.onFinished(NlsClient.this);
            }

            @Override
            public void onOpen() {
                // Setting busy here is what later lets stop() send recognizer.stop() instead of
                // only closing.
                busy = true;
                callback.onOpened(NlsClient.this);
            }
        };
    }

    private void handleResult(String result, boolean finish) {

    }

    private void close() {

    }

    /**
     * Sets static state shared by all instances; the address is stored exactly as given, with no
     * scheme added.
     */
    public static void configure(Context context, String apppkkey, String address) {
        NlsClient.appKey = apppkkey;
        NlsClient.mAddress = address;
    }

    public static void setDebug(boolean setDebug) {
        if (setDebug) {
            JoyPrint.enablePrint();
        } else {
            JoyPrint.disablePrint();
        }
    }

    public static void setVerbose(boolean setVerbose) {

    }

    public NlsClient setAddress(String address) {
        NlsClient.mAddress = address.contains("443") ? "wss://" + address : "ws://" + address;
        return this;
    }

    public NlsClient setToken(String token2) {
        token = token2;
        return this;
    }

    public NlsClient setCloudVad(boolean on) {
        return this;
    }

    public boolean synthesize(String s) {
        // Passes "16000", which speakText parses into msg.arg1 and the handler hands to setSpeed
        // as 16000.
        return this.speakText(s, "16000");
    }

    public boolean isReady() {


        return true;
    }

    public void prepare() {
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    // Synthesis requests are built on a dedicated looper thread
    void initHandler() {

        // The handler is assigned on the new thread after Looper.prepare(), so until that thread
        // runs, handler is null and speakText returns false.
        new Thread(new Runnable() {
            @Override
            @SuppressLint({"HandlerLeak"})
            public void run() {
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            busy = true;
                            // Each synthesis request opens a fresh connection, replacing the field
                            // that destory() and the listener's onError shut down.
                            connection = new NlsConnection(mAddress, token);
                            if (connectTimeout > 0) {
                                connection.setConnectTimeout(connectTimeout);
                            }
                            int retry = 0;
                            // Up to three attempts in total (retry 0, 1, 2); a null session counts
                            // as a failed attempt.
                            while (retry < 3) {
                                synthesizer = connection.createSynthesizer(createSynthesizerListener());
                                if (synthesizer != null) {
                                    break;
                                }
                                retry++;
                                Logger2.e("NlsClient", "build synthesizer request failed, start retry connect for " + retry + " times!");
                            }
                            // After three failed attempts busy is cleared and NETWORK_ERROR is
                            // reported with no data.
                            if (synthesizer == null) {
                                Logger2.e("NlsClient", "synthesizer request build failed for 3 times!");
                                busy = false;
                                if (resultListener != null) {
                                    resultListener.onEvent(NlsClient.StatusCode.NETWORK_ERROR, (byte[]) null);
                                }
                                return;
                            }

                            if (request != null) {
                                // Format is applied only when non-null and non-empty, leaving the
                                // session's default otherwise.
                                if (request.params.tts.getFormat() != null && !request.params.tts.getFormat().equals("")) {
                                    synthesizer.setFormat(request.params.tts.getFormat());
                                }

                                // Speed comes from the posted message, while text comes from
                                // msg.obj; the other settings come from the stored request.
                                synthesizer.setSpeed(msg.arg1);
                                synthesizer.setPitch(request.params.tts.getPitch());
                                synthesizer.setPitchRate(request.params.tts.getPitch());
                                synthesizer.setText((String) msg.obj);
                                synthesizer.setVoice(request.params.tts.getVoice());
                                synthesizer.setVolume(request.params.tts.getVolume());
                                synthesizer.setTimeoutMs(request.getTimeout());
                                synthesizer.start();
                            } else {
                                connection.shutdown();
                                synthesizer = null;
                                busy = false;
                            }
                        } catch (Exception e2) {
                            // Any exception while building or starting clears busy so later
                            // speakText calls are not blocked.
                            busy = false;
                            e2.printStackTrace();
                        }
                    }
                };
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onStarted() {
        if (this.request != null && this.recognizer != null) {
            this.recognizer.setTimeoutMs(this.request.getTimeout());
            this.recognizer.setFormat(this.request.getFormat());
            this.recognizer.setSampleRate(this.request.params.asr.sampleRate);
            // enableVad "0" calls setVad(true) and "1" calls setVad(false); any other value leaves
            // the recognizer's setting unchanged.
            if (this.request.params.asr.enableVad.equals("0")) {
                this.recognizer.setVad(true);
            } else if (this.request.params.asr.enableVad.equals("1")) {
                this.recognizer.setVad(false);
            }
            // A positive silenceMs turns on cloud VAD with silenceMs as the minimum and
            // maxSilenceMs as the maximum silence.
            if (this.request.params.asr.silenceMs > 0) {
                this.recognizer.setCloudVad(true);
                this.recognizer.setMaxSilence(this.request.params.asr.maxSilenceMs);
                this.recognizer.setMinSilence(this.request.params.asr.silenceMs);
            }
            if (this.request.params.asr.model != null) {
                this.recognizer.parameters.put("model", this.request.params.asr.model);
            }
            this.recognizer.setPunctuation(this.request.params.asr.enablePunctuation);

        } else {
            Logger2.e("NlsClient", "start error because recognizer is null");
        }
        // onStart is sent and recognizer.start() attempted whether or not configuration ran;
        // exceptions from start are only printed.
        this.callback.onStart(this);
        try {
            this.recognizer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {

    }

    /**
     * Unlike stop(), tears down both recognizer and synthesizer without sending recognizer.stop();
     * busy is cleared only when a synthesizer exists.
     */
    public void cancel() {
        this.started = false;
        this.voiceRecorder.stop();
        if (this.recognizer != null) {
            try {
                this.recognizer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.synthesizer != null) {
            Logger2.i("NlsClient", "stop tts!");
            this.synthesizer.close();
            this.busy = false;
        }
    }

    public void destory() {
        Logger2.i("NlsClient", "Destory!!!");
        // Drops queued synthesis messages and lets the looper finish the current one before
        // quitting; after this, Handler.sendMessage returns false, so speakText reports failure.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.getLooper().quitSafely();
        if (this.connection != null) {
            this.connection.shutdown();
        }
    }

    @Override
    public void onAudioData(byte[] buffer, int size) {
        // Forwards the whole buffer array to the recognizer.
        this.recognizer.sendAudio(buffer);
    }

    public boolean speakText(String text, String speed) {
        // Only one synthesis may be pending: busy is set before posting and cleared by the
        // listener or handler, so a second call meanwhile returns false.
        if (this.busy) {
            Logger2.e("Still on tts requesting");
            return false;
        }
        this.busy = true;
        Message msg = new Message();
        msg.arg1 = Integer.parseInt(speed);
        msg.obj = text;
        if (this.handler != null && this.handler.sendMessage(msg)) {
            return true;
        }
        // When the handler is not ready or refuses the message, busy is reset so the caller may
        // retry.
        this.busy = false;
        return false;
    }

    public boolean isStarted() {
        return this.started;
    }

    public NlsClient setEnabled(boolean enabled2) {
        return this;
    }

    public NlsClient setSpeed(int speed) {
        return this;
    }

    public NlsClient setVolume(int volume) {
        return this;
    }

    public NlsClient setPitch(int pitch) {
        return this;
    }

    public NlsClient setPitchRate(int pitchRate) {
        return this;
    }

    public NlsClient setPriority(int priority) {
        return this;
    }

    public NlsClient setTimeoutMs(int tm) {
        return this;
    }

    public NlsClient setRetryCount(int rc) {
        return this;
    }

    @Override
    public void onFailed(int error_code) {
        // Every recorder failure is reported as GATEWAY_TIMEOUT regardless of error_code.
        this.resultListener.onEvent(NlsClient.StatusCode.GATEWAY_TIMEOUT, (NlsListener.RecognizedResult) null);
    }

    @Override
    public void onStop() {
        this.callback.onStopped(this);
    }

    @Override
    public void onStatusChanged(int status) {
        this.callback.onStatusCode(status);
    }

    public boolean start() {
        // Rejects with BUSY only when a recognition is started but its session is not yet marked
        // open; in every other state a new connection replaces the current one.
        if (this.started && !this.busy) {
            this.resultListener.onEvent(NlsClient.StatusCode.BUSY, (NlsListener.RecognizedResult) null);
            return false;
        }
        this.connection = new NlsConnection(mAddress, token);
        this.recognizer = this.connection.createRecognizer(createRecognizerListener());
        // The result holders are recreated and started set only when recording begins; otherwise
        // stop() closes the recognizer just created.
        if (this.voiceRecorder.start()) {
            recognizedResult = new NlsListener.RecognizedResult();
            asrResult = new RequestHeader();
            this.started = true;
            return true;
        }
        Logger2.e("NlsClient", "voice recorder start failed!");
        stop();
        return false;
    }

    public void stop() {
        // A live synthesizer takes priority: it is closed and recognition is left untouched.
        if (this.synthesizer != null) {
            Logger2.i("NlsClient", "stop tts!");
            this.synthesizer.close();
            this.busy = false;
        } else if (this.started || !this.busy) {
            this.started = false;
            this.voiceRecorder.stop();
            if (this.recognizer != null) {
                try {
                    // recognizer.stop() is sent only for an open session; close() runs either way,
                    // and a failure in stop() does not prevent it.
                    if (this.busy) {
                        this.recognizer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.recognizer.close();
            }
        } else {
            Logger2.e("NlsClient", "Too many stop request, request already on stopping");
        }
    }

    /**
     * Codes passed to NlsListener.onEvent; the 4xx and 5xx values share their numbers with the
     * HTTP statuses of the same names, and the small values mark audio chunks and states.
     */
    public static class StatusCode {
        public static final int AUDIO_DATA = 7;
        public static final int AUDIO_DATA_FIRST = 6;
        public static final int AUDIO_DATA_LAST = 8;
        public static final int BAD_REQUEST = 400;
        public static final int BUSY = 570;
        public static final int CANCELED = 1;
        public static final int FORBIDDEN = 403;
        public static final int GATEWAY_TIMEOUT = 504;
        public static final int NETWORK_ERROR = 530;
        public static final int PAUSED = 2;
        public static final int REQUEST_TIMEOUT = 408;
        public static final int RESUMED = 3;
        public static final int SERVER_ERROR = 500;
        public static final int SERVICE_UNAVAILABLE = 503;
        public static final int STOPPED = 4;
        public static final int SUCCESS = 0;
        public static final int TOO_MANY_REQUESTS = 429;
        public static final int UNAUTHORIZED = 401;
    }
}
