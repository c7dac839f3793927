/*
 * Activity that only supplies activity_face_recognition as its layout to BaseActivity; its
 * initView and initData hooks do nothing.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.os.Bundle;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.lib_common.base.BaseActivity;

/**
 * 人脸识别Activity
 */
public class FaceRecognitionActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isFullScreen() {
        // Returning false makes BaseActivity.onCreate apply its status-bar styling.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recognition;
    }

    @Override
    protected void initView() {

    }
}
