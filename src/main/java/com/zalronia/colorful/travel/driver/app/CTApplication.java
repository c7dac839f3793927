/*
 * Application object that sets up app-wide services once in onCreate: crash handler, storage root,
 * logging, device info, HTTP client, database, speech engine, crash reporting and network-state
 * receiver. It keeps a static instance and context for code without a Context. A single lazily
 * created SingleToast is shared by the toast helpers. Lifecycle callbacks maintain a list of live
 * activities so that finishOtherActivities and finishAllActivities can close screens.
 */
package com.zalronia.colorful.travel.driver.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;

import com.amap.api.maps.MapsInitializer;
import com.baidu.idl.facesdk.FaceTracker;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.base.AppConstants;
import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.AppFlags;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.FileManager;
import com.zalronia.lib_common.utils.log.MyDiskLogAdapter;
import com.zalronia.lib_common.utils.net.NetStateChangeReceiver;
import com.zalronia.lib_common.widget.SingleToast;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CTApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static CTApplication instance;

    /**
     * Set in onCreate; startSystemService and initSpeech depend on it being assigned first.
     */
    public static Context appContext;

    /**
     * Created on the first toast call and reused, so each new message goes through the same
     * SingleToast.
     */
    private SingleToast toast;

    /**
     * Holds activities in creation order. They are added in onActivityCreated and removed in
     * onActivityDestroyed.
     */
    private List<Activity> activityStack;

    public Handler handler = new Handler();

    //科大讯飞语音识别初始化
    private void initSpeech() {
        // The app id comes from a string resource and the server URL is fixed; this reads
        // appContext, so it must run after that field is set.
        SpeechUtility.createUtility(appContext, "appid=" + getString(R.string.xf_app_id) + ",server_url = https://sdk.openspeech.cn/msp.do");
        Setting.setShowLog(true);  //是否打印日志
    }

    private void initFaceSdk() {
        com.baidu.aip.FaceSDKManager.getInstance().init(this, AppConstants.FACE_LICENSE_ID, AppConstants.FACE_LICENSE_FILE_NAME);
        configFaceTracker();
    }

    private void configFaceTracker() {
        // The tracker is fetched only after FaceSDKManager.init in initFaceSdk, which is why
        // configuration follows initialisation.
        FaceTracker tracker = com.baidu.aip.FaceSDKManager.getInstance().getFaceTracker(this);
        tracker.set_blur_thr(0.5f);
        tracker.set_illum_thr(40);
        tracker.set_cropFaceSize(100);
        tracker.set_eulur_angle_thr(45, 45, 45);
        tracker.set_min_face_size(100);
        tracker.set_notFace_thr(0.6f);
        tracker.set_occlu_thr(0.5f);
        tracker.set_isCheckQuality(true);
        /**
         * 活体校验开关
         */
        tracker.set_isVerifyLive(false);
    }

    private void initStoragePath() {
        File sdcardFile;
        String path;
        // 检查SD卡可用状态
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            sdcardFile=Environment.getExternalStorageDirectory();
        } else {
            sdcardFile = getExternalFilesDir("driver_app");
            if (sdcardFile == null) {
                if (getExternalCacheDir() == null) {
                    return;
                }
                sdcardFile = getExternalCacheDir();
            }
        }
        path = sdcardFile.getPath();
        FileManager.getInstance().setRootDir(path);
    }

    public static void startSystemService() {
        // From API 26 the service must be started with startForegroundService, and it then has to
        // call startForeground promptly or the system stops it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(new Intent(appContext, SystemService.class));
        }else {
            appContext.startService(new Intent(appContext, SystemService.class));
        }
    }

    public static CTApplication getInstance() {
        return instance;
    }

    public void showToastTop(String msg) {
        if (toast == null) {
            toast = new SingleToast(this);
        }
        toast.showWithGravity(msg, Gravity.TOP);
    }

    public void showToastCenter(String msg) {
        if (toast == null) {
            toast = new SingleToast(this);
        }
        toast.showWithGravity(msg, Gravity.CENTER);
    }

    public void showToastRes(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void showToast(CharSequence msg) {
        if (toast == null) {
            toast = new SingleToast(this);
        }
        toast.showText(msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The list and static fields are set before any later step that may call getInstance or
        // read appContext. The crash handler is installed before the remaining setup, so failures
        // there reach it.
        activityStack = new ArrayList<>();
        appContext=getApplicationContext();
        instance = this;
        new CrashHandler();
        initStoragePath();
        // 初始化网络模式
        AppFlags.debugMode = AppPrefs.getNetDebugStatus();
        //日志打印初始化
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("DriverAppLog").build()) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Returning true makes every priority loggable in all builds.
                return true;
            }
        });
        Logger.addLogAdapter(new MyDiskLogAdapter(this));
        MapsInitializer.setProtocol(2);
        //设备信息初始化
        DeviceUtils.init(this);
        //网络请求初始化
        HttpClient.getInstance().setBaseUrl(
                        AppFlags.debugMode ? AppConfig.DEBUG_BASE_URL
                                           : "https://gateway.example")
                                .setTimeout(8)
                                .init();
        //数据库初始化
        DaoManager.getInstance().init(this);
        //科大讯飞语音识别初始化
        initSpeech();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        NetStateChangeReceiver.register(this);
    }

    /**
     * 取消Toast
     */
    public void cancelToast(){
        if (toast != null){
            toast.cancel();
        }
    }

    /**
     * 结束其他Activity
     */
    public void finishOtherActivities(Activity activity) {
        if (activityStack != null){
            // Walks backwards so removing index i does not shift entries still to be visited. With
            // [A, B, C] and B kept, C is removed at 2, B is skipped and A is removed at 0, leaving
            // [B]. The later removal in onActivityDestroyed then finds nothing.
            for(int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i) != activity) {
                    activityStack.get(i).finish();
                    activityStack.remove(i);
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (activityStack != null){
            // Activities already finishing are skipped. The list is cleared after the loop rather
            // than during it, because removing from an ArrayList inside a for-each loop throws
            // ConcurrentModificationException.
            for (Activity activity : activityStack) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }

}
