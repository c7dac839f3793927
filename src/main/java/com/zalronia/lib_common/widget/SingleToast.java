package com.zalronia.lib_common.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一条Toast：新的显示前取消旧的
 */
public class SingleToast {

    private final Context context;
    private Toast toast;

    public SingleToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showText(CharSequence text) {
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showWithGravity(String text, int gravity) {
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
