/*
 * Builds and posts system notifications from settings collected through fluent setters. On Android
 * O and later, the constructor registers one channel and notifications are built with the platform
 * Notification.Builder on it; older releases use NotificationCompat.Builder. The setters change
 * instance fields, so their values persist for every later notify2, notifyLegacy or build call on
 * the same object. After building, any flags from setFlags are OR-ed into the notification before
 * it is posted or returned.
 */
package com.zalronia.colorful.travel.driver.utlils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/*
 * 精简烦琐的提示方法
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * Every notification built here on O and later is posted on this single channel id.
     */
    public static final String CHANNEL_ID = "4";//通道ID
    private static final String CHANNEL_NAME = "示例应用";//通道名称
    /**
     * Bits OR-ed into Notification.flags after building; null or empty adds nothing.
     */
    private int[] flags;
    private NotificationManager notificationManager;

    private boolean ongoing = false;

    private RemoteViews remoteViews = null;
    private PendingIntent contentIntent = null;
    private String ticker = "";

    private int priority = Notification.PRIORITY_DEFAULT;
    private boolean onlyAlertOnce = false;

    /**
     * Zero and empty values for when, defaults and ticker mean "not set": both builders skip them
     * and keep the system's own values.
     */
    private long when = 0;
    private Uri sound = null;
    private int defaults = 0;
    private long[] vibrate = null;

    public NotificationUtils(Context base) {
        super(base);
        // Notification channels exist only from Android O, so earlier releases skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        // IMPORTANCE_DEFAULT and the light, vibration, do-not-disturb and lockscreen settings
        // below are fixed once the channel is registered. On O and later they, not setPriority,
        // decide how these notifications interrupt.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.canBypassDnd();//是否可绕过请勿打扰模式
        channel.enableLights(true);//是否支持通知灯
        // VISIBILITY_SECRET keeps these notifications off a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏是否显示通知消息在这个渠道
        channel.setLightColor(Color.RED); // 通知灯的显示颜色
        channel.canShowBadge();//是否显示icon角标
        channel.enableVibration(true);//此频道的通知发出时设备是否震动
        channel.getAudioAttributes(); //获取音频属性
        channel.getGroup();//得到这个频道的组
        channel.setBypassDnd(true);//是否绕过请勿打扰模式
        channel.setVibrationPattern(new long[]{100, 100, 200});//震动频率
        channel.shouldShowLights();//是否显示通知灯

        // Creating a channel whose id already exists does not add a second one, so constructing
        // this helper many times still leaves one channel.
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Used on releases before O and by notifyLegacy on every release; on O and later it still
     * attaches CHANNEL_ID.
     */
    private NotificationCompat.Builder buildCompat(String title, String text, int smallIcon) {
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(getApplicationContext());
            // The later setPriority(priority) in the chain replaces this value, so the field's
            // priority is what applies.
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        mBuilder.
                setContentTitle(title)//设置通知栏标题
                .setContentText(text)//设置通知栏内容
                .setSmallIcon(smallIcon)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setOngoing(ongoing)//设置为一个正在进行的通知，常驻在通知栏上，直到通知被取消或者应用程序调用notificationmanager.cancel
                .setAutoCancel(true);   //用户点击后取消通知栏消息

        // setContent swaps the standard title and text layout for the custom RemoteViews.
        if (remoteViews != null) {
            mBuilder.setContent(remoteViews);
        }

        if (contentIntent != null) {
            mBuilder.setContentIntent(contentIntent);
        }

        if (ticker != null && ticker.length() > 0) {
            mBuilder.setTicker(ticker);
        }

        if (when != 0) {
            mBuilder.setWhen(when);
        }

        if (sound != null) {
            mBuilder.setSound(sound);
        }

        // defaults is a bit mask such as Notification.DEFAULT_SOUND. The vibrate field is not
        // applied on this path, only in buildOreo.
        if (defaults != 0) {
            mBuilder.setDefaults(defaults);
        }
        return mBuilder;
    }

    /**
     * Applies the same fields as buildCompat plus the vibrate pattern, on the channel created in
     * the constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder buildOreo(String title, String text, int smallIcon) {
        Notification.Builder mBuilder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setOngoing(ongoing)//设置为一个正在进行的通知，常驻在通知栏上，直到通知被取消或者应用程序调用notificationmanager.cancel
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);

        if (remoteViews != null) {
            mBuilder.setContent(remoteViews);
        }

        if (contentIntent != null) {
            mBuilder.setContentIntent(contentIntent);
        }

        if (ticker != null && ticker.length() > 0) {
            mBuilder.setTicker(ticker);
        }

        if (when != 0) {
            mBuilder.setWhen(when);
        }

        if (sound != null) {
            mBuilder.setSound(sound);
        }

        if (defaults != 0) {
            mBuilder.setDefaults(defaults);
        }

        if (vibrate != null) {
            mBuilder.setVibrate(vibrate);
        }

        return mBuilder;
    }

    public NotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationUtils setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationUtils setContent(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationUtils setOngoing(boolean isOngoing) {
        this.ongoing = isOngoing;
        return this;
    }

    public NotificationUtils setFlags(int... flags) {
        this.flags = flags;
        return this;
    }

    /**
     * 获取通知管理器对象
     */
    public NotificationManager getNotificationManager() {
        // The manager is looked up once and cached for this instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Picks the builder for the running release, ORs in the flags, then posts under notifyId.
     * Posting again with the same id replaces the earlier notification.
     */
    public void notify2(int notifyId, String title, String text, int smallIcon) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = buildOreo(title, text, smallIcon).build();
        } else {
            notification = buildCompat(title, text, smallIcon).build();
        }

        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }

        getNotificationManager().notify(notifyId, notification);
    }

    /**
     * Always uses the compat builder, even on O and later, where that builder still carries
     * CHANNEL_ID.
     */
    public void notifyLegacy(int notifyId, String title, String text, int smallIcon) {
        Notification notification = buildCompat(title, text, smallIcon).build();

        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }

        getNotificationManager().notify(notifyId, notification);
    }

    /**
     * Follows the same path as notify2 but returns the notification without posting it.
     */
    public Notification build(String title, String text, int smallIcon) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = buildOreo(title, text, smallIcon).build();
        } else {
            notification = buildCompat(title, text, smallIcon).build();
        }

        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }

        return notification;
    }

    /**
     * Removes every notification this app has posted, not only those built here.
     */
    public void cancelAll() {
        getNotificationManager().cancelAll();
    }
}
