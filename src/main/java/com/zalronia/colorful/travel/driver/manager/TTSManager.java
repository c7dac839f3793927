/*
 * Announces orders by voice through the iFlytek synthesizer, set up once for the cloud engine.
 * Each announcement method creates a one-stream SoundPool, loads the chime, and in the
 * load-complete callback plays the chime and then starts speaking. The text comes from string
 * resources filled with order details, and reservation times are spoken as a day label, a day
 * period, the hour and the minute. lastSoundPool is shared by all chime paths, so each new chime
 * releases the pool of the one before it.
 */
package com.zalronia.colorful.travel.driver.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.orhanobut.logger.Logger;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * TTS管理者(对讯飞整合)
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 * @annotation: TTS管理者
 */
public class TTSManager {

    // 上下文
    private Context mContext;
    // 语音合成对象
    private SpeechSynthesizer synthesizer;
    // 默认发音人
    private String voiceName = "vixy";

    private String[] voiceCodes;
    private String[] voiceNames;
    /**
     * Fixed to "cloud", so the engine branch in setupParameters always runs.
     */
    private String engineType = "cloud";
    // Pool that played the latest chime; released when the next chime plays, so a pool still
    // loading is never released before its callback speaks
    private SoundPool lastSoundPool;

    /**
     * Releases the previous pool only when a new chime plays, so the current pool stays alive
     * until it is replaced. Loop 0 plays the chime once, at rate 1.0 and priority 1.
     */
    private void playChime(SoundPool pool, int id) {
        if (lastSoundPool != null) {
            lastSoundPool.release();
        }
        lastSoundPool = pool;
        pool.play(id, 15.0F, 15.0F, 1, 0, 1.0F);
    }

    /**
     * The init result code is not checked.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    private SynthesizerListener synthListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Logger.d( "mTtsListener 开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Logger.d( "mTtsListener 暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Logger.d( "mTtsListener 继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            Logger.d( "mTtsListener 播放完成");
            if (speechError != null) {
                Logger.e("mTtsListener error=" + speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (21001 == eventType) {
                bundle.getByteArray("buffer");
            }
        }
    };

    private static TTSManager instance;

    /**
     * Not synchronized; the first caller's context is kept, and later calls return that instance
     * whatever context they pass.
     */
    public static TTSManager getInstance(Context context) {
        if (instance == null)
            instance = new TTSManager(context);
        return instance;
    }

    public TTSManager(Context context) {
        this.mContext = context;
        // The synthesizer is created before setupParameters, which needs it to be non-null.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, this.initListener);
        FlowerCollector.onEvent(this.mContext, "tts_play");
        this.setupParameters();
    }

    private void setupParameters() {
        synthesizer.setParameter("params", "");
        if (this.engineType.equals("cloud")) {
            synthesizer.setParameter("engine_type", "cloud");
            synthesizer.setParameter("tts_data_notify", "1");
            synthesizer.setParameter("voice_name", this.voiceName);
            // Speed, pitch and volume are passed as strings, as setParameter takes them.
            synthesizer.setParameter("speed", "55");
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "50");
        }

        // Stream 3 is Android's STREAM_MUSIC, the same stream the chime SoundPool uses.
        synthesizer.setParameter("stream_type", "3");
        synthesizer.setParameter("request_audio_focus", "true");
        synthesizer.setParameter("audio_format", "pcm");
        // The synthesized audio is also written as PCM to a fixed path on external storage.
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * 播报抢单提醒语音
     */
    public void speakOrderNotice(int timeType, String orderTime, String orders, String passenger, String startLocation, String endLocation, String kilometers) {
        String noticeText = "";
        // timeType 2, or any value other than 1 or 3, leaves noticeText empty; the chime still
        // plays and empty text is passed to the synthesizer.
        switch (timeType) {
            case 1:
                noticeText = String.format(mContext.getString(R.string.tts_order_type_now), orders, startLocation, endLocation, kilometers);
                break;
            case 2:
                break;
            case 3:
                noticeText = String.format(mContext.getString(R.string.tts_order_type_reservation), formatOrderTime(orderTime), orders, startLocation, endLocation, kilometers);
                break;
        }

        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(mContext, R.raw.face_good, 1);
        // Copied into a final local because the lambda can only capture an effectively final
        // variable.
        String finalNoticeText = noticeText;
        soundPool.setOnLoadCompleteListener( (pool, sampleId, status) ->
            playThenSpeakAlt(finalNoticeText, pool, sampleId, status)
        );

    }

    /**
     * Used by speakAfterLoad; playThenSpeakAlt and playThenSpeakDefault below have the same body
     * and serve the order and distance notices.
     */
    private void playThenSpeak(String text, SoundPool pool, int id, int status) {
        playChime(pool, id);
        synthesizer.startSpeaking(text, synthListener);
    }

    /**
     * @param text 播放的文字
     * @param pool Soundpool
     * @param id   Soundpool的id
     */
    private void playThenSpeakAlt(String text, SoundPool pool, int id, int status) {
        playChime(pool, id);
        synthesizer.startSpeaking(text, synthListener);
    }

    /**
     * @param text 播放的文字
     * @param pool Soundpool
     * @param id   Soundpool的id
     */
    private void playThenSpeakDefault(String text, SoundPool pool, int id, int status) {
        playChime(pool, id);
        synthesizer.startSpeaking(text, synthListener);
    }

