package com.zalronia.colorful.travel.driver.view;

/**
 * Redeclaring showMessage changes only its parameter name and doc; calls through BaseView reach
 * the same method.
 */
public interface FilterView extends BaseView {

    /**
     * 显示消息
     */
    @Override
    void showMessage(String errorMsg);

    /**
     * 得到司机手机号
     */
    String getDriverPhone();

    /**
     * 显示载入
     */
    void showLoading();

    /**
     * 取消显示框
     */
    void hideLoading();

    /**
     * 显示空页面
     */
    void showEmptyView();

    /**
     * 隐藏空页面
     */
    void hideEmptyView();

    /**
     * 点击列表
     */
    void onItemClick();

    /**
     * 改变筛选条件
     */
    void onFilterChange();

    /**
     * 改变排序
     */
    void onSortChange();

    /**
     * 改变刷新
     */
    void onRefreshChange();


    /**
     * 选择所有
     */
    void onSelectAll();


    /**
     * 取消选择
     */
    void onCancelSelect();

}
