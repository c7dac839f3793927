package com.zalronia.colorful.travel.driver.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_RECORD_AUDIO_FILE".
 * ORDER_ID is unique, so insertOrReplace keeps one row per order.
 */
public class OrderRecordAudioFileDao extends AbstractDao<OrderRecordAudioFile, Void> {

    public static final String TABLENAME = "ORDER_RECORD_AUDIO_FILE";

    /**
     * Properties of entity OrderRecordAudioFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, long.class, "id", false, "ID");
        public final static Property fileIdProperty = new Property(1, String.class, "fileId", false, "FILE_ID");
        public final static Property orderIdProperty = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property userIdProperty = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property zipMd5Property = new Property(4, String.class, "zipMd5", false, "ZIP_MD5");
        public final static Property statusProperty = new Property(5, int.class, "status", false, "STATUS");
    }


    public OrderRecordAudioFileDao(DaoConfig config) {
        super(config);
    }

    public OrderRecordAudioFileDao(DaoConfig config, DriverDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_RECORD_AUDIO_FILE\" (" +
                "\"ID\" INTEGER NOT NULL," + // 0: id
                "\"FILE_ID\" TEXT," + // 1: fileId
                "\"ORDER_ID\" TEXT UNIQUE," + // 2: orderId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"ZIP_MD5\" TEXT," + // 4: zipMd5
                "\"STATUS\" INTEGER NOT NULL );"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_RECORD_AUDIO_FILE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderRecordAudioFile entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderRecordAudioFile entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(2, fileId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String zipMd5 = entity.getZipMd5();
        if (zipMd5 != null) {
            stmt.bindString(5, zipMd5);
        }
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderRecordAudioFile readEntity(Cursor cursor, int offset) {
        OrderRecordAudioFile entity = new OrderRecordAudioFile(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // zipMd5
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderRecordAudioFile entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZipMd5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OrderRecordAudioFile entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderRecordAudioFile entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderRecordAudioFile entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
