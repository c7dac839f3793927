// Replacement for XPopup (not served): builds the list and confirm popups the app asks for.
package com.lxj.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A list at the bottom of the screen; a tap closes it and reports the entry. */
        public BasePopupView asBottomList(String title, String[] data, int[] iconIds, OnSelectListener listener) {
            BasePopupView popup = new BasePopupView(context, Gravity.BOTTOM);
            addTitle(popup, title);
            LinearLayout items = new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView item = textView(data[i]);
                if (iconIds != null && i < iconIds.length) {
                    item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                }
                item.setOnClickListener(v -> {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                });
                items.addView(item);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(items);
            popup.addView(scroll);
            return popup;
        }

        /** A message with cancel and confirm buttons; confirm closes it and calls the listener. */
        public BasePopupView asConfirm(String title, String content, OnConfirmListener listener) {
            BasePopupView popup = new BasePopupView(context, Gravity.CENTER);
            addTitle(popup, title);
            popup.addView(textView(content));
            LinearLayout buttons = new LinearLayout(context);
            TextView cancel = textView("取消");
            TextView confirm = textView("确定");
            cancel.setOnClickListener(v -> popup.dismiss());
            confirm.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            popup.addView(buttons);
            return popup;
        }

        private void addTitle(BasePopupView popup, String title) {
            if (!TextUtils.isEmpty(title)) {
                popup.addView(textView(title));
            }
        }

        private TextView textView(String text) {
            TextView view = new TextView(context);
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setText(text);
            return view;
        }
    }
}
