/*
 * Maps MMessageInfo records to and from an MMESSAGE_INFO table with three nullable text columns
 * and one NOT NULL integer, and no primary key. createTable and dropTable manage the schema. The
 * bindValues methods put an entity into statement parameters 1 to 4, and the readEntity methods
 * read it back from a cursor. Both follow the Properties ordinals, with bind index ordinal + 1 and
 * cursor column offset + ordinal, so column order changes must be made everywhere at once.
 */
package com.zalronia.colorful.travel.driver.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful.travel.driver.model.chat.MMessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMESSAGE_INFO".
 */
public class MMessageInfoDao extends AbstractDao<MMessageInfo, Void> {

    /**
     * Kept equal to the quoted name in createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "MMESSAGE_INFO";

    /**
     * Properties of entity MMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 means orderId is bound at parameter 1 and read from cursor column offset + 0.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", false, "ORDER_ID");
        public final static Property PassengerId = new Property(1, String.class, "passengerId", false, "PASSENGER_ID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * messageType is a primitive int, so its column is NOT NULL, and a missing value reads
         * back as the int the cursor returns rather than null.
         */
        public final static Property MessageType = new Property(3, int.class, "messageType", false, "MESSAGE_TYPE");
    }


    public MMessageInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MMessageInfoDao(DaoConfig config, DriverDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields "CREATE TABLE IF NOT EXISTS", so calling this against an existing table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MMESSAGE_INFO\" (" +
                "\"ORDER_ID\" TEXT," + // 0: orderId
                "\"PASSENGER_ID\" TEXT," + // 1: passengerId
                "\"MESSAGE\" TEXT," + // 2: message
                "\"MESSAGE_TYPE\" INTEGER NOT NULL );"); // 3: messageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMESSAGE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MMessageInfo entity) {
        // Clearing first matters because the three text fields are bound only when non-null. A
        // reused statement would otherwise carry the previous message's strings into this row.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        // A null orderId leaves parameter 1 unbound, which stores NULL.
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindString(2, passengerId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        // The int messageType is widened to long for binding and is always bound.
        stmt.bindLong(4, entity.getMessageType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MMessageInfo entity) {
        // Mirrors the SQLiteStatement overload through the DatabaseStatement wrapper, and both
        // must be changed together.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindString(2, passengerId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getMessageType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MMessageInfo readEntity(Cursor cursor, int offset) {
        // With offset 2, orderId comes from column 2 and messageType from column 5. The isNull
        // checks turn NULL text columns into null fields.
        MMessageInfo entity = new MMessageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passengerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.getInt(offset + 3) // messageType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MMessageInfo entity, int offset) {
        // Refills an existing instance, overwriting all four fields, including setting a text
        // field to null when its column is NULL.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassengerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MMessageInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MMessageInfo entity) {
        // Without a key type, no entity key exists to return.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MMessageInfo entity) {
        // Always false, so the base class never sees an MMessageInfo as keyed.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
