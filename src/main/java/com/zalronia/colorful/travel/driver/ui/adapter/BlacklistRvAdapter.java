/*
 * Shows blacklisted passengers in a RecyclerView, one BlacklistBean per row.
 * BaseRecyclerListAdapter drives the row layout id, holder creation and per-position binding
 * through the three overrides. Each row shows a masked phone number and an update time, and has a
 * delete text. A tap on that delete text passes the row's bean to the single listener set with
 * setOnDeleteClickListener.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.base.BaseRecyclerListAdapter;
import com.zalronia.colorful.travel.driver.model.BlacklistBean;
import com.zalronia.lib_common.utils.DateUtils;

import java.util.List;

/**
 * 黑名单数据适配器
 */

public class BlacklistRvAdapter extends BaseRecyclerListAdapter<BlacklistBean> {

    /**
     * Receives delete taps. It stays null until setOnDeleteClickListener is called, and while it
     * is null, taps on delete do nothing.
     */
    private OnDeleteClickListener listener;

    public BlacklistRvAdapter(@NonNull List<BlacklistBean> mList, Context context) {
        super(mList, context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_blacklist;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BlacklistViewHolder(view);
    }


    @Override
    protected void bindItemView(final int position, RecyclerView.ViewHolder viewHolder) {
        final BlacklistViewHolder holder = (BlacklistViewHolder) viewHolder;
        BlacklistBean bean = getItem(position);
        // mask the middle four digits of the phone number
        String replace = bean.getBlackUserPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        holder.blacklistPassengerPhoneTv.setText(getString(R.string.blacklist_phoneno_format, replace));
        // The bean is not captured here. onDeleteClick looks it up from the holder's layout
        // position at tap time, so a recycled or moved row reports the item it shows now.
        holder.blacklistDeleteTv.setOnClickListener(v -> onDeleteClick(holder, v));
        holder.blacklistUpdateTimeTv.setText(DateUtils.formatTime(bean.getUpdateTime()));
    }

    private void onDeleteClick(RecyclerView.ViewHolder holder, View view) {
        if (listener != null) {
            listener.onDeleteClick(getItem(holder.getLayoutPosition()));
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(BlacklistBean bean);
    }

    /**
     * The three fields are filled by BlacklistRvAdapter$BlacklistViewHolder_ViewBinding. The
     * constructor does not look them up itself, so they stay null unless that binding runs.
     */
    static class BlacklistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blacklist_passenger_phone_tv)
        TextView blacklistPassengerPhoneTv;
        @BindView(R.id.blacklist_delete_tv)
        TextView blacklistDeleteTv;
        @BindView(R.id.blacklist_update_time_tv)
        TextView blacklistUpdateTimeTv;

        public BlacklistViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
