package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.OrderLocationInfo;
import com.zalronia.colorful.travel.driver.model.OrderPriceDetail;

import java.util.List;

/**
 * 订单的View
 */
public interface OrderPriceView extends BaseView{

    /**
     *  已加入黑名单
     */
    void onBlacklistAdded();

    /**
     * 设置加入黑名单是否可见
     * @param visible
     */
    void setAddBlacklistVisible(boolean visible);

    /**
     * 加载地址
     * @param locations
     */
    void showLocations(List<OrderLocationInfo> locations);

    /**
     * 加载价格明细
     * @param detail
     */
    void showPriceDetail(OrderPriceDetail detail);
}
