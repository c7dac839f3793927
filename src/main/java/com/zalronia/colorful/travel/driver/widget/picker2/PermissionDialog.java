/*
 * Shows a two-button confirmation popup with a settable title and message, built from the
 * dialog_permission layout. Every constructor runs init, which inflates the layout, keeps the text
 * views in fields and wires both buttons. The chainable setters then fill the texts and register a
 * PermissionClickListener. Each button click dismisses the dialog first and then reports the click
 * to the listener if one is set.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class PermissionDialog extends Dialog {


    private TextView titleText;
    private TextView contentText;
    private TextView sureText;
    private TextView cancelText;

    /**
     * Optional; when it is null, button clicks still dismiss the dialog but nobody else is
     * notified.
     */
    private PermissionClickListener listener;

    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Must run before any setter, because setTitleText and setContentText write into the views
     * looked up here.
     */
    private void init(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        titleText = (TextView) contentView.findViewById(R.id.txtTipsTitle);
        contentText = (TextView) contentView.findViewById(R.id.txtTipContent);
        cancelText = (TextView) contentView.findViewById(R.id.txtCancel);
        sureText = (TextView) contentView.findViewById(R.id.txtSure);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener!=null){
                    listener.onCancelClick(view);
                }
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener!=null){
                    listener.onSureClick(view);
                }
            }
        });
        setContentView(contentView);
        // Only outside touches are blocked; the back key can still cancel unless cancelable is
        // turned off, and such a cancel reaches neither listener method.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the setters can be chained before show().
     */
    public PermissionDialog setListener(PermissionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionDialog setContentText(String text){
        this.contentText.setText(text);
        return this;
    }

    public PermissionDialog setTitleText(String text){
        this.titleText.setText(text);
        return this;
    }

    public interface PermissionClickListener{
        void onCancelClick(View view);
        void onSureClick(View view);
    }
}
