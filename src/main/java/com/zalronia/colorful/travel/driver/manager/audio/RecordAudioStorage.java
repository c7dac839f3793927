/*
 * Creates, looks up and saves order recording rows through the DAO, and works out where their
 * audio lives on disk. Database errors are printed and swallowed, so callers get null, or find the
 * row unsaved, rather than an exception.
 */
package com.zalronia.colorful.travel.driver.manager.audio;

import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.dao.OrderRecordAudioFileDao;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;

import java.io.File;

public class RecordAudioStorage {


    public static OrderRecordAudioFile createAudioRecord(String record_id) {

        // 所有录音实体状态默认为1
        OrderRecordAudioFile m = new OrderRecordAudioFile();
        m.setOrderId(record_id);
        // Status 1 rows are never picked up by checkLocalAudioFiles, which loads only statuses 2
        // and 3.
        m.setStatus(1);
        m.setUserId(UserHelper.getDriverId());
        return m;
    }

    public static OrderRecordAudioFile findByRecordId(String recordId) {

        try {
            OrderRecordAudioFileDao dao = DaoManager.getInstance().getDaoSession().getOrderRecordAudioFileDao();
            // unique() expects at most one row per order id. Any exception, such as several
            // matches, is printed and null is returned.
            return dao.queryBuilder().where(OrderRecordAudioFileDao.Properties.orderIdProperty.eq(recordId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOrderAudioDir(String orderId) {
        // For order 123 this gives the audio directory followed by 123/, which is the folder
        // ZipAudioFileTask compresses.
        return getAudioDir()+orderId+ File.separator;
    }

    public static void saveRecord(OrderRecordAudioFile model) {
        try {
            // insertOrReplace inserts the row, or replaces the stored row with the same key, so
            // every status change goes through this one call.
            DaoManager.getInstance().getDaoSession().getOrderRecordAudioFileDao().insertOrReplace(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAudioDir() {

        String path;
        File extarnalFile = CTApplication.appContext.getExternalFilesDir(null);
        if (extarnalFile != null) {
            path = extarnalFile.toString() + "/audio/";
        } else {
            path = "mnt/sdcard/swsg/audio/";
        }

        // The directory is created on demand, so callers can write into the returned path straight
        // away.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
