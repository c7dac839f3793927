/*
 * Contract for a single-value entry screen: callers set the option and the title, subtitle and
 * hint, then read back the value, unit, hint and suffix, or clear or submit it.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 选项View
 */
public interface OptionView {

    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int OPTION_2 = 2;
    int OPTION_3 = 3;
    int OPTION_4 = 4;

    /**
     * 获取activity
     * @return BaseActivity
     */
    BaseActivity getActivity();

    /**
     * 清空OptionValue
     */
    void clearValue();

    /**
     * 提交Option
     */
    void submitValue();

    void setOption(int option);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showHint(String hint);


    String getTitleText();

    String getValue();

    String getUnit();

    String getHint();

    String getSuffix();
}
