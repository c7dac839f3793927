/*
 * Contract for a screen that reads a phone number, shows an account state or a toast, and is told
 * when a password check passes.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

public interface PairView {

    void showAccountState(String code,String msg);

    void showToast(String msg);

    BaseActivity getActivity();

    String getPhone();

    void onPasswordVerified();
}
