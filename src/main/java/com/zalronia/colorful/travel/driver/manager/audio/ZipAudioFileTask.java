/*
 * Compresses one order's audio folder into a zip off the main thread and records the zip's MD5 on
 * the row it was given. Only the first argument is used, and any error makes the task return null.
 */
package com.zalronia.colorful.travel.driver.manager.audio;

import android.os.AsyncTask;

import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;
import com.zalronia.colorful.travel.driver.utlils.ZipUtils;
import com.zalronia.lib_common.utils.FileUtils;

import java.io.FileInputStream;

public class ZipAudioFileTask extends AsyncTask<OrderRecordAudioFile,Void,String> {

    protected String zipAudioFiles(OrderRecordAudioFile [] audioFiles) {

        try {

            OrderRecordAudioFile model = audioFiles[0];
            // 获取录音根目录
            String audio_dir = RecordAudioStorage.getAudioDir();
            // The zip is placed next to the order folder, for example audio/123.zip beside
            // audio/123/, so it is not inside the folder being zipped.
            String zip_filepath = audio_dir + model.getOrderId() + ".zip";
            // 压缩文件
            ZipUtils.zipFile(RecordAudioStorage.getOrderAudioDir(model.getOrderId()), zip_filepath, true);
            try (FileInputStream logInputStream = new FileInputStream(zip_filepath)) {
                // The MD5 is set only on the in-memory row. It reaches the database the next time
                // a caller saves that row.
                model.setZipMd5(FileUtils.md5StreamHex(logInputStream));
            }
            return zip_filepath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String doInBackground(OrderRecordAudioFile ...audioFiles) {

        return zipAudioFiles(audioFiles);
    }
}
