package com.zalronia.colorful.travel.driver.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the home screen, or this app's page in the system settings (where permissions are
 * granted). newTask is needed when the context is not an activity.
 */
public class HomeNavigator {

    public static void open(Context context, boolean newTask) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent, newTask);
    }

    public static void openPermissionSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent, newTask);
    }

    private static void start(Context context, Intent intent, boolean newTask) {
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
