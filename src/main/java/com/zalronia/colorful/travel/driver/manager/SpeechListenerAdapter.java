package com.zalronia.colorful.travel.driver.manager;

import android.os.Bundle;

import com.iflytek.cloud.SynthesizerListener;

/**
 * TTS播报的监听适配器
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */

public abstract class SpeechListenerAdapter implements SynthesizerListener {

    /**
     * Every callback except onCompleted is a no-op here. Subclasses must implement onCompleted and
     * override only the others they need.
     */
    @Override
    public void onSpeakBegin() {
    }


    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {
    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {
    }


    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }

}
