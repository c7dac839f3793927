package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.MUsefulExpressions;

import java.util.List;

/**
 * 常用语View
 */
public interface ExpressionView extends BaseView {
    /**
     * 显示Expression
     */
    void showExpression(String errorMsg);

    /**
     * 得到订单id
     */
    String getOrderId();

    /**
     * 清空常用语
     */
    void clearExpressions();

    /**
     * 刷新常用语
     */
    void refreshExpressions();

    /**
     * 显示常用语列表
     */
    void showExpressionList(List<MUsefulExpressions> usefulExpressions);
}
