package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.BlacklistBean;
import com.zalronia.colorful.travel.driver.model.OrderDetail;

import java.util.List;

/**
 * 黑名单View
 */
public interface BlacklistView extends BaseView {

    /**
     * 黑名单项已移除
     */
    void onBlacklistItemRemoved(BlacklistBean blacklist);

    /**
     * 追加黑名单数据
     */
    void appendBlacklist(boolean isHaveMore, List<BlacklistBean> blacklist);

    /**
     * 显示黑名单
     */
    void showBlacklist(boolean isHaveMore,List<BlacklistBean> blacklist);

    /**
     * 设置没有更多数据
     */
    void setNoMoreData(boolean noMoreData);

    /**
     * 显示订单
     *
     * @param detail 订单详情
     */
    void showOrderDetail(OrderDetail detail);
}
