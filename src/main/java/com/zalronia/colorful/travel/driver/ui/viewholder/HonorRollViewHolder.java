/*
 * Holds the three TextViews of one ranking row. They are looked up once when the row is created,
 * so binding only has to set their text.
 */
package com.zalronia.colorful.travel.driver.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class HonorRollViewHolder extends RecyclerView.ViewHolder {

    public TextView rankText;
    public TextView rankNameText;
    public TextView rankOrderText;

    public HonorRollViewHolder(@NonNull View itemView) {
        super(itemView);

        // findViewById returns null for an id the inflated layout lacks, so each field is null
        // unless the row layout defines that id.
        rankText = itemView.findViewById(R.id.txtRank);
        rankNameText = itemView.findViewById(R.id.txtRankName);
        rankOrderText = itemView.findViewById(R.id.txtRankOrder);
    }
}
