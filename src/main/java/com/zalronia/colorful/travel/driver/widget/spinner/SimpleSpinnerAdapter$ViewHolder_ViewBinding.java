/*
 * Binds a SimpleSpinnerAdapter.ViewHolder's title TextView from an item view and clears it again.
 * The constructor looks the view up once. unbind nulls the field and then the stored target, so a
 * second unbind call throws.
 */
package com.zalronia.colorful.travel.driver.widget.spinner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;

public class SimpleSpinnerAdapter$ViewHolder_ViewBinding<T extends SimpleSpinnerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SimpleSpinnerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException if spinner_item_title
        // is absent from source or is not a TextView.
        target.spinnerItemTitle = Utils.findRequiredViewAsType(source, R.id.spinner_item_title, "field 'spinnerItemTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spinnerItemTitle = null;

        this.target = null;
    }
}
