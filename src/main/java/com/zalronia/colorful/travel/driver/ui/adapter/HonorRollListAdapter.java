/*
 * Lists honor-roll entries as ranked rows. Each row shows its 1-based rank, the driver's phone
 * with the middle four digits masked, and the order count. setData swaps in the list together with
 * the Context used to read format strings. Until setData runs, the list is empty and context is
 * null, and no row binds because getItemCount is zero.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.MHonorRoll;
import com.zalronia.colorful.travel.driver.ui.viewholder.HonorRollViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HonorRollListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the caller's list itself once setData has run, not a copy.
     */
    private List<MHonorRoll.OrderNumListBean> mData = new ArrayList<>();
    private ItemActionListener<MHonorRoll.OrderNumListBean> listener;

    public void setOnItemClickListener(ItemActionListener<MHonorRoll.OrderNumListBean> listener) {
        this.listener = listener;
    }

    public void bindHolder(@NonNull HonorRollViewHolder holder, int position) {
        // The entry is read at the holder's adapter position, while the rank text uses the
        // position passed in.
        MHonorRoll.OrderNumListBean entity = mData.get(holder.getAdapterPosition());
        // Rank is the position plus one, so the row at position 0 reads as rank 1.
        holder.rankText.setText(String.format(context.getString(R.string.rank_tips), position+1));
        // mask the middle four digits of the phone number
        holder.rankNameText.setText(entity.getDriverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        holder.rankOrderText.setText(String.format(context.getString(R.string.honor_order_num), entity.getOrderNum()));

    }

    @NonNull
    public HonorRollViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new HonorRollViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_honor_roll, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setData(List<MHonorRoll.OrderNumListBean> list, Context context) {
        // A null list is ignored entirely, and the context is not updated either.
        if (list == null) return;
        this.context = context;
        // Changes the caller later makes to this list reach the screen only after another notify
        // call.
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((HonorRollViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
