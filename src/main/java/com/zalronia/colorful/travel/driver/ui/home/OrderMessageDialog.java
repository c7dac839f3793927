/*
 * Shows an incoming order in a full-screen dialog that is filled through chained setters returning
 * this. Its cancel and grab buttons report the current order id to a listener. startCountdown runs
 * the dialog itself as a background thread that decrements a shared volatile counter each second
 * and posts button-text updates to a main-looper Handler. When the counter reaches zero, the
 * thread broadcasts wait-order once. destory stops the loop and drops pending posts, and dismiss
 * queues a reset of the button text to 15.
 */
package com.zalronia.colorful.travel.driver.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.lib_common.SdkInfo;
import com.zalronia.lib_common.utils.StringFormatUtils;
import com.zalronia.lib_common.utils.log.AppLogger;

public class OrderMessageDialog extends Dialog implements Runnable {
    private Context mContext;
    private ConstraintLayout contentLayout;
    private Button cancelButton;
    private Button confirmButton;
    private TextView orderTypeText;
    private TextView distanceText;
    private TextView orderDateText;
    private TextView startPointText;
    private TextView destinationText;
    private Group timeGroup;
    private ImageView pushTypeImage;

    private int pendingState;

    private Thread countdownThread;
    /**
     * Shared with the countdown thread. startCountdown and destory write these fields from the
     * caller's thread while run reads and decrements them, so volatile makes each write visible to
     * the loop.
     */
    private volatile int countdownSeconds;
    private volatile boolean countingDown;

    /**
     * Bound to the main looper in init, so posts from the countdown thread touch views on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Passed to the listener callbacks and to the wait-order broadcast, and set through
     * setOrderId.
     */
    private String orderId = "";

    public OrderMessageDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    public OrderMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected OrderMessageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void notifyCancel(OrderActionListener listener, View v) {
        listener.onCancel(v, orderId);
    }

    private void notifyConfirm(OrderActionListener listener, View v) {
        listener.onConfirm(v, orderId);
    }

    /**
     * Called from the countdown thread. The post moves the text change onto the main thread, and
     * the null check skips the update when init has not created the handler.
     */
    private void updateCountdown(int seconds) {
        if (mHandler != null) {
            mHandler.post(() -> showCountdownText(seconds));
        }
    }

    /**
     * Zero restores the fixed labels 取消 and 抢单. Any other count, including the 15 posted by
     * dismiss, is formatted into both button strings.
     */
    private void showCountdownText(int seconds) {
        if (seconds == 0) {
            cancelButton.setText("取消");
            confirmButton.setText("抢单");
        } else {
            cancelButton.setText(String.format(getContext().getString(R.string.btn_cancel_order), seconds));
            confirmButton.setText(String.format(getContext().getString(R.string.btn_sure_order_time), seconds));

        }
    }

