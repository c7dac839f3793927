/*
 * Shows chat messages in a list with two row kinds. The item's type picks the send or the receive
 * layout, and the message text is written into the txtMessage view both layouts share.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.chat.MMessageInfo;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter {
    public ChatAdapter(List data){
        super(data);
        // The type ids must match each message's item type: 1 uses the send layout and 2 the
        // receive layout.
        // 1: sent message, 2: received message
        addItemType(1,R.layout.item_text_send);
        addItemType(2,R.layout.item_text_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be an MMessageInfo, or this cast throws ClassCastException.
        MMessageInfo mMessageInfo = (MMessageInfo) item;
        this.bindMessage(helper,mMessageInfo);
    }

    protected void bindMessage(BaseViewHolder holder, MMessageInfo itemEntity) {
        // Both known types fill the same view id, so each layout must contain txtMessage. A row of
        // any other type is left unfilled.
        switch(holder.getItemViewType()){
            case 1:
            case 2:
                holder.setText(R.id.txtMessage,itemEntity.getMessage());
                break;
            default:
                break;
        }

    }

}
