/*
 * Binds and releases the three text views of a blacklist row holder. The constructor looks each
 * view up by id in the row view and stores it on the holder. unbind sets those fields back to null
 * so the holder stops referencing the views. Each binding can be released once; a second unbind
 * throws.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;

public class BlacklistRvAdapter$BlacklistViewHolder_ViewBinding<T extends BlacklistRvAdapter.BlacklistViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlacklistRvAdapter$BlacklistViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView. The quoted field name goes into that error message.
    target.blacklistPassengerPhoneTv = Utils.findRequiredViewAsType(source, R.id.blacklist_passenger_phone_tv, "field 'blacklistPassengerPhoneTv'", TextView.class);
    target.blacklistDeleteTv = Utils.findRequiredViewAsType(source, R.id.blacklist_delete_tv, "field 'blacklistDeleteTv'", TextView.class);
    target.blacklistUpdateTimeTv = Utils.findRequiredViewAsType(source, R.id.blacklist_update_time_tv, "field 'blacklistUpdateTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blacklistPassengerPhoneTv = null;
    target.blacklistDeleteTv = null;
    target.blacklistUpdateTimeTv = null;

    // Clearing target is what makes a repeated unbind hit the exception above instead of silently
    // nulling fields again.
    this.target = null;
  }
}
