/*
 * Contract for a screen that shows a warning, reads the phone, password and SMS code, and is told
 * when login succeeds.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 警告View
 */
public interface WarningView {

    void showWarning(String nickname);

    void showToast(String msg);

    BaseActivity getActivity();

    String getPhone();

    void onLoginSuccess();

    String getPassword();

    String getSmsCode();
}
