/*
 * Base callback whose methods are all empty no-ops, so a caller can subclass it and override only
 * the lifecycle, status, audio and data events it needs.
 */
package com.alibaba.idst.nls;

public class NlsCallback {
    public void onStatusCode(int status) {
    }

    public void onBytes(byte[] bytes) {}

    public void onComplete() {}

    public void onError(NlsClient client) {}

    public void onFinished(NlsClient client) {}

    public void onOpened(NlsClient client) {}

    public void onRecognizeData(byte[] bytes, int size) {}

    public void onStart(NlsClient client) {}

    public void onStopped(NlsClient client) {}

    public void onSynthData(byte[] data, int size) {}

    public void onAudio(short[] short1, int r) {
    }
}
