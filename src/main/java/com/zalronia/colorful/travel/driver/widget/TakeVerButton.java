/*
 * A button that starts a verification-code countdown when clicked. It asks a listener first, and
 * on true it disables itself and counts down once per second on a main-thread Handler, showing the
 * remaining seconds through a formatted string resource. The countdown length comes from the
 * countdown XML attribute and defaults to 90. Each tick posts the next one, so the chain ends by
 * itself when time reaches zero and the button is re-enabled with its normal label. reset() cuts
 * the chain early, and release() removes pending ticks before dropping the Handler.
 */
package com.zalronia.colorful.travel.driver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.zalronia.colorful.travel.driver.R;

public class TakeVerButton extends AppCompatButton {
    private OnTakeVerListener takeVerListener;

    /**
     * Seconds per countdown. The value is overwritten from the countdown attribute during
     * construction when that attribute is present.
     */
    private int maxTime = 90;
    /**
     * Seconds left in the running countdown; zero means no countdown is active.
     */
    private int time;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only tick message. With maxTime 3, the click shows 3, the next two
            // ticks show 2 and 1, and the third tick reaches 0 and restores the plain label.
            if (msg.what == 1) {
                time--;
                if (time == 0) {
                    setText(R.string.takeVerCode);
                    setEnabled(true);
                } else {
                    String timer = String.format(getResources().getString(R.string.takeVerCode_timer), time);
                    setText(timer);
                    scheduleTick();
                }
            }
        }

    };

    public TakeVerButton(Context context) {
        super(context);
        // This constructor always throws after super, so the button can only be built with an
        // AttributeSet, as layout inflation does.
        throw new RuntimeException("请调用其他构造方法！");
    }

    public TakeVerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeVerButton(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
        setupClickListener();
    }

    private void onTakeVerClick(View view) {
        if (takeVerListener != null) {
            // A false return leaves the button enabled and starts no countdown; only true disables
            // it and begins ticking.
            if (takeVerListener.onTakeVer()) {
                time = maxTime;
                scheduleTick();
                setText(String.format(getResources().getString(R.string.takeVerCode_timer), time));
                setEnabled(false);
            }
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TakeVerButton, defStyleAttr, 0);
        int count = mTypedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = mTypedArray.getIndex(i);
            // Only the countdown attribute is read. The fallback of 90 matches the field's own
            // default.
            if (attr == R.styleable.TakeVerButton_countdown) {
                maxTime = mTypedArray.getInt(attr, 90);
            }
        }
        // The TypedArray is recycled once all attributes have been read.
        mTypedArray.recycle();
    }

    private void setupClickListener() {
        setOnClickListener(this::onTakeVerClick);
    }

    private void scheduleTick() {
        // Each tick sends message 1 one second ahead, and handleMessage calls this again until
        // time hits zero.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void reset() {
        time = 0;
        // Removing queued ticks stops the self-rescheduling chain before the label and enabled
        // state are restored.
        handler.removeMessages(1);
        setText(R.string.takeVerCode);
        setEnabled(true);
    }

    public void setOnTakeVerClickListener(OnTakeVerListener takeVerListener) {
        this.takeVerListener = takeVerListener;
    }

    public void release() {
        handler.removeMessages(1);
        // release() must be the last call on the button, because later clicks and reset() both go
        // through this Handler.
        handler = null;
    }

    public interface OnTakeVerListener {
        boolean onTakeVer();
    }
}
