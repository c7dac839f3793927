/*
 * Fills online-time history rows for a BaseQuickAdapter list. The caller supplies the layout, so
 * it must contain txtLoginDate and txtOnlineTime. Each row shows a date and the online minutes
 * converted to hours.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.MWorkTimeHistory;

import java.util.List;

public class WorkTimeHistoryAdapter extends BaseQuickAdapter {
    public WorkTimeHistoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindHistory(BaseViewHolder holder, MWorkTimeHistory history) {
        Double onlineHour = Integer.valueOf(history.getOnlineMinutes()) / 60.0;
        holder.setText(R.id.txtLoginDate, history.getDate());
        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        holder.setText(R.id.txtOnlineTime, String.format("%.1f", onlineHour) + "小时");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MWorkTimeHistory history = (MWorkTimeHistory) item;
        bindHistory(helper, history);
    }
}
