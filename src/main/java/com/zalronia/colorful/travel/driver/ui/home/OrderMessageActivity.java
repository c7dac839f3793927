/*
 * Shows one incoming order to the driver as a full screen, filled from the serialized "order"
 * extra and the int "distance" extra, with a 15 second countdown on the confirm button. initData
 * checks the login and the order, then calls bindPricedOrder when the billing type is 3 and
 * bindOrderDetails otherwise. Both bind methods fill the same views and end by starting the timer.
 * Confirming sends a get-order request over the driver socket, and a timeout broadcasts wait-order
 * instead; in both cases the screen finishes, as it also does on the "10001" EventBus action.
 */
package com.zalronia.colorful.travel.driver.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MContentOrder;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.StringFormatUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMessageActivity extends BaseActivity implements View.OnClickListener {
    private Button confirmButton;
    private TextView orderTypeText;
    private TextView distanceText;
    private TextView orderDateText;
    private TextView startPointText;
    private TextView destinationText;
    private Group timeGroup;
    private ImageView pushTypeImage;
    private TextView reservationPriceText;

    /**
     * Set in initData. Every bind method, onClick and the timer read it, and it is non-null
     * whenever a bind method runs, because a null order finishes the screen first.
     */
    private MContentOrder.OrderBean order;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds. startCountDown multiplies it by 1000, so 15 gives a 15000 ms
     * timer that ticks each second.
     */
    private int allTime = 15;
    /**
     * Read from the "distance" extra and shown with a 米 suffix. 0 is also the default when the
     * extra is absent, and the bind methods raise it to 1.
     */
    int distance;
    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_message_dialog;
    }

    @Override
    protected void initViews() {
        confirmButton = findViewById(R.id.btnConfirm);
        orderTypeText = findViewById(R.id.tvOrderType);
        distanceText = findViewById(R.id.tvDistance);
        orderDateText = findViewById(R.id.tvOrderDate);
        startPointText = findViewById(R.id.tvStartPoint);
        destinationText = findViewById(R.id.tvDestination);
        timeGroup = findViewById(R.id.timeGroup);
        pushTypeImage = findViewById(R.id.imgOrderPushType);
        reservationPriceText = findViewById(R.id.reservation_price_tv);
        confirmButton.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle saveInstanceState) {
        // Without a login the screen closes before it reads any extras, so no timer starts and no
        // order can be confirmed.
        if (!UserHelper.isLoggedIn()) {
            finish();
            return;
        }
        order = (MContentOrder.OrderBean) getIntent().getExtras().getSerializable("order");
         distance = getIntent().getIntExtra("distance",0);
        if (order != null) {
            // Billing type 3 goes to bindPricedOrder, which shows the price line for every order
            // type. Any other value goes to bindOrderDetails, which shows that line only for order
            // type 3.
            if (order.getBillingType() == 3) {
                bindPricedOrder();
            } else {
                bindOrderDetails();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // Sends the accept request for this order id and closes. finish leads to onDestroy,
            // which cancels the countdown.
            DriverSocketSender.getInstance().sendGetOrder(order.getOrderId());
            finish();
        }
    }

    /**
     * Builds the estimate label from a distance in metres, a price and a billing type. Distances
     * over 1000 become kilometres with one decimal, rounded half up: 2345 gives 2.345, then "2.3
     * 公里". 1040 rounds to 1.0, which compares equal to 1 and prints "1 公里 ". Smaller values print
     * the double as it is, so 500 shows "500.0 米".
     */
    private CharSequence buildEstimateSpan(double price, double distance, int billType) {
        SpannableStringBuilder builder = new SpannableStringBuilder("预估里程 ");
        if (distance > 1000) {
            BigDecimal bigDecimal = new BigDecimal(distance).divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.compareTo(new BigDecimal(1)) == 0)
                builder.append("1 公里 ");
            else {
                builder.append(String.valueOf(bigDecimal));
                builder.append(" 公里");
            }

        } else {
            builder.append(String.valueOf(distance));
            builder.append(" 米");
        }
        // Each span covers only the text appended since start. 一口价 and 元 get size 20, and the
        // price between them gets size 25 in #6492ff. Both sizes come from DensityUtils.sp2px and
        // are passed as pixels, so a price of 35.0 shows "35.0" as the large coloured part.
        if (billType == 3) {
            int start = builder.length();
            builder.append("\n一口价 ");
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 20)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = builder.length();
            builder.append(String.valueOf(price));
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 25)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6492ff")),start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
            builder.append(" 元");
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 20)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        } else {
            // For non-fixed billing the estimated price stays on the same line as the mileage,
            // with no spans.
            builder.append("  预估价格 ");
            builder.append(String.valueOf(price));
            builder.append(" 元");
            return builder;
        }
    }

    /**
     * Each tick rewrites the button with the whole seconds left, using integer division, so 14999
     * ms shows 14. When the timer finishes, the wait-order broadcast carries the order id and the
     * screen closes.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(allTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                confirmButton.setText(String.format(getString(R.string.btn_sure_order_time), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                BroadcastHelper.broadcastWaitOrder(order.getOrderId());
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Used for billing type 3. It hides the time row only for order types 1 and 4, always shows
     * the price line, then fills the distance label, addresses and push-type icon before starting
     * the countdown. Order types outside 1 to 6 leave the type label and time row as laid out.
     */
    private void bindPricedOrder() {
        if (order.getOrderType() == 4 || order.getOrderType()==1) {
            orderTypeText.setText(mContext.getString(R.string.order_type_now));
            timeGroup.setVisibility(View.GONE);
        } else if (order.getOrderType() == 2) {
            orderTypeText.setText(mContext.getString(R.string.order_type_share));
            timeGroup.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 3) {
            orderTypeText.setText(mContext.getString(R.string.order_type_reservation));
            timeGroup.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 5) {
            orderTypeText.setText(mContext.getString(R.string.order_type_airport_pickup));
            timeGroup.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 6) {
            orderTypeText.setText(mContext.getString(R.string.order_type_airport_dropoff));
            timeGroup.setVisibility(View.VISIBLE);
        }
        orderDateText.setText(order.getTimeString());
        reservationPriceText.setVisibility(View.VISIBLE);
        reservationPriceText.setText(buildEstimateSpan(order.getFuturePrices(), order.getOrderPlanMile(), order.getBillingType()));
        // Zero is raised to 1, so the label reads 1米 rather than 0米.
        if (distance == 0) {
            distance = 1;
        }
        String text = distance + "米";
        String distanceTip;
        // Above 1000 m the value is shown in kilometres with one decimal, rounded half up: 2500
        // gives "距离您约为2.5公里". The colour span starts at index 5, just past the five-character
        // prefix, and ends before the two-character 公里, so only "2.5" is coloured. 1049 rounds to
        // 1.0 and prints "1公里".
        if (distance > 1000) {
            BigDecimal bigDecimal = new BigDecimal(distance).divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP);
            String s = bigDecimal.compareTo(new BigDecimal(1)) == 0 ? "1公里" : bigDecimal + "公里";
            distanceTip = "距离您约为" + s;
            SpannableString spanStrText = new SpannableString(distanceTip);
            // The size span is created but never applied to the text
            new AbsoluteSizeSpan(StringFormatUtils.sp2dp(mContext, 25), true);
            spanStrText.setSpan(new ForegroundColorSpan(Color.parseColor("#6492ff")), 5, distanceTip.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            distanceText.setText(spanStrText);
        } else {
            // Here the suffix 米 is one character, so the span ends at length minus 1: 350 colours
            // just "350".
            distanceTip = "距离您约为" + text;
            SpannableString spanStrText = new SpannableString(distanceTip);
            new AbsoluteSizeSpan(StringFormatUtils.sp2dp(mContext, 25), true);
            spanStrText.setSpan(new ForegroundColorSpan(Color.parseColor("#6492ff")), 5, distanceTip.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            distanceText.setText(spanStrText);
        }
        destinationText.setText(order.getEndAddress());
        startPointText.setText(order.getStartAddress());
        // Push type 1 selects the from icon. Every other value gets the to icon.
        if (order.getPushType() == 1) {
            pushTypeImage.setImageResource(R.mipmap.ic_get_order_from);
        } else {
            pushTypeImage.setImageResource(R.mipmap.ic_get_order_to);
        }
        startCountDown();
    }

    /**
     * Works like bindPricedOrder, except the price line is shown and filled only for order type 3.
     * For other order types its visibility stays as laid out.
     */
    private void bindOrderDetails() {
        if (order.getOrderType() == 4 || order.getOrderType() == 1) {
            orderTypeText.setText(mContext.getString(R.string.order_type_now));
            timeGroup.setVisibility(View.GONE);
        } else if (order.getOrderType() == 2) {
            orderTypeText.setText(mContext.getString(R.string.order_type_share));
            timeGroup.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 3) {
            orderTypeText.setText(mContext.getString(R.string.order_type_reservation));
            timeGroup.setVisibility(View.VISIBLE);
            reservationPriceText.setVisibility(View.VISIBLE);
            reservationPriceText.setText(buildEstimateSpan(order.getFuturePrices(), order.getOrderPlanMile(), order.getBillingType()));
        } else if (order.getOrderType() == 5) {
            orderTypeText.setText(mContext.getString(R.string.order_type_airport_pickup));
            timeGroup.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 6) {
            orderTypeText.setText(mContext.getString(R.string.order_type_airport_dropoff));
            timeGroup.setVisibility(View.VISIBLE);
        }
        orderDateText.setText(order.getTimeString());
        if (distance == 0) {
            distance = 1;
        }
        String text = distance + "米";

        if (distance > 1000) {
            BigDecimal bigDecimal = new BigDecimal(distance).divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP);
            String s = bigDecimal.compareTo(new BigDecimal(1)) == 0 ? "1公里" : bigDecimal + "公里";
            String distanceTip = "距离您约为" + s;
            SpannableString spanStrText = new SpannableString(distanceTip);
            new AbsoluteSizeSpan(StringFormatUtils.sp2dp(mContext, 25), true);
            spanStrText.setSpan(new ForegroundColorSpan(Color.parseColor("#6492ff")), 5, distanceTip.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            distanceText.setText(spanStrText);
        } else {
            String distanceTip = "距离您约为" + text;
            SpannableString spanStrText = new SpannableString(distanceTip);
            new AbsoluteSizeSpan(StringFormatUtils.sp2dp(mContext, 25), true);
            spanStrText.setSpan(new ForegroundColorSpan(Color.parseColor("#6492ff")), 5, distanceTip.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            distanceText.setText(spanStrText);
        }
        destinationText.setText(order.getEndAddress());
        startPointText.setText(order.getStartAddress());
        if (order.getPushType() == 1) {
            pushTypeImage.setImageResource(R.mipmap.ic_get_order_from);
        } else {
            pushTypeImage.setImageResource(R.mipmap.ic_get_order_to);
        }
        startCountDown();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from broadcasting wait-order and calling finish after the
        // screen is gone. The null check covers screens that closed in initData before any timer
        // existed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Receives EventBus Intent events on the main thread after the base handling runs. The "10001"
     * action closes this screen, and other actions are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        // A switch on a null String throws NullPointerException, so events without an action
        // return early.
        if (action == null) {
            return;
        }
        switch (action) {
            case "10001":
                finish();
                break;
            default:
                break;
        }
    }
}
