package com.zalronia.colorful.travel.driver.dao;

import android.content.Context;

/**
 * Opens the app database once (init from the Application) and hands out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "colorful_travel_driver.db";
    private static DaoManager instance;
    private DriverDaoSession daoSession;

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DriverDaoSession getDaoSession() {
        return daoSession;
    }
}
