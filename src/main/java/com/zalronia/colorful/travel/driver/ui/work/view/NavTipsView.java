/*
 * Card that shows turn-by-turn figures from an AMap NaviInfo: distance to the next manoeuvre, the
 * next road name, the remaining route distance and the remaining time. updateNaviInfo passes each
 * figure through a formatter that builds a SpannableStringBuilder: a large white number followed
 * by a separately styled unit suffix. ButterKnife binds the child views in onFinishInflate, so
 * updateNaviInfo and getNextTurnTipView only work after inflation.
 */
package com.zalronia.colorful.travel.driver.ui.work.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.NextTurnTipView;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.lib_common.utils.DensityUtils;

import java.math.BigDecimal;

public class NavTipsView extends CardView {

    @BindView(R.id.cur_retain_distance_tv)
    TextView curRetainDistanceTv;
    @BindView(R.id.next_road_name_tv)
    TextView nextRoadNameTv;
    @BindView(R.id.path_retain_distance_tv)
    TextView pathRetainDistanceTv;
    @BindView(R.id.path_retain_time_tv)
    TextView pathRetainTimeTv;
    @BindView(R.id.mNextTurnTipView)
    NextTurnTipView nextTurnTipView;

    public NavTipsView(@NonNull Context context) {
        super(context);
    }

    public NavTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NavTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats the distance to the next manoeuvre. Above 1000 metres it is divided by 1000 and
     * rounded half-up to one decimal, with a kilometre suffix; otherwise the raw metres get a
     * metre suffix. The number is 27sp white and the suffix 20sp white.
     */
    private CharSequence buildDistanceText(int originDistance) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        int start, middle, end;
        // The builder is new, so all three start at 0; start stays 0 and middle marks where the
        // suffix begins.
        start = middle = end = stringBuilder.length();

