/*
 * Same shape as ChatAcceptViewHolder, using the ids imgTime and txtOrderTime. Being a separate
 * type lets an adapter tell sent rows from received ones, while the layout supplies the content.
 */
package com.zalronia.colorful.travel.driver.ui.viewholder.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class ChatSendViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView orderTimeText;

    public ChatSendViewHolder(@NonNull View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imgTime);
        orderTimeText = itemView.findViewById(R.id.txtOrderTime);
    }
}
