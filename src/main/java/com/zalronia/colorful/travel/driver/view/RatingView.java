package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MRating;

import java.util.List;

/**
 * 乘客对司机评价Activity View
 */
public interface RatingView {

    /**
     * 获取userId
     * @return
     */
    String getUserToken();
    /**
     * 获取driverId
     * @return
     */
    String getDriverId();

    /**
     * This interface does not extend BaseView, so getActivity is declared here and implementers
     * need not provide showMessage.
     */
    BaseActivity getActivity();

    /**
     * 加载评分列表
     * @param ratings
     */
    void showRatings(List<MRating> ratings);

    /**
     * 显示平均评分
     * @param mean
     */
    void showAverageRating(float mean);

}
