/*
 * Lists system messages, one MSystemMessage per row, showing the title and the date part of its
 * creation time. replaceData swaps in the caller's list. setData appends to the list already held,
 * which after replaceData is the caller's own.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.MSystemMessage;
import com.zalronia.colorful.travel.driver.ui.viewholder.SystemMessageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListAdapter extends RecyclerView.Adapter {
    private List<MSystemMessage> mData = new ArrayList<>();
    private ItemActionListener<MSystemMessage> listener;

    public void setOnItemClickListener(ItemActionListener<MSystemMessage> listener) {
        this.listener = listener;
    }

    public void bindItem(@NonNull SystemMessageViewHolder holder, int position) {
        // The message is read at the holder's adapter position rather than the position argument.
        MSystemMessage message = mData.get(holder.getAdapterPosition());
        holder.messageTitleText.setText(message.getTitle());
        // keep only the date part of the timestamp
        String time = message.getCreateTime().split("\\.")[0].split("T")[0];
        holder.timeText.setText(time);
    }


    @NonNull
    public SystemMessageViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new SystemMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_system_message, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SystemMessageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void replaceData(List<MSystemMessage> messageList) {
        // A null list is ignored and the current rows stay.
        if (messageList == null) return;
        // The caller's list becomes the backing list, so later setData calls add to it.
        this.mData = messageList;
        notifyDataSetChanged();
    }

    /**
     * Appends a batch to the current list and redraws every row. A null messageList makes addAll
     * throw NullPointerException.
     */
    public void setData(List<MSystemMessage> messageList,int requestCode) {
        mData.addAll(messageList);
        notifyDataSetChanged();
    }
}
