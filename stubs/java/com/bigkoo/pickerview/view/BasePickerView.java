// Replacement for Android-PickerView (not served): a bottom dialog with cancel / title / submit and wheel columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout columns;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        TextView cancel = text(options.textCancel);
        TextView title = text(options.textTitle);
        title.setTextSize(options.textSizeTitle);
        title.setTextColor(options.textColorTitle);
        TextView submit = text(options.textSubmit);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(columns);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            onSubmit(v);
        });
    }

    private TextView text(String value) {
        TextView view = new TextView(options.context);
        int padding = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        return view;
    }

    /** Adds a wheel with the given label after it. */
    protected NumberPicker addColumn(String label) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(options.textSizeContent * options.context.getResources().getDisplayMetrics().scaledDensity);
        }
        columns.addView(picker);
        if (label != null && !label.isEmpty()) {
            columns.addView(text(label));
        }
        return picker;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
