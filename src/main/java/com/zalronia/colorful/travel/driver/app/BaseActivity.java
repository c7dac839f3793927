/*
 * Base screen for subclasses. onCreate sets the layout from getLayoutId, registers with EventBus,
 * styles the status bar, then calls initViews followed by initData. Each lifecycle callback pushes
 * its ActivityEvent into a BehaviorSubject, and the RxLifecycle methods read from it so presenters
 * can end streams at the matching event. A finger-down outside a focused EditText hides the
 * keyboard. The toast helpers forward to CTApplication unless the screen is finishing.
 */
package com.zalronia.colorful.travel.driver.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaeger.library.StatusBarUtil;
import com.zalronia.colorful.travel.driver.utlils.ViewUtils;
import com.zalronia.lib_common.SdkInfo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Both fields are set to this in onCreate and are null before it runs.
     */
    protected Context mContext;
    protected BaseActivity currentActivity;

    /**
     * Returning true keeps the window's default status bar; false lets onCreate apply the
     * transparent or translucent styling.
     */
    protected abstract boolean isStatusBarIgnored();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a transformer created
     * partway through the lifecycle still sees the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    protected void openActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(this, clz));
    }

    protected void openActivityForResult(Class<? extends Activity> clz, int requestCode) {
        startActivityForResult(new Intent(this, clz), requestCode);
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() wraps the subject so callers can observe events but cannot cast it back and emit
        // their own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs the latest event with its closing partner. A stream bound after
        // RESUME ends at PAUSE, after START at STOP, and after CREATE at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    protected void showToastTop(String str) {
        // Once finish() has been called, the message is dropped instead of being shown over a
        // screen that is going away.
        if(!isFinishing()) {
            CTApplication.getInstance().showToastTop(str);
        }
    }

    protected void showToastCenter(String str) {
        if(!isFinishing()) {
            CTApplication.getInstance().showToastCenter(str);
        }
    }

    public void showToastRes(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void showToast(CharSequence msg) {
        if (!isFinishing()) {
            CTApplication.getInstance().showToast(msg);
        }
    }

    @CallSuper @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews runs, so child views looked up there already exist.
        setContentView(getLayoutId());
        mContext = this;
        currentActivity = this;
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // The guard matters because EventBus.register throws if the same subscriber is registered
        // twice, for example when a subclass already registered itself.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!isStatusBarIgnored()) {
            // On API 23 and above the bar is made transparent and given the light flag, which
            // draws dark icons; lower levels only get a translucent bar.
            if (SdkInfo.sdkVersion >= Build.VERSION_CODES.M) {
                //6.0才用动态修改statusbar颜色
                StatusBarUtil.setTransparent(this);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                StatusBarUtil.setTranslucent(this);
            }
        }
        // initViews runs before initData, so the data step can fill views that are already bound.
        // Only initData receives savedInstanceState.
        initViews();
        initData(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override @CallSuper
    protected void onPause() {
        // The closing events are emitted before the super call, so streams bound to PAUSE, STOP or
        // DESTROY are disposed while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        // This pairs with the registration in onCreate; without it the default EventBus keeps a
        // reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down is checked. If the focused view is an EditText and the raw screen point
        // falls outside it, the soft keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                if (!ViewUtils.isPointInView(v, ev.getRawX(), ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev);
    }

    //隐藏软键盘
    protected void hideKeyboard(){
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // These checks cover no focused view, a view without a window token, a missing service,
        // and an inactive input method.
        if (view != null && view.getWindowToken() != null && inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {

    }

}