        String distance;
        String endString;
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 27));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        AbsoluteSizeSpan endSizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 20));
        // Exactly 1000 falls into the metre branch and shows as 1000 with the metre suffix.
        if (originDistance > 1000) {
            BigDecimal bigDecimal = new BigDecimal(originDistance);
            // Dividing by 1000 always gives a terminating decimal, so divide without a MathContext
            // cannot throw here.
            BigDecimal divide = bigDecimal.divide(new BigDecimal(1000));
            BigDecimal setScale = divide.setScale(1, BigDecimal.ROUND_HALF_UP);
            // compareTo ignores scale, so a rounded 1.0 matches and is shown as 1. For example,
            // 1049 gives 1.049, which rounds to 1.0 and shows as 1, while 1050 gives 1.05, which
            // rounds to 1.1.
            if (setScale.compareTo(new BigDecimal(1)) == 0) {
                distance = String.valueOf(1);
            } else {
                distance = String.valueOf(setScale);
            }
            stringBuilder.append(distance);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops these spans from stretching over the suffix that is
            // appended later at their end boundary.
            stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            middle = stringBuilder.length();
            endString = " 公里";
        } else {
            stringBuilder.append(String.valueOf(originDistance));
            stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            middle = stringBuilder.length();
            endString = " 米";
        }
        stringBuilder.append(endString);
        end = stringBuilder.length();
        stringBuilder.setSpan(endSizeSpan, middle, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh ForegroundColorSpan is needed here, because setting colorSpan again would move
        // it off the number instead of adding a second range.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), middle, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Applies the same kilometre rounding as buildDistanceText to the whole remaining route, but
     * with a 20sp white number and a 14sp #9e9e9e suffix.
     */
    private CharSequence buildPathDistanceText(int originDistance) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String distance;
        String endString;
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 20));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        AbsoluteSizeSpan endSizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 14));
        // The number and the suffix get separate colour span objects, since one span object can
        // cover only one range in a Spannable.
        ForegroundColorSpan endColorSpan = new ForegroundColorSpan(Color.parseColor("#9e9e9e"));
        int start = stringBuilder.length();
        int middle, end;
        if (originDistance > 1000) {
            BigDecimal bigDecimal = new BigDecimal(originDistance);
            BigDecimal divide = bigDecimal.divide(new BigDecimal(1000));
            BigDecimal setScale = divide.setScale(1, BigDecimal.ROUND_HALF_UP);
            if (setScale.compareTo(new BigDecimal(1)) == 0) {
                distance = String.valueOf(1);
            } else {
                distance = String.valueOf(setScale);
            }
            stringBuilder.append(distance);
            stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            middle = stringBuilder.length();
            endString = " 公里";
        } else {
            start = stringBuilder.length();
            stringBuilder.append(String.valueOf(originDistance));
            stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            middle = stringBuilder.length();
            endString = " 米";
        }
        stringBuilder.append(endString);
        end = stringBuilder.length();
        stringBuilder.setSpan(endSizeSpan, middle, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(endColorSpan, middle, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Formats the remaining route time, treated as seconds, as minutes or as hours plus leftover
     * minutes. Numbers are 20sp white and units 14sp #9e9e9e. Any positive time under a minute
     * shows as 1 minute; beyond that, minutes are truncated, not rounded.
     */
    private CharSequence buildTimeText(int originTime) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String showTime;
        String endString;
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 20));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        AbsoluteSizeSpan endSizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 14));
        ForegroundColorSpan endColorSpan = new ForegroundColorSpan(Color.parseColor("#9e9e9e"));
        int start = stringBuilder.length();

        int middle, end;
        // Example: 30 becomes 1 minute, while 0 or -5 become 0 minutes.
        if (originTime < 60) {
            if (originTime <= 0) {
                originTime = 0;
            } else {
                originTime = 1;

            }
            showTime = String.valueOf(originTime);
            endString = " 分钟";
            stringBuilder.append(showTime);
            stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = stringBuilder.length();
            stringBuilder.append(endString);
            end = stringBuilder.length();
            stringBuilder.setSpan(endSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(endColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        }

        // Integer division truncates: 125 seconds gives 2 minutes and 3599 gives 59.
        int minute = originTime / 60;
        if (minute < 60) {
            showTime = String.valueOf(minute);
            endString = " 分钟";
            stringBuilder.append(showTime);
            stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = stringBuilder.length();
            stringBuilder.append(endString);
            end = stringBuilder.length();
            stringBuilder.setSpan(endSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(endColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        }

        // Example: 3725 seconds is 62 minutes, so 1 hour with 2 minutes left over. 3600 gives
        // exactly 1 hour and returns before the minute part is added.
        int hour = minute / 60;
        int rest_minute = minute % 60;
        showTime = String.valueOf(hour);
        endString = " 小时";
        stringBuilder.append(showTime);
        stringBuilder.setSpan(sizeSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = stringBuilder.length();
        stringBuilder.append(endString);
        end = stringBuilder.length();
        stringBuilder.setSpan(endSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(endColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (rest_minute == 0) {
            return stringBuilder;
        }
        String rest_minute_s;
        rest_minute_s = " " + rest_minute;
        start = stringBuilder.length();
        stringBuilder.append(rest_minute_s);
        end = stringBuilder.length();
        // New span instances are used because sizeSpan, colorSpan and the end spans are already
        // attached to the hour part, and reusing them would move them.
        stringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 20)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endString = " 分钟";
        start = stringBuilder.length();
        stringBuilder.append(endString);
        end = stringBuilder.length();
        stringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 14)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9e9e9e")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * info must be non-null, since every getter is called on it; the road name is shown without
     * formatting.
     */
    public void updateNaviInfo(NaviInfo info) {
        curRetainDistanceTv.setText(buildDistanceText(info.getCurStepRetainDistance()));
        nextRoadNameTv.setText(info.getNextRoadName());
        pathRetainDistanceTv.setText(buildPathDistanceText(info.getPathRetainDistance()));
        pathRetainTimeTv.setText(buildTimeText(info.getPathRetainTime()));
    }

    /**
     * Exposes the bound turn-icon view to callers; it is null until onFinishInflate has bound it.
     */
    public NextTurnTipView getNextTurnTipView() {
        return nextTurnTipView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife.bind builds NavTipsView_ViewBinding, which fills the five annotated fields.
        ButterKnife.bind(this);
    }
}
