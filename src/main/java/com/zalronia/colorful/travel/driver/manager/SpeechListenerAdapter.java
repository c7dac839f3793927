/*
 * An abstract base for iFlytek synthesizer listeners that gives empty bodies to every callback
 * except onCompleted. A subclass therefore has to implement only completion handling, for example
 * when passed to TTSManager.speakWithListener.
 */
package com.zalronia.colorful.travel.driver.manager;

import android.os.Bundle;

import com.iflytek.cloud.SynthesizerListener;

/**
 * TTS播报的监听适配器
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */

public abstract class SpeechListenerAdapter implements SynthesizerListener {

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
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }


    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
    }

}
