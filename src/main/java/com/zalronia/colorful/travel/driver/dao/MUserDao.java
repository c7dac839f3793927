package com.zalronia.colorful.travel.driver.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful.travel.driver.model.MUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSER".
 * Holds at most one row, the logged-in driver (MUser.saveInDB clears the table first).
 */
public class MUserDao extends AbstractDao<MUser, Void> {

    public static final String TABLENAME = "MUSER";

    /**
     * Properties of entity MUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Birthday = new Property(0, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Gender = new Property(2, int.class, "gender", false, "GENDER");
        public final static Property EmergContactor = new Property(3, String.class, "emergContactor", false, "EMERG_CONTACTOR");
        public final static Property HeadImageUrl = new Property(4, String.class, "headImageUrl", false, "HEAD_IMAGE_URL");
        public final static Property EmergPhone = new Property(5, String.class, "emergPhone", false, "EMERG_PHONE");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        public final static Property Password = new Property(7, String.class, "password", false, "PASSWORD");
        public final static Property CompanyId = new Property(8, String.class, "companyId", false, "COMPANY_ID");
        public final static Property DriverId = new Property(9, String.class, "driverId", false, "DRIVER_ID");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IdPhotoId = new Property(11, String.class, "idPhotoId", false, "ID_PHOTO_ID");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property NativePlace = new Property(13, String.class, "nativePlace", false, "NATIVE_PLACE");
        public final static Property DriverPhone = new Property(14, String.class, "driverPhone", false, "DRIVER_PHONE");
        public final static Property ContactAddress = new Property(15, String.class, "contactAddress", false, "CONTACT_ADDRESS");
        public final static Property State = new Property(16, int.class, "state", false, "STATE");
        public final static Property IdNum = new Property(17, String.class, "idNum", false, "ID_NUM");
        public final static Property EmergencyContactAddress = new Property(18, String.class, "emergencyContactAddress", false, "EMERGENCY_CONTACT_ADDRESS");
        public final static Property CarCardNum = new Property(19, String.class, "carCardNum", false, "CAR_CARD_NUM");
        public final static Property PlateColor = new Property(20, String.class, "plateColor", false, "PLATE_COLOR");
        public final static Property Seats = new Property(21, String.class, "seats", false, "SEATS");
        public final static Property Brand = new Property(22, String.class, "brand", false, "BRAND");
        public final static Property VehicleColor = new Property(23, String.class, "vehicleColor", false, "VEHICLE_COLOR");
    }


    public MUserDao(DaoConfig config) {
        super(config);
    }

    public MUserDao(DaoConfig config, DriverDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSER\" (" +
                "\"BIRTHDAY\" TEXT," + // 0: birthday
                "\"ADDRESS\" TEXT," + // 1: address
                "\"GENDER\" INTEGER NOT NULL," + // 2: gender
                "\"EMERG_CONTACTOR\" TEXT," + // 3: emergContactor
                "\"HEAD_IMAGE_URL\" TEXT," + // 4: headImageUrl
                "\"EMERG_PHONE\" TEXT," + // 5: emergPhone
                "\"TOKEN\" TEXT," + // 6: token
                "\"PASSWORD\" TEXT," + // 7: password
                "\"COMPANY_ID\" TEXT," + // 8: companyId
                "\"DRIVER_ID\" TEXT," + // 9: driverId
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"ID_PHOTO_ID\" TEXT," + // 11: idPhotoId
                "\"NAME\" TEXT," + // 12: name
                "\"NATIVE_PLACE\" TEXT," + // 13: nativePlace
                "\"DRIVER_PHONE\" TEXT," + // 14: driverPhone
                "\"CONTACT_ADDRESS\" TEXT," + // 15: contactAddress
                "\"STATE\" INTEGER NOT NULL," + // 16: state
                "\"ID_NUM\" TEXT," + // 17: idNum
                "\"EMERGENCY_CONTACT_ADDRESS\" TEXT," + // 18: emergencyContactAddress
                "\"CAR_CARD_NUM\" TEXT," + // 19: carCardNum
                "\"PLATE_COLOR\" TEXT," + // 20: plateColor
                "\"SEATS\" TEXT," + // 21: seats
                "\"BRAND\" TEXT," + // 22: brand
                "\"VEHICLE_COLOR\" TEXT );"); // 23: vehicleColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MUser entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MUser entity) {
        stmt.clearBindings();
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(1, birthday);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        stmt.bindLong(3, entity.getGender());
 
        String emergContactor = entity.getEmergContactor();
        if (emergContactor != null) {
            stmt.bindString(4, emergContactor);
        }
 
        String headImageUrl = entity.getHeadImageUrl();
        if (headImageUrl != null) {
            stmt.bindString(5, headImageUrl);
        }
 
        String emergPhone = entity.getEmergPhone();
        if (emergPhone != null) {
            stmt.bindString(6, emergPhone);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(8, password);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(9, companyId);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(10, driverId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String idPhotoId = entity.getIdPhotoId();
        if (idPhotoId != null) {
            stmt.bindString(12, idPhotoId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(14, nativePlace);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(15, driverPhone);
        }
 
        String contactAddress = entity.getContactAddress();
        if (contactAddress != null) {
            stmt.bindString(16, contactAddress);
        }
        stmt.bindLong(17, entity.getState());
 
        String idNum = entity.getIdNum();
        if (idNum != null) {
            stmt.bindString(18, idNum);
        }
 
        String emergencyContactAddress = entity.getEmergencyContactAddress();
        if (emergencyContactAddress != null) {
            stmt.bindString(19, emergencyContactAddress);
        }
 
        String carCardNum = entity.getCarCardNum();
        if (carCardNum != null) {
            stmt.bindString(20, carCardNum);
        }
 
        String plateColor = entity.getPlateColor();
        if (plateColor != null) {
            stmt.bindString(21, plateColor);
        }
 
        String seats = entity.getSeats();
        if (seats != null) {
            stmt.bindString(22, seats);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(23, brand);
        }
 
        String vehicleColor = entity.getVehicleColor();
        if (vehicleColor != null) {
            stmt.bindString(24, vehicleColor);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MUser readEntity(Cursor cursor, int offset) {
        MUser entity = new MUser(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // birthday
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.getInt(offset + 2), // gender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emergContactor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headImageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emergPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // token
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // password
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // companyId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // driverId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // idPhotoId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nativePlace
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // driverPhone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contactAddress
            cursor.getInt(offset + 16), // state
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // idNum
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // emergencyContactAddress
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // carCardNum
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // plateColor
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // seats
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // brand
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // vehicleColor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MUser entity, int offset) {
        entity.setBirthday(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.getInt(offset + 2));
        entity.setEmergContactor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmergPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPassword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompanyId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDriverId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdPhotoId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNativePlace(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDriverPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContactAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setState(cursor.getInt(offset + 16));
        entity.setIdNum(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEmergencyContactAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCarCardNum(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPlateColor(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSeats(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBrand(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVehicleColor(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MUser entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MUser entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
