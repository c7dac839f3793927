package com.zalronia.colorful.travel.driver.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MUserDao.createTable(db, ifNotExists);
        OrderRecordAudioFileDao.createTable(db, ifNotExists);
        OrderPushAmountDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        MMessageInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MUserDao.dropTable(db, ifExists);
        OrderRecordAudioFileDao.dropTable(db, ifExists);
        OrderPushAmountDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        MMessageInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MUserDao.class);
        registerDaoClass(OrderRecordAudioFileDao.class);
        registerDaoClass(OrderPushAmountDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(MMessageInfoDao.class);
    }

    public DriverDaoSession newSession() {
        return new DriverDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DriverDaoSession newSession(IdentityScopeType type) {
        return new DriverDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
