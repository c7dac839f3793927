/*
 * Holds the icon, address and description views of one site-choice row. They are resolved once, so
 * an adapter can fill them on each bind without searching the view tree again.
 */
package com.zalronia.colorful.travel.driver.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class SelectionSiteViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconImage;
    public TextView addressText;
    public TextView descriptionText;

    public SelectionSiteViewHolder(@NonNull View itemView) {
        super(itemView);

        iconImage = itemView.findViewById(R.id.ivIcon);
        addressText = itemView.findViewById(R.id.tvAddress);
        descriptionText = itemView.findViewById(R.id.tvDescription);
    }
}
