/*
 * Bottom bar used during navigation, with an exit button and one slot that shows either a continue
 * prompt or a price line. Views are bound in onFinishInflate, so every setter must run after
 * inflation. setContinueMode picks which slot is visible, while setCurAmount, setFixedAmount and
 * setTips all write the same amount text, so the last call wins.
 */
package com.zalronia.colorful.travel.driver.ui.work.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalronia.colorful.travel.driver.R;

public class NavBottomMenuView extends LinearLayout {
    @BindView(R.id.nav_exit_btn)
    TextView navExitBtn;
    @BindView(R.id.nav_continue_tv)
    TextView navContinueTv;
    @BindView(R.id.nav_amount_tv)
    TextView navAmountTv;
    /**
     * Mirrors the last value passed to setContinueMode so callers can read the current mode.
     */
    public boolean continueMode;

    public NavBottomMenuView(Context context) {
        super(context);
    }

    public NavBottomMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NavBottomMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContinueMode(boolean isContinueMode) {
        this.continueMode = isContinueMode;
        if (isContinueMode) {
            navContinueTv.setVisibility(View.VISIBLE);
            navAmountTv.setVisibility(View.GONE);
        } else {
            navContinueTv.setVisibility(View.GONE);
            navAmountTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife.bind builds NavBottomMenuView_ViewBinding for this view, which fills the
        // three annotated fields; before this they are null.
        ButterKnife.bind(this);
    }

    public void setContinueNavClickListener(OnClickListener listener) {
        navContinueTv.setOnClickListener(listener);
    }

    @SuppressLint("SetTextI18n")
    public void setCurAmount(double curAmount) {
        // The double is concatenated as it is, so 12.5 shows as 12.5 and 12 shows as 12.0 inside
        // the price text.
        navAmountTv.setText("当前价格 " + curAmount + " 元");
    }

    public void setExitClickListener(OnClickListener listener) {
        navExitBtn.setOnClickListener(listener);
    }

    @SuppressLint("SetTextI18n")
    public void setFixedAmount(double amount) {
        navAmountTv.setText("一口价 " + amount + " 元");
    }

    public void setTips(String tips) {
        navAmountTv.setText(tips);
    }
}
