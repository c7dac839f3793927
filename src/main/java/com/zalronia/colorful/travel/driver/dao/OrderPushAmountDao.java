package com.zalronia.colorful.travel.driver.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful.travel.driver.model.OrderPushAmount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_PUSH_AMOUNT".
 * ORDER_ID is unique, so insertOrReplace keeps the latest amount of each order.
 */
public class OrderPushAmountDao extends AbstractDao<OrderPushAmount, Void> {

    public static final String TABLENAME = "ORDER_PUSH_AMOUNT";

    /**
     * Properties of entity OrderPushAmount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property OrderId = new Property(0, String.class, "orderId", false, "ORDER_ID");
        public final static Property Price = new Property(1, double.class, "price", false, "PRICE");
    }


    public OrderPushAmountDao(DaoConfig config) {
        super(config);
    }

    public OrderPushAmountDao(DaoConfig config, DriverDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PUSH_AMOUNT\" (" +
                "\"ORDER_ID\" TEXT UNIQUE," + // 0: orderId
                "\"PRICE\" REAL NOT NULL );"); // 1: price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PUSH_AMOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPushAmount entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPushAmount entity) {
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
        stmt.bindDouble(2, entity.getPrice());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderPushAmount readEntity(Cursor cursor, int offset) {
        OrderPushAmount entity = new OrderPushAmount(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.getDouble(offset + 1) // price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderPushAmount entity, int offset) {
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrice(cursor.getDouble(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OrderPushAmount entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderPushAmount entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderPushAmount entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