    public void speakDistanceNotice(int timeType, String orderTime, String distance) {
        String noticeText = "";
        //距离文字
        String distanceChar = "";
        // Above 1000 m, the distance is read out in km to one decimal, rounded half up. For
        // example, "2345" gives 2.3, spoken as 2.3公里; "1040" gives 1.0, which compareTo treats as
        // equal to 1, so it is spoken as 1公里; "1000" stays 1000米. A non-numeric string makes
        // parseInt throw.
        if(Integer.parseInt(distance) > 1000){
            BigDecimal acceptableRange = new BigDecimal(Integer.parseInt(distance)).divide(new BigDecimal(1000)).setScale(1,BigDecimal.ROUND_HALF_UP);
            if(acceptableRange.compareTo(new BigDecimal(1))==0){
                distanceChar = "1公里" ;
            }else {
                distanceChar = acceptableRange + "公里";
            }
        }else {
            distanceChar = distance + "米";
        }
        // Types 1 and 4 share the immediate-order text; type 2 and unknown types leave the text
        // empty.
        switch (timeType) {
            case 1:
            case 4:
                noticeText = String.format(mContext.getString(R.string.tts_order_type_now_dis), distanceChar);
                break;
            case 2:
                break;
            case 3:
                noticeText = String.format(mContext.getString(R.string.tts_order_type_reservation_dis), formatOrderTime(orderTime), distanceChar);
                break;
            case 5:
                noticeText = String.format(mContext.getString(R.string.tts_order_type_airport_pickup), distanceChar);
                break;
            case 6:
                noticeText = String.format(mContext.getString(R.string.tts_order_type_airport_dropoff), distanceChar);
                break;
        }
        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(mContext, R.raw.face_good, 1);
        String finalNoticeText = noticeText;
        soundPool.setOnLoadCompleteListener( (pool, sampleId, status) ->
                playThenSpeakDefault(finalNoticeText, pool, sampleId, status)
                );
    }


    /**
     * The caller's listener receives the synthesis callbacks instead of synthListener.
     */
    public void speakWithListener(String speakText, SynthesizerListener listener) {
        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(mContext, R.raw.face_good, 1);
        soundPool.setOnLoadCompleteListener( (pool, sampleId, status) ->
            playThenSpeakWith(speakText, listener, pool, sampleId, status)
                );
    }

    private void playThenSpeakWith(String speakText, SynthesizerListener listener, SoundPool pool, int id, int status) {
        playChime(pool, id);
        synthesizer.startSpeaking(speakText, listener);
    }

    /**
     * 获取格式化好的时间
     */
    private String formatOrderTime(String orderTime) {
        // Parses "yyyy-MM-dd HH:mm:ss" text. On a parse failure the exception is printed and "" is
        // returned, so the template gets an empty time. Minutes are not padded: an order at 08:05
        // today gives 今天早上8点5分.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String orderTimeStr = "";
        try {
            date = formatter.parse(orderTime);
            String dayPeriod = getDayPeriod(date.getHours());
            orderTimeStr = getDayLabel(date) + dayPeriod + date.getHours() + "点" + date.getMinutes() + "分";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return orderTimeStr;
    }

    /**
     * Compares only day-of-month numbers from getDate: a match with today gives 今天, a match with
     * today plus one day gives 明天, and every other day gives 后天.
     */
    public String getDayLabel(Date orderTime) {
        Date now = new Date();
        Calendar cd = new GregorianCalendar();
        cd.setTime(now);
        if (now.getDate() == orderTime.getDate()) {
            return "今天";
        }
        cd.add(Calendar.DATE, 1);//增加一天
        Date tomorrow = cd.getTime();
        AppLogger.e(">>>"+ tomorrow.getDate() + tomorrow.getDate());
        if (tomorrow.getDate() == orderTime.getDate()) {
            return "明天";
        } else {
            return "后天";
        }
    }

    /**
     * Hours outside 0-23 fall in no branch and return an empty period, so the spoken time then
     * starts with the bare hour.
     */
    private String getDayPeriod(int hours) {
        //0-6 凌晨 6-10 早上 11-13 中午 14-18 下午 19-23 晚上
        if (hours >= 0 && hours < 6) {
            return "凌晨";
        } else if (hours >= 6 && hours <= 10) {
            return "早上";
        } else if (hours >= 11 && hours <= 13) {
            return "中午";
        } else if (hours >= 14 && hours <= 18) {
            return "下午";
        } else if (hours >= 19 && hours < 24) {
            return "晚上";
        }else{
            return  "";
        }
    }

    /**
     * Speaks at once with no chime; speakTextAlt below does the same.
     */
    public void speakText(String text) {
        synthesizer.startSpeaking(text, synthListener);
    }

    /**
     * Same chime-then-speak flow as the notice methods, with the text passed as is.
     */
    public void speakAfterLoad(String text) {
        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(mContext, R.raw.face_good, 1);
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            playThenSpeak(text, pool, sampleId, status);
        });
    }

    public void speakTextAlt(String text) {
        synthesizer.startSpeaking(text, synthListener);
    }

    public void preloadSound(){
        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(mContext, R.raw.face_good, 1);
    }

    /**
     * Stops only the speech; lastSoundPool is not released here.
     */
    public void stopSpeak() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

}
