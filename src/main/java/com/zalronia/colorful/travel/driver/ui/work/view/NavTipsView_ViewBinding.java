/*
 * Assigns NavTipsView's four TextViews and its NextTurnTipView from the inflated hierarchy, then
 * nulls them all on unbind so the target no longer holds those views. It keeps one target and
 * allows a single unbind.
 */
package com.zalronia.colorful.travel.driver.ui.work.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.navi.view.NextTurnTipView;
import com.zalronia.colorful.travel.driver.R;

public class NavTipsView_ViewBinding<T extends NavTipsView> implements Unbinder {
  protected T target;

  @UiThread
  public NavTipsView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has the wrong type,
    // so the layout must contain all five ids with matching classes.
    target.curRetainDistanceTv = Utils.findRequiredViewAsType(source, R.id.cur_retain_distance_tv, "field 'curRetainDistanceTv'", TextView.class);
    target.nextRoadNameTv = Utils.findRequiredViewAsType(source, R.id.next_road_name_tv, "field 'nextRoadNameTv'", TextView.class);
    target.pathRetainDistanceTv = Utils.findRequiredViewAsType(source, R.id.path_retain_distance_tv, "field 'pathRetainDistanceTv'", TextView.class);
    target.pathRetainTimeTv = Utils.findRequiredViewAsType(source, R.id.path_retain_time_tv, "field 'pathRetainTimeTv'", TextView.class);
    target.nextTurnTipView = Utils.findRequiredViewAsType(source, R.id.mNextTurnTipView, "field 'nextTurnTipView'", NextTurnTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice reaches this throw, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.curRetainDistanceTv = null;
    target.nextRoadNameTv = null;
    target.pathRetainDistanceTv = null;
    target.pathRetainTimeTv = null;
    target.nextTurnTipView = null;

    this.target = null;
  }
}
