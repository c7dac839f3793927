/*
 * An abstract dialog that wraps a subclass's view in two LinearLayouts, sizes the inner one from
 * ratios of the screen, and plays optional enter and exit animations on it. onCreate builds
 * rootLayout, then contentLayout, then createContentView(), and chooses between wrap-content and
 * full-width window content. onAttachedToWindow then calls initViews(), applies the width and
 * height ratios, and runs the enter animation, after which an optional timed auto-dismiss starts.
 * dismiss() goes through the exit animation when one is set, and the animating flags block touches
 * and back presses until the animations finish.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalronia.colorful.travel.driver.utlils.BaseViewAnimator;
import com.zalronia.lib_common.utils.DensityUtils;

/**
 * T is the concrete subclass, so the unchecked (T) this casts in the setters return the caller's
 * own type for chaining.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * 初始化的时候使用的context
     */
    protected Context mContext;

    /**
     * 屏幕参数对象 （用于后期宽高设置以及参数计算等）
     */
    protected DisplayMetrics displayMetrics;

    /**
     * 最大高度
     */
    protected float maxHeight;

    /**
     * 对话框内容部分
     */
    protected View contentView;

    /**
     * 对话框内容部分布局容器
     */
    protected LinearLayout contentLayout;
    /**
     * Outermost view passed to setContentView. It centres contentLayout, and its click listener
     * dismisses the dialog when mCancel is set.
     */
    protected LinearLayout rootLayout;

    /**
     * 宽度比例值（默认1。和屏幕宽度相匹配）
     */
    protected float widthRatio = 1f;

    /**
     * 高度比例值
     */
    protected float heightRatio;

    /**
     * 是否可以点击空白处取消对话框
     */
    protected boolean mCancel;

    /**
     * 是否启动自动消失（默认不启动）
     */
    private boolean autoDismiss;

    /**
     * 是否为包裹内容
     */
    private boolean wrapContent;

    /**
     * 进入动画
     */
    private BaseViewAnimator enterAnimation;

    /**
     * 退出动画
     */
    private BaseViewAnimator exitAnimation;

    /**
     * 判断是否在执行进出场动画
     */
    private boolean enterAnimating, exitAnimating;

    /**
     * 默认的消失时间
     */
    private long autoDismissDelay = 1500;

    /**
     * Runs the auto-dismiss on the main thread; all of its pending callbacks are cleared when the
     * window detaches.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * dialog的基础类， 对所有dialog都会添加的根布局与动画进行管理。 实现dialog的进出动画。并定义需要的属性。
     *
     * @param context 上下文
     **/
    public BaseDialog(Context context) {
        super(context);
        // initWindow runs before any setContentView, which requestWindowFeature requires.
        initWindow();
        this.mContext = context;
        // Going through the overridden setter also records false in mCancel, so taps on rootLayout
        // do nothing until a caller enables cancel.
        setCanceledOnTouchOutside(false);//默认点击周围不隐藏dialog
    }

    /**
     * @param context     上下文
     * @param wrapContent 包裹对话框的内容
     */
    public BaseDialog(Context context, boolean wrapContent) {
        this(context);
        // Set after the chained constructor but before onCreate and showWithGravity read it.
        this.wrapContent = wrapContent;
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//dialog背景透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景弱化
    }

    /**
     * 启动自动消失
     */
    private void startAutoDismiss() {
        // A delay of zero or less turns auto-dismiss off even when the flag is on.
        if (!autoDismiss || autoDismissDelay <= 0) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through dismiss(), so the exit animation still plays.
                dismiss();
            }
        }, autoDismissDelay);
    }

    /**
     * 当对话框布局添加到根布局的时候实现
     *
     * @param view 根布局
     */
    public void onContentViewCreated(View view) {
    }

    /**
     * 在左上角显示（x，y）坐标
     */
    public void showAtTopLeft(int x, int y) {
        showWithGravity(Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * 设置是否启动自动消失（默认1.5秒）
     */
    public T setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    /**
     * 设置自动消失时间
     */
    public T setAutoDismissDelay(long autoDismissDelay) {
        this.autoDismissDelay = autoDismissDelay;
        return (T) this;
    }

    protected int dp2px(float dpValue) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * setter
     */
    public T setWidthRatio(float widthRatio) {
        // A ratio of 0 makes the content wrap its width. Any other ratio scales the screen width,
        // so 0.8 on a 1080-pixel screen gives 864 pixels.
        this.widthRatio = widthRatio;
        return (T) this;
    }

    public T setHeightRatio(float heightRatio) {
        // A ratio of 0 wraps the content height, 1 uses maxHeight as it is, and other values scale
        // maxHeight.
        this.heightRatio = heightRatio;
        return (T) this;
    }

    public T setEnterAnimation(BaseViewAnimator enterAnimation) {
        this.enterAnimation = enterAnimation;
        return (T) this;
    }

    public T setExitAnimation(BaseViewAnimator exitAnimation) {
        this.exitAnimation = exitAnimation;
        return (T) this;
    }

    public T setDimBehind(boolean dimBehind) {
        if (dimBehind)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return (T) this;
    }

    @Override
    public void dismiss() {
        if (exitAnimation != null) {
            // A second dismiss while the exit animation runs is ignored. The flag is cleared only
            // when the animation ends or is cancelled.
            if (exitAnimating) return;
            exitAnimating = true;
            // The real dismiss happens in this listener on both end and cancel, so the window
            // stays up until the animation stops.
            exitAnimation.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    exitAnimating = false;
                    dismissImmediately();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    exitAnimating = false;
                    dismissImmediately();
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start(contentLayout);
        } else {
            dismissImmediately();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallows every touch while either animation runs, and for the whole life of an
        // auto-dismissing dialog.
        if (exitAnimating || enterAnimating || autoDismiss) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 使用指定的x，y设置显示位置
     */
    public void showWithGravity(int gravity, int x, int y) {
        // Gravity and offsets are written only for wrapContent dialogs; full-size dialogs ignore x
        // and y.
        if (wrapContent) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置window的位置
            dialogWindow.setGravity(gravity);
            // 设置window的偏移量
            lp.x = x;
            lp.y = y;
        }
        show();
    }

    /**
     * 对话框内容部分（在onCreate之后有效）
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 设置窗口动画并显示
     */
    public void show(int animations){
        getWindow().setWindowAnimations(animations);
        show();
    }

    /**
     * 不执行退出动画，直接关闭
     */
    public void dismissImmediately() {
        // Calls Dialog.dismiss directly, so no exit animation plays.
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        /**
         * 计算contentLayout的宽高
         */
        super.onAttachedToWindow();
        // initViews runs here, after onCreate has built contentView and set displayMetrics and
        // maxHeight, so subclasses can look up child views.
        initViews();
        int width = widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * widthRatio);
        // With maxHeight 1620 and heightRatio 0.5, the content gets 810 pixels; heightRatio 1
        // skips the multiplication.
        int height = heightRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (heightRatio == 1 ? maxHeight : maxHeight * heightRatio);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        if (enterAnimation != null) {
            enterAnimating = true;
            enterAnimation.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    enterAnimating = false;
                    // The auto-dismiss delay is timed from the end of the enter animation, and a
                    // cancelled enter animation does not start it.
                    startAutoDismiss();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    enterAnimating = false;
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start(contentLayout);
        } else {
            // With no enter animation, contentLayout is handed to BaseViewAnimator.resetView and
            // the auto-dismiss timer starts at once.
            BaseViewAnimator.resetView(contentLayout);
            startAutoDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored under the same conditions that block touches.
        if (exitAnimating || enterAnimating || autoDismiss) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        displayMetrics = mContext.getResources().getDisplayMetrics();

        //创建dialog最大的高度值
        this.maxHeight = displayMetrics.heightPixels - DensityUtils.dp2px(mContext, 100f);

        //对dialog布局传递进来的rootView的模拟层
        rootLayout = new LinearLayout(mContext);

        //居中显示控件 （默认居中显示）
        rootLayout.setGravity(Gravity.CENTER);

        //创建dialog内容布局
        contentLayout = new LinearLayout(mContext);

        //使用线性布局
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        //创建dialog内容区域控件
        contentView = createContentView();

        //并且添加到内容区域
        contentLayout.addView(contentView);

        //添加内容控件到dialog根控件
        rootLayout.addView(contentLayout);


        // This subclass hook runs after contentView is inside contentLayout but before the root is
        // installed with setContentView.
        onContentViewCreated(contentView);

        // The non-wrap branch uses the full screen width and maxHeight, which is the screen height
        // minus 100 dp as converted by DensityUtils.
        if (wrapContent) {
            //包裹控件
            setContentView(rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            //填充屏幕
            setContentView(rootLayout, new ViewGroup.LayoutParams(
                    displayMetrics.widthPixels,
                    (int) maxHeight));
        }

        /**
         * dialog根控件，点击根控件会触发的事件
         */
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCancel mirrors setCanceledOnTouchOutside, so a tap on the root area follows the
                // same flag and plays the exit animation.
                if (mCancel) {
                    dismiss();
                }
            }
        });

        /**
         * 防止点击contentView 自身也触发了点击事件！
         */
        contentView.setClickable(true);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending auto-dismiss so it cannot fire after the window is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        /**
         * 记录是否可点击空白处取消
         */
        this.mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 对话框的内容部分
     */
    public abstract View createContentView();

    /**
     * Called each time the dialog's window attaches, after createContentView, to bind the
     * content's child views.
     */
    public abstract void initViews();

}
