package com.zalronia.colorful.travel.driver.dao;

import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;
import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;
import com.zalronia.colorful.travel.driver.model.chat.MMessageInfo;
import com.zalronia.colorful.travel.driver.model.tcp.Location;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The app's greenDAO session: one DAO per table.
 */
public class DriverDaoSession extends AbstractDaoSession {

    private final MUserDao mUserDao;
    private final OrderRecordAudioFileDao orderRecordAudioFileDao;
    private final OrderPushAmountDao orderPushAmountDao;
    private final LocationDao locationDao;
    private final MMessageInfoDao mMessageInfoDao;

    public DriverDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        mUserDao = new MUserDao(config(daoConfigMap, MUserDao.class, type), this);
        orderRecordAudioFileDao = new OrderRecordAudioFileDao(config(daoConfigMap, OrderRecordAudioFileDao.class, type), this);
        orderPushAmountDao = new OrderPushAmountDao(config(daoConfigMap, OrderPushAmountDao.class, type), this);
        locationDao = new LocationDao(config(daoConfigMap, LocationDao.class, type), this);
        mMessageInfoDao = new MMessageInfoDao(config(daoConfigMap, MMessageInfoDao.class, type), this);

        registerDao(MUser.class, mUserDao);
        registerDao(OrderRecordAudioFile.class, orderRecordAudioFileDao);
        registerDao(OrderPushAmount.class, orderPushAmountDao);
        registerDao(Location.class, locationDao);
        registerDao(MMessageInfo.class, mMessageInfoDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public MUserDao getMUserDao() {
        return mUserDao;
    }

    public OrderRecordAudioFileDao getOrderRecordAudioFileDao() {
        return orderRecordAudioFileDao;
    }

    public OrderPushAmountDao getOrderPushAmountDao() {
        return orderPushAmountDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public MMessageInfoDao getMMessageInfoDao() {
        return mMessageInfoDao;
    }

}
