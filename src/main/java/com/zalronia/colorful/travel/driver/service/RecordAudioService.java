package com.zalronia.colorful.travel.driver.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalronia.colorful.travel.driver.manager.audio.RecordAudioStorage;
import com.zalronia.colorful.travel.driver.manager.audio.StopRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * 订单录音服务: records the order's audio into RecordAudioStorage's folder for that order until a
 * StopRecordEvent for the order arrives. Each start writes a new file named by its start time.
 */
public class RecordAudioService extends Service {

    private MediaRecorder recorder;
    private String orderId;

    public static void startRecordingService(Activity activity, String orderId) {
        Intent intent = new Intent(activity, RecordAudioService.class);
        intent.putExtra("orderId", orderId);
        activity.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String id = intent == null ? null : intent.getStringExtra("orderId");
        if (id != null && (recorder == null || !id.equals(orderId))) {
            stopRecording();
            startRecording(id);
        }
        return START_NOT_STICKY;
    }

    private void startRecording(String id) {
        File dir = new File(RecordAudioStorage.getOrderAudioDir(id));
        dir.mkdirs();
        orderId = id;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(dir, System.currentTimeMillis() + ".amr").getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Delivered on the posting thread, so the file is complete before stopRecord zips the folder.
     */
    @Subscribe
    public void onStopRecord(StopRecordEvent event) {
        if (orderId != null && orderId.equals(event.getOrderId())) {
            stopRecording();
            stopSelf();
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        orderId = null;
    }

    @Override
    public void onDestroy() {
        stopRecording();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
