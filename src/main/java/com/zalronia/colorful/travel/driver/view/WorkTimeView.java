package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.MWorkTimeHistory;

import java.util.List;

/**
 * 工作时间的View
 */
public interface WorkTimeView extends BaseView {

    /**
     * 加载工作时间失败
     * @param refreshType
     */
    void onLoadFailed(int refreshType);

    /**
     * 加载工作时间历史表
     * @param transactions
     */
    void showWorkTimeList(List<MWorkTimeHistory> transactions,int state);

    /**
     * 第几页
     * @return
     */
    int getPageIndex();

    /**
     * 得到大小
     * @return
     */
    int getPageSize();
}
