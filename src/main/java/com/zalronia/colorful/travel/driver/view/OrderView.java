package com.zalronia.colorful.travel.driver.view;

import android.support.annotation.NonNull;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MFTPUpdate;
import com.zalronia.colorful.travel.driver.model.OrderDetail;

import java.util.List;

/**
 * 订单View
 */
public interface OrderView {

    /**
     * 显示订单列表
     * @param od List对象
     */
    void showOrders(List<OrderDetail> od);

    /**
     * 显示FTP更新日志
     * @param ftp MFTPUpdate
     */
    void showFtpUpdate(MFTPUpdate ftp);

    String getDriverPhone();

    String getIpAddress();

    String getImei();

    String getOrderId();

    /**
     * Not a BaseView, so activity and ids are declared directly, and messages go through
     * showToast rather than showMessage.
     */
    BaseActivity getActivity();

    String getUserToken();

    String getDeviceModel();

    void setOrderMode(int page);

    void showOrderCount(String msg);

    void showToast(String msg);

    // 显示接用户
    void showPickup();

    void openApplicationCenter();

    void goOnline(boolean visible);

    void setTipsImageVisible(boolean visible);

    void setTipsTextVisible(boolean visible);

    void setRecoveryOrderListVisible(boolean visible);

    void setStartOrderButtonVisible(boolean visible);

    void setNavigateOnReceive(boolean visible);

    void openDriverReport();

    void openSettings();

    void onPayClick();

    void onCancelClick();

    void onTokenInvalid();

    void onTokenRefreshed();

    void hidePickup();

    void hideDrop();

    String getMacAddress();

    /**
     * 获取司机ID
     *
     * @return String
     */
    String getDriverId();

    /**
     * 获取IMSI
     *
     * @return String
     */
    String getImsi();

    /**
     * 获取设备类型
     *
     * @return int
     */
    int getDeviceType();

    /**
     * 获取请求类型
     *
     * @return int
     */
    int getRequestType();

    /**
     * 获取用户类型
     *
     * @return int 用户类型
     */
    int getUserType();


    /**
     * 显示单个订单
     *
     * @param order 司机订单
     */
    void showOrderDetail(@NonNull OrderDetail order);

    /**
     * 显示在线时长（分钟）
     *
     * @param s int
     */
    void showOnlineTime(int s);

    /**
     * 接单模式设置成功
     *
     * @param s int
     */
    void onOrderModeSaved(int s);

    /**
     * 获取系统版本
     *
     * @return String
     */
    String getSystemVersion();

    /**
     * 获取设备品牌
     * @return String
     */
    String getDeviceBrand();
}
