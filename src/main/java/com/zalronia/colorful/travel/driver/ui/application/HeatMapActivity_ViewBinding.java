/*
 * Binds HeatMapActivity's three annotated view fields from a root view and clears them again on
 * unbind. The constructor looks up and casts each id, and unbind nulls the fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalronia.colorful.travel.driver.R;

public class HeatMapActivity_ViewBinding<T extends HeatMapActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HeatMapActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the given class; the quoted
        // field name goes into that error message.
        target.imgHeaderLeft = Utils.findRequiredViewAsType(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.heatmap_mapview, "field 'mapView'", MapView.class);
        target.heatmapTypeSpn = Utils.findRequiredViewAsType(source, R.id.heatmap_type_spn, "field 'heatmapTypeSpn'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHeaderLeft = null;
        target.mapView = null;
        target.heatmapTypeSpn = null;

        this.target = null;
    }
}
