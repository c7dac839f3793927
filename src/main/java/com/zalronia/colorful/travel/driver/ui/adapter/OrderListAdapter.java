/*
 * Lists the driver's orders, one OrderDetail per row. Each row shows a trimmed creation time,
 * start and end addresses, a colored status text and an order-type label. Each row has two tap
 * targets: a tap on the row goes to detailListener, and the remind-pay button goes to
 * remindPayListener. replaceData swaps in the caller's list, while setData appends to the list
 * already held.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.ui.viewholder.OrderListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Gets remind-pay button taps. It is checked at tap time, so it may be set before or after
     * rows bind.
     */
    private OnItemClickListener remindPayListener;
    /**
     * Gets row taps. It is checked only at bind time, so rows bound before it is set get no row
     * click.
     */
    private ItemActionListener<OrderDetail> detailListener;
    private List<OrderDetail> mData = new ArrayList<>();

    /**
     * Row taps go to detailListener.
     */
    public void setOnDetailActionListener(ItemActionListener<OrderDetail> detailListener) {
        this.detailListener = detailListener;
    }

    public void setOnRemindPayListener(OnItemClickListener remindPayListener) {
        this.remindPayListener = remindPayListener;
    }

    public void bindItem(@NonNull OrderListViewHolder holder, int position) {
        // The item is read at the holder's adapter position rather than the position argument.
        OrderDetail entity = mData.get(holder.getAdapterPosition());
        String createTime = entity.getCreateTime();
        // The time is trimmed in two steps: everything from the first dot on is dropped, then each
        // T becomes a space. For example, yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss.
        if (entity.getCreateTime().contains(".")) {
            createTime = entity.getCreateTime().split("\\.")[0];
        }
        if (createTime.contains("T")) {
            createTime = createTime.replaceAll("T", " ");
        }
        holder.orderTimeText.setText(createTime);
        holder.startingPointText.setText(entity.getStartAddress());
        holder.endPointText.setText(entity.getEndAddress());
        // getOrderStatusAndColorStr must return at least two entries. Index 0 is the status text
        // and index 1 a color string; Color.parseColor throws IllegalArgumentException if that
        // string cannot be parsed.
        holder.orderStatusText.setTextColor(Color.parseColor(entity.getOrderStatusAndColorStr()[1]));
        holder.orderStatusText.setText(entity.getOrderStatusAndColorStr()[0]);
        // Types 1 to 6 get a label. Any other value leaves whatever label the recycled holder
        // showed before.
        switch (entity.getOrderType()) {
            case 1:
                holder.orderTypeText.setText("(实时订单)");
                break;
            case 2:
                holder.orderTypeText.setText("(拼车订单)");
                break;
            case 3:
                holder.orderTypeText.setText("(预约订单)");
                break;
            case 4:
                holder.orderTypeText.setText("(扫码订单)");
                break;
            case 5:
                holder.orderTypeText.setText("(接机订单)");
                break;
            case 6:
                holder.orderTypeText.setText("(送机订单)");
                break;
            default:
                break;
        }
        // If detailListener is null at bind time, no click listener is set. A recycled holder then
        // keeps the listener from its earlier bind.
        if (detailListener != null) {
            holder.itemView.setOnClickListener(v -> {
                onDetailActionClick(entity, holder, v);
            });
        }


        // This listener is set on every bind and looks the order up by layout position when
        // tapped, so it follows the row's current item.
        holder.remindPassengerPayButton.setOnClickListener(v -> {
            onRemindPayClick(holder, v);
        });
    }

    private void onDetailActionClick(OrderDetail entity, OrderListViewHolder holder, View v) {
        // Reports the order captured at bind time, together with the holder's adapter position at
        // tap time.
        detailListener.onItemClick(entity, holder.getAdapterPosition());
    }

    private void onRemindPayClick(OrderListViewHolder holder, View v) {
        if (remindPayListener != null) {

            remindPayListener.onClick(mData.get(holder.getLayoutPosition()));
        }
    }

    @NonNull
    public OrderListViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_order, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void replaceData(List<OrderDetail> data) {
        // A null list is ignored. Otherwise the caller's own list becomes the backing list.
        if (data == null) return;
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is held. After replaceData, that is the caller's list, which
     * therefore grows too. A null data makes addAll throw NullPointerException.
     */
    public void setData(List<OrderDetail> data, int requestCode) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(OrderDetail bean);

    }
}
