package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.MWorkTimeHistory;

import java.util.List;

/**
 * 工作时间的View
 */
public interface WorkTimeView extends BaseView {

    /**
     * 显示选中的时间
     * @param selected
     */
    void showSelectedTime(int selected);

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
