/*
 * Caches the car-time TextView of one inflated list row, so an adapter can set its text on each
 * bind without searching the row again.
 */
package com.zalronia.colorful.travel.driver.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class CarListViewHolder extends RecyclerView.ViewHolder {

    public TextView carTimeText;

    public CarListViewHolder(@NonNull View itemView) {
        super(itemView);
        carTimeText = itemView.findViewById(R.id.txtCarTime);
    }
}
