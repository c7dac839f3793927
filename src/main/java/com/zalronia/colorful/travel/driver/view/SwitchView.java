package com.zalronia.colorful.travel.driver.view;

/**
 * 开关的View
 */
public interface SwitchView extends BaseView{
    /**
     * 设置switch是否打开
     * @param checked
     */
    void setSwitchChecked(boolean checked);

    /**
     * 刷新switch状态
     */
    void refreshSwitch();
}