    /**
     * Inflates the order layout, sizes the window to the full display with the TYPE_TOAST window
     * type, and blocks dismissal by outside touches. It then looks up the views that every setter
     * writes to, so the setters depend on this having run.
     */
    private void init(Context context) {
        this.mContext = context;
        contentLayout = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_takes_order, null);
        setContentView(contentLayout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = mContext.getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(lp);
        getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        setCanceledOnTouchOutside(false);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        orderTypeText = (TextView) findViewById(R.id.tvOrderType);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        orderDateText = (TextView) findViewById(R.id.tvOrderDate);
        startPointText = (TextView) findViewById(R.id.tvStartPoint);
        destinationText = (TextView) findViewById(R.id.tvDestination);
        timeGroup = (Group) findViewById(R.id.timeGroup);
        pushTypeImage = (ImageView) findViewById(R.id.imgOrderPushType);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public interface OrderActionListener {
        void onCancel(View view, String orderId);

        void onConfirm(View view, String orderId);
    }

    /**
     * A null listener is ignored and earlier click handlers stay in place. The lambdas read
     * orderId at click time, so setOrderId may be called before or after this.
     */
    public void setListener(OrderActionListener listener) {
        if (listener != null) {
            confirmButton.setOnClickListener((v) -> notifyConfirm(listener, v));
            cancelButton.setOnClickListener((v) -> notifyCancel(listener, v));
        }
    }

    /**
     * Clearing countingDown and interrupting wakes the thread from its sleep, and run then sees
     * the flag and leaves the loop. Removing all handler callbacks drops text updates that were
     * already posted.
     */
    public void destory() {
        if (countdownThread != null) {
            countingDown = false;
            countdownThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Zero is shown as 1. The colour span runs from index 5, past the five-character prefix, to
     * just before the final 米: 350 gives "距离您约为350米" with only "350" coloured.
     */
    public OrderMessageDialog setDistance(int distance) {
        AppLogger.error("-------------------->距离---" + distance);
        String text = "距离您约为" + (distance == 0 ? 1 : distance) + "米";
        SpannableString spanStrText = new SpannableString(text);
        // The size span is created but never applied to the text
        new AbsoluteSizeSpan(StringFormatUtils.sp2dp(mContext, 25), true);
        spanStrText.setSpan(new ForegroundColorSpan(Color.parseColor("#6492ff")), 5, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        distanceText.setText(spanStrText);
        return this;
    }

    @Override
    public void dismiss() {
        // The reset is posted rather than applied directly. It only changes button text and does
        // not stop the countdown thread.
        updateCountdown(15);
        super.dismiss();
    }

    /**
     * Only order types 1, 2 and 3 change the label, and type 1 also hides the time row. Any other
     * value leaves both unchanged.
     */
    public OrderMessageDialog setOrderType(int orderType) {
        if (orderType == 1) {
            orderTypeText.setText(mContext.getString(R.string.order_type_now));
            timeGroup.setVisibility(View.GONE);
        } else if (orderType == 2) {
            orderTypeText.setText(mContext.getString(R.string.order_type_share));
            timeGroup.setVisibility(View.VISIBLE);
        } else if (orderType == 3) {
            orderTypeText.setText(mContext.getString(R.string.order_type_reservation));
            timeGroup.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public OrderMessageDialog setOrderDate(String time) {
        orderDateText.setText(time);
        return this;
    }

    public OrderMessageDialog setStartPoint(String startPoint) {
        startPointText.setText(startPoint);
        return this;
    }

    public OrderMessageDialog setDestination(String destination) {
        destinationText.setText(destination);
        return this;
    }

    public OrderMessageDialog setPushType(int pushType) {
        if (pushType == 1) {
            pushTypeImage.setImageResource(R.mipmap.ic_get_order_from);
        } else {
            pushTypeImage.setImageResource(R.mipmap.ic_get_order_to);
        }
        return this;
    }

    /**
     * Only the first call creates and starts the thread. Later calls just reset the counter and
     * the flag, which the running loop picks up on its next tick.
     */
    public OrderMessageDialog startCountdown(int seconds) {
        countingDown = true;
        countdownSeconds = seconds;
        if (countdownThread == null) {
            countdownThread = new Thread(this);
            countdownThread.start();
        }
        return this;
    }

    public OrderMessageDialog setOrderId(String id) {
        this.orderId = id;
        return this;
    }

    /**
     * Example with startCountdown(15): after each one-second sleep the counter drops to 14, 13 and
     * so on, and each value is posted as button text. At 0 the wait-order broadcast goes out and
     * the plain labels return. After that the counter goes negative, and the loop keeps sleeping
     * without posting until destory clears countingDown.
     */
    @Override
    public void run() {
        while (countingDown) {
            try {
                // An interrupt from destory ends the sleep early. The exception is only printed,
                // and the flag check below decides whether the loop goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Rechecked after the sleep, so a stop requested during it neither posts text nor
            // broadcasts.
            if (countingDown) {
                // Negative counts are skipped; reaching zero broadcasts the timeout once
                if (--countdownSeconds <= 0 && countdownSeconds != 0) {
                } else {
                    if (countdownSeconds == 0) {
                        BroadcastHelper.broadcastWaitOrder(orderId);
                    }
                    updateCountdown(countdownSeconds);
                }
            }
        }
    }
}
