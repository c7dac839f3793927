/*
 * Binds the spinner field of OrderManagementActivity from a source view by its id, failing when
 * that view is missing or not a Spinner. unbind clears the field again.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;

public class OrderManagementActivity_ViewBinding<T extends OrderManagementActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderManagementActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.navStatusTv = Utils.findRequiredViewAsType(source, R.id.nav_status_tv, "field 'navStatusTv'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navStatusTv = null;

        this.target = null;
    }
}
