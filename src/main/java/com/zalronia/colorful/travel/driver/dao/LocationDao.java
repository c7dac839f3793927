/*
 * Maps Location records to and from a nine-column LOCATION table that has no primary key.
 * createTable and dropTable manage the schema. The bindValues methods write an entity's fields
 * into statement parameters 1 to 9, and the readEntity methods read them back from a cursor. One
 * column order ties all of these together: the Properties ordinals, the CREATE TABLE list, the
 * bind index (ordinal + 1) and the cursor position (offset + ordinal). Reordering or adding a
 * column means changing every one of them.
 */
package com.zalronia.colorful.travel.driver.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful.travel.driver.model.tcp.Location;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCATION".
 */
public class LocationDao extends AbstractDao<Location, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. For example, Longitude has ordinal 0, so it is
         * bound at parameter 1 and read at cursor column offset + 0.
         */
        public final static Property Longitude = new Property(0, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Speed = new Property(2, int.class, "speed", false, "SPEED");
        public final static Property Direction = new Property(3, int.class, "direction", false, "DIRECTION");
        /**
         * DriverId and AddressCode are the only nullable columns; every primitive-typed property
         * maps to a NOT NULL column.
         */
        public final static Property DriverId = new Property(4, String.class, "driverId", false, "DRIVER_ID");
        public final static Property AddressCode = new Property(5, String.class, "addressCode", false, "ADDRESS_CODE");
        public final static Property PositionTime = new Property(6, long.class, "positionTime", false, "POSITION_TIME");
        public final static Property Elevation = new Property(7, int.class, "elevation", false, "ELEVATION");
        public final static Property Accuracy = new Property(8, float.class, "accuracy", false, "ACCURACY");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class so that this DAO is tied to that DriverDaoSession.
     */
    public LocationDao(DaoConfig config, DriverDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the SQL starts "CREATE TABLE IF NOT EXISTS "LOCATION" (", so a repeated call
        // on an existing table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" +
                "\"LONGITUDE\" REAL NOT NULL ," + // 0: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"SPEED\" INTEGER NOT NULL ," + // 2: speed
                "\"DIRECTION\" INTEGER NOT NULL ," + // 3: direction
                "\"DRIVER_ID\" TEXT," + // 4: driverId
                "\"ADDRESS_CODE\" TEXT," + // 5: addressCode
                "\"POSITION_TIME\" INTEGER NOT NULL ," + // 6: positionTime
                "\"ELEVATION\" INTEGER NOT NULL ," + // 7: elevation
                "\"ACCURACY\" REAL NOT NULL );"); // 8: accuracy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        // The statement may be reused across inserts, so its bindings are cleared first. Otherwise
        // a null driverId would keep the previous row's value in parameter 5.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getLongitude());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindLong(3, entity.getSpeed());
        stmt.bindLong(4, entity.getDirection());
 
        String driverId = entity.getDriverId();
        // A null string is simply not bound, so after clearBindings the parameter stays NULL,
        // which the nullable TEXT column accepts.
        if (driverId != null) {
            stmt.bindString(5, driverId);
        }
 
        String addressCode = entity.getAddressCode();
        if (addressCode != null) {
            stmt.bindString(6, addressCode);
        }
        stmt.bindLong(7, entity.getPositionTime());
        stmt.bindLong(8, entity.getElevation());
        // accuracy is a float widened to double for binding, and readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(9, entity.getAccuracy());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
        // wrapper, so the two overloads must be kept identical.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getLongitude());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindLong(3, entity.getSpeed());
        stmt.bindLong(4, entity.getDirection());
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(5, driverId);
        }
 
        String addressCode = entity.getAddressCode();
        if (addressCode != null) {
            stmt.bindString(6, addressCode);
        }
        stmt.bindLong(7, entity.getPositionTime());
        stmt.bindLong(8, entity.getElevation());
        stmt.bindDouble(9, entity.getAccuracy());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // The offset lets a Location be read from a cursor where its columns do not start at 0.
        // With offset 3, longitude comes from column 3 and accuracy from column 11. The isNull
        // checks turn NULL text columns into null strings.
        Location entity = new Location(
            cursor.getDouble(offset + 0), // longitude
            cursor.getDouble(offset + 1), // latitude
            cursor.getInt(offset + 2), // speed
            cursor.getInt(offset + 3), // direction
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // driverId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addressCode
            cursor.getLong(offset + 6), // positionTime
            cursor.getInt(offset + 7), // elevation
            cursor.getFloat(offset + 8) // accuracy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructing overload.
        entity.setLongitude(cursor.getDouble(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setSpeed(cursor.getInt(offset + 2));
        entity.setDirection(cursor.getInt(offset + 3));
        entity.setDriverId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddressCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPositionTime(cursor.getLong(offset + 6));
        entity.setElevation(cursor.getInt(offset + 7));
        entity.setAccuracy(cursor.getFloat(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Location entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Location entity) {
        // With no key type, there is no per-entity key to return.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Location entity) {
        // Always false, so the base class never treats a Location as already carrying a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entities of this DAO may be updated.
        return true;
    }
    
}
