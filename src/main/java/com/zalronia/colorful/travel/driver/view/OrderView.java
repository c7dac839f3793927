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

    String getStartTime();

    String getEndTime();

    /**
     * A String status, separate from the int getSelectedStatus; the interface does not tie the two
     * together.
     */
    String getOrderStatus();

    /**
     * Not a BaseView, so activity and ids are declared directly, and messages go through
     * showNotice or showToast rather than showMessage.
     */
    BaseActivity getActivity();

    String getUserToken();

    String getPickupAddress();

    void setSelectedPage(int page);

    void showNotice(String msg);

    void showToast(String msg);

    // 显示接用户， 显示结束行程
    void showPickup();

    void showDrop();

    /**
     * Each set*Visible toggles one action, and each has a matching on*Click handler below.
     */
    void setPickupVisible(boolean visible);

    void setDropVisible(boolean visible);

    void setPayVisible(boolean visible);

    void setCancelVisible(boolean visible);

    void setRateVisible(boolean visible);

    void setCallVisible(boolean visible);

    void onPickupClick();

    void onDropClick();

    void onPayClick();

    void onCancelClick();

    void onRateClick();

    void onCallClick();

    /**
     * These exist alongside setPickupVisible and setDropVisible, so both paths must leave the same
     * state.
     */
    void hidePickup();

    void hideDrop();

    String getKeyword();

    /**
     * 获取司机ID
     *
     * @return String
     */
    String getDriverId();

    /**
     * 获取车型
     *
     * @return String
     */
    String getCarType();

    /**
     * 获取页码
     *
     * @return int
     */
    int getPageIndex();

    /**
     * 获取每页数量
     *
     * @return int
     */
    int getPageSize();

    /**
     * 获取选中的订单状态
     *
     * @return int 订单状态
     */
    int getSelectedStatus();


    /**
     * 显示单个订单
     *
     * @param order 司机订单
     */
    void showOrderDetail(@NonNull OrderDetail order);

    /**
     * 设置选中状态
     *
     * @param s int
     */
    void setSelectedStatus(int s);

    /**
     * 设置选中类型
     *
     * @param s int
     */
    void setSelectedType(int s);

    /**
     * 得到下车地址
     *
     * @return String
     */
    String getDropAddress();

    /**
     * 获取备注
     * @return String
     */
    String getRemark();
}
