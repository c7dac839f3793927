/*
 * Contract for any object that can return its BaseActivity.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * Activity持有器
 */
public interface ActivityHolder {

    BaseActivity getActivity();
}
