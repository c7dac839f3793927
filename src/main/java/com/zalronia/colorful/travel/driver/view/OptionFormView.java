package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 选择表单View
 */
public interface OptionFormView {

    /**
     * Same values as the OptionView constants but declared separately, so changing one set leaves
     * the other untouched.
     */
    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int OPTION_2 = 2;
    int OPTION_3 = 3;
    int OPTION_4 = 4;

    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 清空输入框文字
     */
    void clearValue();

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 点击提交
     */
    void onNext2();

    /**
     * 点击回退
     */
    void onPrev();

    /**
     * 点击确认
     */
    void onConfirm();

    /**
     * 点击取消
     */
    void onCancel();

    void onReset();

    /**
     * 获取电话号码
     * @return 电话号码
     */
    String getPhone();

    /**
     * 获取验证码
     * @return 验证码
     */
    String getVerifyCode();

    /**
     * 获取验证状态
     * @return 验证状态
     */
    boolean isValid();

    /**
     * Takes a plain int; the type does not limit it to OPTION_0 through OPTION_4.
     */
    void setOption(int option);

    void showHint(String hint);

    void showTitle(String value);

    void showSubtitle(String subtitle);

    void setSubmitEnabled(boolean visible);

    void showToast(String title);

    String getTitleText();

    String getValue();

    String getUnit();

    String getHint();

    String getSuffix();
}
