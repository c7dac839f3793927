/*
 * Contract for an input screen that shows a title and toasts, exposes title, hint and suffix text,
 * hides the keyboard and clears its value.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 安全输入View
 */
public interface SecureInputView {

    void showToast(String msg);

    void showTitle(String msg);

    BaseActivity getActivity();

    String getTitleText();

    void hideKeyboard();

    String getHint();

    String getSuffix();

    void clearValue();
}
