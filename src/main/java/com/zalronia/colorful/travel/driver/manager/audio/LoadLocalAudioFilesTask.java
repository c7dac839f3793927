package com.zalronia.colorful.travel.driver.manager.audio;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.dao.OrderRecordAudioFileDao;
import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;

import java.util.List;

/**
 * Loads this driver's rows at status 2, meaning stopped but with no zip uploaded yet, and at
 * status 3, meaning uploaded but with the file id not yet submitted.
 */
public class LoadLocalAudioFilesTask extends AsyncTask<String, Void, List<OrderRecordAudioFile>> {

    @Override
    protected List<OrderRecordAudioFile> doInBackground(String... params) {

        return queryUnuploadedFiles(params);
    }

    // 查询本地录音文件
    protected List<OrderRecordAudioFile> queryUnuploadedFiles(String[] params)
    {

        try {

            // Only the first parameter is read, and it must be the driver id.
            String user_id = params[0];
            OrderRecordAudioFileDao dao = DaoManager.getInstance().getDaoSession().getOrderRecordAudioFileDao();
            // 只查本账户的
            if (!TextUtils.isEmpty(user_id))
            {

                return dao.queryBuilder().where(OrderRecordAudioFileDao.Properties.userIdProperty.eq(user_id)
                                    ,OrderRecordAudioFileDao.Properties.statusProperty.in(2, 3)).build().forCurrentThread().list();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty id or any query error gives null, not an empty list.
        return null;
    }
}
