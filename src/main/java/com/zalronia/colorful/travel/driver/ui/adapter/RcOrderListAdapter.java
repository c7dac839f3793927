/*
 * Lists orders as rows of departure time, start and end addresses, and a status label. The label
 * is picked from the order type and state, while its color still comes from the order's status
 * string. A row tap reports that row's order to the one item listener. replaceData copies the
 * given orders into the adapter's own list.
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

public class RcOrderListAdapter extends RecyclerView.Adapter {

    private List<OrderDetail> mData = new ArrayList<>();
    private ItemActionListener<OrderDetail> listener;

    public void setOnItemClickListener(ItemActionListener<OrderDetail> listener) {
        this.listener = listener;
    }


    public void bindItem(@NonNull OrderListViewHolder holder, int position) {
        // The item is read at the holder's adapter position rather than the position argument.
        OrderDetail entity = mData.get(holder.getAdapterPosition());
        // Only the text before the first dot of the departure time is kept. Unlike
        // OrderListAdapter, a T is not replaced here.
        String createTime = entity.getDePartTime();
        if (entity.getDePartTime().contains(".")) {
            createTime = entity.getDePartTime().split("\\.")[0];
        }
        holder.orderTimeText.setText(createTime);
        holder.startingPointText.setText(entity.getStartAddress());
        holder.endPointText.setText(entity.getEndAddress());
        // Index 1 must hold a color string Color.parseColor can read, or it throws
        // IllegalArgumentException.
        holder.orderStatusText.setTextColor(Color.parseColor(entity.getOrderStatusAndColorStr()[1]));

        // Type 3 shows the booked label unless its state is 6, which shows the in-progress label.
        // Types 2, 5 and 6 show their type name, and types 1 and 4 show in-progress. Any other
        // type keeps the label the recycled holder showed before.
        if (entity.getOrderType() == 3) {
            if(entity.getOrderState() != 6) {
                holder.orderStatusText.setText("预约订单");
            }else {
                holder.orderStatusText.setText("正在进行中");
            }
        }else if (entity.getOrderType() == 2) {
            holder.orderStatusText.setText("拼车订单");
        } else if (entity.getOrderType() == 5) {
            holder.orderStatusText.setText(R.string.order_type_airport_pickup);

        } else if (entity.getOrderType() == 6) {
            holder.orderStatusText.setText(R.string.order_type_airport_dropoff);

        } else if (entity.getOrderType() == 1 || entity.getOrderType() == 4) {
            holder.orderStatusText.setText("正在进行中");
        }

        // The click listener is only set while listener is non-null at bind. Rows bound earlier
        // get taps only after they are bound again.
        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the order captured at bind time, with the holder's adapter position
                    // read at tap time.
                    listener.onItemClick(entity,holder.getAdapterPosition());
                }
            });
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
        bindItem((OrderListViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void replaceData(List<OrderDetail> list) {
        // A null list leaves the current rows untouched.
        if(list == null) return;
        // Clearing and refilling keeps the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }
}
