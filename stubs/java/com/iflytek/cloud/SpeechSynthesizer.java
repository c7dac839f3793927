// Stand-in for iFlytek MSC's SpeechSynthesizer: hands the text to Android's TextToSpeech and reports
// back to the SynthesizerListener on the main thread (onSpeakBegin, then onCompleted(null), or
// onCompleted(SpeechError) when TextToSpeech fails). speed/pitch/volume/stream_type are applied.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, SynthesizerListener> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private int nextId;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (initListener != null) {
                initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                SynthesizerListener l = listeners.get(utteranceId);
                if (l != null) mainHandler.post(l::onSpeakBegin);
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, new SpeechError(TextToSpeech.ERROR, "TextToSpeech error"));
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                finish(utteranceId, new SpeechError(errorCode, "TextToSpeech error " + errorCode));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        return new SpeechSynthesizer(context, initListener);
    }

    /** "params" with an empty value clears every parameter set before. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && (value == null || value.isEmpty())) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        String id = "utterance" + (nextId++);
        if (listener != null) listeners.put(id, listener);
        tts.setSpeechRate(number("speed", 50) / 50f);
        tts.setPitch(number("pitch", 50) / 50f);
        Bundle args = new Bundle();
        args.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, number("volume", 100) / 100f);
        args.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, number("stream_type", AudioManager.STREAM_MUSIC));
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, args, id);
        if (result != TextToSpeech.SUCCESS) {
            finish(id, new SpeechError(result, "TextToSpeech could not speak"));
        }
        return result;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void finish(String utteranceId, SpeechError error) {
        SynthesizerListener l = listeners.remove(utteranceId);
        if (l != null) mainHandler.post(() -> l.onCompleted(error));
    }
}
