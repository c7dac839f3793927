/*
 * Shows the about screen: a header with a back arrow and a title, and a label with the app name
 * and version. initData writes into views that initViews looks up, so initViews must have run
 * first or those fields are still null.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 文件描述 ：关于我们
 */

public class AboutOursActivity extends BaseActivity implements View.OnClickListener {


    ImageView imgHeaderRight;
    TextView txtAppVersion;
    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;


    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutOursActivity.class);
        // With these flags, an instance already in the task is brought forward with the activities
        // above it cleared, instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(R.string.title_activity_about_ours);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);

        /* 设置 版本号 */
        txtAppVersion.setText(String.format(getString(R.string.app_name)
                + "\nV_%s", "1.4.1.10"));
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_ours;
    }

    @Override
    protected void initViews() {
        txtAppVersion = findViewById(R.id.txtAppVersion);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {  //返回按钮
            onBackPressed();
        }
    }
}
