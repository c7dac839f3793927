package com.zalronia.colorful.travel.driver.model.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalronia.colorful.travel.driver.app.BaseJsonModel;
import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.dao.MMessageInfoDao;

import java.util.List;

/**
 * A chat message of an order, kept in the MMESSAGE_INFO table. messageType 1 is sent by the
 * driver, 2 received from the passenger; it is also the chat list's item type.
 */
public class MMessageInfo extends BaseJsonModel implements MultiItemEntity {

    private String orderId;
    private String passengerId;
    private String message;
    private int messageType;

    public MMessageInfo(String orderId, String passengerId, String message, int messageType) {
        this.orderId = orderId;
        this.passengerId = passengerId;
        this.message = message;
        this.messageType = messageType;
    }

    public MMessageInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public int getItemType() {
        return messageType;
    }

    /**
     * @return the new row id
     */
    public long saveDB() {
        return DaoManager.getInstance().getDaoSession().getMMessageInfoDao().insert(this);
    }

    public static List<MMessageInfo> getCurrentMessageInfo(String orderId) {
        return DaoManager.getInstance().getDaoSession().getMMessageInfoDao().queryBuilder()
                .where(MMessageInfoDao.Properties.OrderId.eq(orderId)).list();
    }

    public static void clearDBMessage(String orderId) {
        DaoManager.getInstance().getDaoSession().getMMessageInfoDao().queryBuilder()
                .where(MMessageInfoDao.Properties.OrderId.eq(orderId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
