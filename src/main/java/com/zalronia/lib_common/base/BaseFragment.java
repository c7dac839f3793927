/*
 * Base fragment that routes lifecycle callbacks to subclass hooks. onCreateView delegates to
 * createView. onViewCreated then registers with the default EventBus, creates a ToastHandler for
 * the host activity, caches the context and the fragment itself, and calls initViews before
 * initData. onDestroyView reverses this: it unregisters, drops queued toasts and clears the cached
 * references.
 */
package com.zalronia.lib_common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends RxFragment {
  private ToastHandler toastHandler;
  protected Context mContext;
  protected BaseFragment hostFragment;

  protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState);

  protected abstract void initViews(View view);

  protected abstract void initData(Bundle savedInstanceState);

  /**
   * Null or whitespace-only tips are ignored. Other tips must arrive while the view exists,
   * because toastHandler is only set between onViewCreated and onDestroyView.
   */
  protected void showToast(String tip) {
    if (tip == null || tip.trim().length() <= 0) {
      return;
    }
    toastHandler.showToast(tip);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // EventBus throws if the same subscriber registers twice, so the check guards against repeated
    // onViewCreated calls.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    toastHandler = new ToastHandler(getActivity());
    this.mContext = getContext();
    this.hostFragment = this;
    // initViews runs first so that initData can fill views that already exist.
    initViews(view);
    initData(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return createView(inflater, container, savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (toastHandler != null) {
      // Removes toasts still queued so none appear after the view is gone.
      toastHandler.cancelPending();
      toastHandler = null;
    }
    this.mContext = null;
    this.hostFragment = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiverMessage(Intent intent) {

  }

}
