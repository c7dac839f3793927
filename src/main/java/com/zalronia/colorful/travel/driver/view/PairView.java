package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * A standalone interface that does not extend BaseView, so it has no id getters.
 */
public interface PairView {

    void showPair(String nickname,String title);

    void showToast(String msg);

    BaseActivity getActivity();

    String getTitleText();

    void refreshPair();
}
