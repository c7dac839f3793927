/*
 * Sets up process-wide services when the app starts and keeps static registries of live
 * activities. onCreate sets the log root directory, adds a console and a file log adapter, and
 * then configures maps, app utilities, the HTTP client (timeout 8), the database manager and the
 * speech engine. A lifecycle callback adds each created activity to activityStack and removes it
 * when destroyed, so finishAllActivities closes whatever is still open. appContext is only set
 * once onCreate runs and is nulled in onTerminate, so startSystemService needs to run between
 * those two points.
 */
package com.zalronia.colorful.travel.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.amap.api.maps.MapsInitializer;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.http.HttpManager;
import com.zalronia.lib_common.system.SystemInitializer;
import com.zalronia.lib_common.utils.AppUtils;
import com.zalronia.lib_common.utils.PathManager;
import com.zalronia.lib_common.utils.log.FileLogAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CTApplication extends android.app.Application{

    /**
     * Each entry is finished and the list cleared in onTerminate.
     */
    public static ArrayList<BaseActivity> baseActivities = new ArrayList<>();
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<>();

    /**
     * Application context captured in onCreate; startSystemService depends on it being non-null.
     */
    public static Context appContext = null;

    public static boolean isLivenessRandom = false;

    public static List<Activity> activityStack = new LinkedList<>();

    /**
     * The app id from resources and the server address go to the speech engine as one
     * comma-separated parameter string, and the engine's logging is turned on.
     */
    private void initSpeech() {
        SpeechUtility.createUtility(appContext, "appid=" + getString(R.string.xf_app_id) + "," +
                "server_url = https://sdk.openspeech.cn/msp.do");
        Setting.setShowLog(true);
    }

    /**
     * Picks the log root: the external storage root when it is mounted, otherwise the app-specific
     * external files directory, then the external cache directory; if both are null the method
     * returns and PathManager's root path is left unset.
     */
    private void initLogDirectory() {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = getExternalFilesDir("color_travel_driver");
            if (file == null) {
                if (getExternalCacheDir() == null) {
                    return;
                }
                file = getExternalCacheDir();
            }
        }

        String logPath = file.getPath();
        PathManager.getInstance().setRootPath(logPath);
    }

    /**
     * Android O and later restrict starting background services, so startForegroundService is used
     * there and plain startService on older releases.
     */
    public static void startSystemService(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(new Intent(appContext, SystemService.class));
        } else {
            appContext.startService(new Intent(appContext, SystemService.class));
        }
    }

    public static void finishAllActivities(){
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new SystemInitializer();
        // Starts with an empty stack before the lifecycle callback begins adding to it.
        activityStack = new LinkedList<>();

        appContext = getApplicationContext();

        initLogDirectory();

        // Console adapter whose isLoggable returns true for every priority and tag, so no log line
        // is filtered out.
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("ColorfulTravelDriverLog").build()){
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return true;
            }
        });
        Logger.addLogAdapter(new FileLogAdapter());

        MapsInitializer.setProtocol(2);

        AppUtils.init(this);
        HttpManager.getInstance()
                .setBaseUrl("https://gateway.ridehail.example")
                .setTimeout(8)
                .init();

        DaoManager.getInstance()
                .init(this);

        initSpeech();

        // Only creation and destruction are tracked; the other lifecycle events do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity act, Bundle savedInstanceState) {
                activityStack.add(act);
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
    }

    /**
     * Finishes the registered base activities and clears both registries, then drops appContext so
     * the static helpers no longer have a context.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        for (BaseActivity baseActivity : baseActivities) {
            baseActivity.finish();
        }
        baseActivities.clear();
        activityStack.clear();
        appContext = null;
    }

}
