package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.OrderLocationInfo;
import com.zalronia.colorful.travel.driver.model.OrderPriceDetail;

import java.util.List;

/**
 * 订单的View
 */
public interface OrderPriceView extends BaseView{

    /**
     *  加载完成
     */
    void finishLoading();

    /**
     * 显示加载状态
     * @param visible
     */
    void setLoadingVisible(boolean visible);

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
