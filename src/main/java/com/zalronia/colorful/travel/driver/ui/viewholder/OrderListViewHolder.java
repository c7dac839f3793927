/*
 * Caches the views of one order row: a time section with its icon, the order type and time, the
 * start and end points, the status, and a remind-to-pay control. Each lookup runs once here, so an
 * adapter's bind step only reads these public fields.
 */
package com.zalronia.colorful.travel.driver.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class OrderListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout orderTimeLayout;
    public ImageView timeImage;
    public TextView orderTypeText;
    public TextView orderTimeText;
    public TextView startingPointText;
    public TextView endPointText;
    public TextView orderStatusText;
    public TextView remindPassengerPayButton;

    public OrderListViewHolder(@NonNull View itemView) {
        super(itemView);

        orderTimeLayout = itemView.findViewById(R.id.layoutOrderTime);
        timeImage = itemView.findViewById(R.id.imgTime);
        orderTypeText = itemView.findViewById(R.id.txtOrderType);
        orderTimeText = itemView.findViewById(R.id.txtOrderTime);
        startingPointText = itemView.findViewById(R.id.txtStartingPoint);
        endPointText = itemView.findViewById(R.id.txtEndPoint);
        orderStatusText = itemView.findViewById(R.id.txtOrderStatus);
        // The generic findViewById casts the result to TextView, so the view with this id may be a
        // Button or any other TextView subclass; a view of another type throws ClassCastException
        // here.
        remindPassengerPayButton = itemView.findViewById(R.id.remind_passenger_pay_btn);
    }
}
