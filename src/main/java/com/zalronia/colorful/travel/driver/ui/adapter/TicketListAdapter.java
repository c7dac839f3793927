/*
 * Shows a list of MBank items in a RecyclerView, with each row's text set to the bank name, and
 * forwards clicks and long clicks on a row to an optional ItemActionListener. The framework calls
 * onCreateViewHolder and onBindViewHolder. These delegate to inflateHolder and bindHolder, which
 * cast the holder to CarListViewHolder and read the row's item from bankList. setBankList swaps in
 * a new list and clear empties the current one, and both trigger a full refresh.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.ui.viewholder.CarListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter {
    private List<MBank> bankList = new ArrayList<>();
    private ItemActionListener<MBank> itemListener;

    private void bindItem(CarListViewHolder holder) {
        // The position comes from the holder's current adapter position, not from the bind
        // argument, and both click callbacks capture this value as it stood at bind time.
        final int position = holder.getAdapterPosition();
        final MBank bank = bankList.get(position);
        holder.carTimeText.setText(bank.getBankName());
        //条目点击事件实现
        if (itemListener != null) {
            // Listeners are only attached when a listener is already set at bind time, so rows
            // bound before setItemListener have no click handling until they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(bank, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemListener.onItemLongClick(bank, position);
                    // Returning true consumes the long press, so the ordinary click listener is
                    // not also fired for the same gesture.
                    return true;
                }
            });
        }
    }

    //设置卡列表
    public void setBankList( List<MBank> list) {
        // A null list is ignored and the current rows stay on screen.
        if (list != null) {
            // The caller's list is kept by reference, not copied, so later changes the caller
            // makes show up here after a refresh, and clear() empties the caller's list too.
            this.bankList = list;
            this.notifyDataSetChanged();
        }
    }

    public void bindHolder(@NonNull CarListViewHolder holder, int position) {
        bindItem(holder);
    }

    //卡片对象获取，方法为item点击的接口调用传递
    public void setItemListener(ItemActionListener<MBank> itemListener) {
        this.itemListener = itemListener;
    }

    public void clear() {
        bankList.clear();
        notifyDataSetChanged();
    }

    //卡片适配器对象生成
    @NonNull
    public CarListViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarListViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_item_car_address, parent, false));
    }

    //记录条目数
    @Override
    public int getItemCount() {
        return bankList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by inflateHolder as a CarListViewHolder.
        bindHolder((CarListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
