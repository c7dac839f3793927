/*
 * Launch screen that closes at once when the task is only being brought to front. Otherwise it
 * styles the status bar, points the shared HttpClient at the test or release host, and opens
 * HomeActivity after 100 ms. When AppPrefs.getTipsMessage is true, it first shows a
 * TipsMessageDialog, whose cancel closes the screen and whose confirm continues to home.
 */
package com.zalronia.colorful.travel.driver.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.widget.picker2.TipsMessageDialog;
import com.zalronia.lib_common.AppFlags;
import com.zalronia.lib_common.SdkInfo;

public class SplashActivity extends Activity {

    TipsMessageDialog tipsDialog;

    /**
     * Handler.Callback used by delayEnterHome. CLEAR_TOP with SINGLE_TOP reuses a HomeActivity
     * already in the task instead of stacking a new one. Returning false lets the Handler's own
     * handleMessage run as well, which does nothing for a plain Handler.
     */
    private boolean gotoHome(Message msg) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        return false;
    }

    private void delayEnterHome() {
        Handler mHandler = new Handler(this::gotoHome);
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag marks a launch that only brought an existing task forward, so the splash
        // closes without running setup again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions fall back to a
        // translucent bar.
        if (SdkInfo.sdkVersion >= 23) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else StatusBarUtil.setTranslucent(this);
        String host;
        if (AppFlags.debugMode) {
            host = AppConfig.API_HOST_TEST;
        } else host = "https://gateway.example";
        // Configured here, before HomeActivity can open, so later requests use the chosen host.
        HttpClient.getInstance()
                .setBaseUrl(host)
                .setTimeout(8)
                .init();
        if (AppPrefs.getTipsMessage()) {
            tipsDialog = new TipsMessageDialog(this);
            tipsDialog.setListener(new TipsMessageDialog.TipsClickListener() {
                @Override
                public void onCancelClick(View view) {
                    finish();
                }

                @Override
                public void onSureClick(View view) {
                    delayEnterHome();
                }
            }).show();
        } else delayEnterHome();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any new intent delivered to this screen just closes it.
        finish();
    }
}
