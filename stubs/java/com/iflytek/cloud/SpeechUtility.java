// Stand-in for iFlytek MSC's SpeechUtility: the SDK init. Speech is handed to Android's TextToSpeech
// by SpeechSynthesizer, so the app id and server given here are not contacted.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
