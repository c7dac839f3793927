/*
 * Contract for a screen that supplies the phone, image code and SMS code, starts a code countdown
 * and shows toasts.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

public interface ProtocolView {

    void showToast(String msg);

    void startCodeCountdown();

    BaseActivity getActivity();

    String getPhone();

    String getImageCode();

    String getSmsCode();
}
