/*
 * Base activity that fixes portrait orientation, keeps the screen on, registers with the default
 * EventBus, creates a LoadingHelper and styles the status bar unless isFullScreen is true, then
 * calls initView before initData. Each lifecycle callback is pushed into a BehaviorSubject so
 * RxLifecycle transformers can end subscriptions at a matching event. onDestroy undoes the
 * registration, releases the helper and clears the self references.
 */
package com.zalronia.lib_common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;
import com.zalronia.lib_common.SdkInfo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Both hold this activity from onCreate until onDestroy sets them to null.
     */
    protected Context mContext;
    protected BaseActivity hostActivity;
    private LoadingHelper loadingHelper;
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a transformer created
     * mid-life knows the current state.
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event opposite the latest one, such as DESTROY after CREATE or
        // PAUSE after RESUME.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    protected void showMessage(String msg) {
        // Null, empty and blank messages are ignored; loadingHelper exists only between onCreate
        // and onDestroy, so calls outside that window fail.
        if (msg != null && msg.trim().length() > 0) {
            loadingHelper.show(msg);
        }
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes a plain Observable, so callers cannot cast it back and emit events.
        return lifecycleSubject.hide();
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is set before initView so subclasses can look up their views there.
        setContentView(getLayoutId());
        mContext = this;
        hostActivity = this;
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // EventBus registration needs at least one @Subscribe method, which receiverMessage
        // supplies for every subclass; the guard avoids a second registration, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingHelper = new LoadingHelper(this);
        if (!isFullScreen()) {
            // On API 23 and above the light-status-bar flag switches the status icons to dark over
            // the transparent bar; older versions get a translucent bar instead.
            if (SdkInfo.sdkVersion >= Build.VERSION_CODES.M) {
                StatusBarUtil.setTransparent(this);
                Window window = getWindow();
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                StatusBarUtil.setTranslucent(this);
            }
        }
        initView();
        initData(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // PAUSE, STOP and DESTROY are emitted before the super call, and START and RESUME after
        // it, so bound streams end before the platform tears that state down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingHelper != null) {
            loadingHelper.release();
            loadingHelper = null;
        }

        mContext = null;
        hostActivity = null;
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {

    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract boolean isFullScreen();

    protected abstract int getLayoutId();

    protected abstract void initView();
}
