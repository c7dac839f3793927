/*
 * Keeps the title and time TextViews of one system-message row. They are found once at creation,
 * so each adapter bind only sets their text.
 */
package com.zalronia.colorful.travel.driver.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView messageTitleText;
    public TextView timeText;

    public SystemMessageViewHolder(@NonNull View itemView) {
        super(itemView);

        messageTitleText = itemView.findViewById(R.id.txtMessageTitle);
        timeText = itemView.findViewById(R.id.txtTime);
    }
}
