/*
 * Generated ButterKnife binder for BlacklistManagementActivity, created through ButterKnife.bind
 * in initViews. It assigns the header, list, footer and refresh-layout fields from the source view
 * and routes both header taps to onViewClicked through debounced listeners. unbind clears every
 * field and listener once. A second call throws.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zalronia.colorful.travel.driver.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 功能：黑名单管理视图绑定
 */
public class BlacklistManagementActivity_ViewBinding<T extends BlacklistManagementActivity> implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings are already gone.
   */
  protected T target;

  private View imgHeaderLeftView;

  /**
   * Saved so its listener can be removed after the target's txtHeaderRight field is nulled.
   */
  private View txtHeaderRightView;

  @UiThread
  public BlacklistManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft' and method 'onViewClicked'");
    target.imgHeaderLeft = Utils.castView(view, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
    imgHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    // The right header text shares onViewClicked with the back icon. The activity switches on the
    // view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.txtHeaderRight, "field 'txtHeaderRight' and method 'onViewClicked'");
    target.txtHeaderRight = Utils.castView(view, R.id.txtHeaderRight, "field 'txtHeaderRight'", TextView.class);
    txtHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list, footer and refresh layout are field-only bindings with no listeners. The activity
    // attaches its own in initMenuAndList.
    target.blacklistRv = Utils.findRequiredViewAsType(source, R.id.blacklist_rv, "field 'blacklistRv'", SwipeRecyclerView.class);
    target.blacklistCf = Utils.findRequiredViewAsType(source, R.id.blacklist_cf, "field 'blacklistCf'", ClassicsFooter.class);
    target.blacklistSrl = Utils.findRequiredViewAsType(source, R.id.blacklist_srl, "field 'blacklistSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.txtHeaderRight = null;
    target.blacklistRv = null;
    target.blacklistCf = null;
    target.blacklistSrl = null;

    imgHeaderLeftView.setOnClickListener(null);
    imgHeaderLeftView = null;
    txtHeaderRightView.setOnClickListener(null);
    txtHeaderRightView = null;

    this.target = null;
  }
}
