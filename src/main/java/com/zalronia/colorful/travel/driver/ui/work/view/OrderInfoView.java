/*
 * Card showing the current order's start and end addresses and a masked passenger phone, with
 * call, navigation and chat buttons. Views are looked up in onFinishInflate, and clicks go through
 * onClick to the one OnOrderInfoClickListener the host sets; until it is set, clicks do nothing.
 * The host shows or hides the chat red dot, and a handled chat click also hides it.
 */
package com.zalronia.colorful.travel.driver.ui.work.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.OrderDetail;

public class OrderInfoView extends CardView implements View.OnClickListener {


    private OnOrderInfoClickListener listener;

    private TextView passengerPhoneTv;
    private TextView txtStartAddress;
    private TextView txtTargetLocation;
    private ImageButton chatBtn;
    private ImageButton navigationPassengerBtn;
    private ImageButton callPassengerBtn;
    private View chatRedPoint;

    public OrderInfoView(@NonNull Context context) {
        super(context);
    }

    public OrderInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses plain findViewById rather than ButterKnife; the click listeners are set without null
     * checks, so the layout must contain all three buttons.
     */
    private void initView() {
        callPassengerBtn = (ImageButton) findViewById(R.id.btnCaLlPassenger);
        navigationPassengerBtn = (ImageButton) findViewById(R.id.btnNavigationPassenger);
        chatBtn = (ImageButton) findViewById(R.id.btnChat);
        txtStartAddress = (TextView) findViewById(R.id.txtStartAddress);
        txtTargetLocation = (TextView) findViewById(R.id.txtTargetLocation);
        passengerPhoneTv = (TextView) findViewById(R.id.tvPassengerPhone);
        chatRedPoint = findViewById(R.id.ChatRedPoint); //聊天小红点
        callPassengerBtn.setOnClickListener(this);
        navigationPassengerBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCaLlPassenger:
                if (listener != null) {
                    listener.onCallPassengerClick();
                }
                break;

            case R.id.btnChat:
                // The red dot is hidden only when a listener handled the click; with no listener
                // it stays as it was.
                if (listener != null) {
                    listener.onChatClick();
                    chatRedPoint.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btnNavigationPassenger:
                if (listener != null) {
                    listener.onNavigationClick();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Replaces only the destination text; the start address and phone keep the values set by
     * setOrderInfo.
     */
    public void setEndAddress(String endAddress) {
        txtTargetLocation.setText(endAddress);
    }

    public void setOnOrderInfoClickListener(OnOrderInfoClickListener listener) {
        this.listener = listener;
    }

    public void setOrderInfo(OrderDetail order) {
        txtStartAddress.setText(order.getStartAddress());
        txtTargetLocation.setText(order.getEndAddress());

        // Masks the middle four digits of an 11-digit run, so 12345678901 becomes 123****8901;
        // phones with fewer than 11 consecutive digits are shown unchanged, and the phone must be
        // non-null.
        passengerPhoneTv.setText(order.getPassengerPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // The selected state lets marquee-ellipsized TextViews scroll long addresses.
        txtStartAddress.setSelected(true);
        txtTargetLocation.setSelected(true);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRedPointVisibility(int visibility){

        chatRedPoint.setVisibility(visibility);
    }



    /**
     * The host implements this to act on the three buttons; onClick calls each method on the UI
     * thread.
     */
    public interface OnOrderInfoClickListener {
        void onCallPassengerClick();

        void onChatClick();

        void onNavigationClick();

    }
}
