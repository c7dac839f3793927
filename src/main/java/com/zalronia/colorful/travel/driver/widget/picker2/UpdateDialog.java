/*
 * Shows an app update prompt from dialog_update with a description, an update button and a refuse
 * button. init inflates the layout, routes both buttons to this class's onClick and moves the
 * window up. setForced, setDescribeText and setListener configure it in a chain. onClick reports
 * the choice to the UpdateActionListener, if one is set, and then dismisses.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView describeText;
    private TextView updateText;
    private TextView refuseText;

    private Context mContext;
    private UpdateActionListener listener;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        describeText = (TextView) contentView.findViewById(R.id.txtDescribe);
        updateText = (TextView) contentView.findViewById(R.id.txtUpdate);
        refuseText = (TextView) contentView.findViewById(R.id.txtRefuse);

        updateText.setOnClickListener(this);
        refuseText.setOnClickListener(this);

        setContentView(contentView);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Shifts the window 100 pixels along y from the position its gravity gives; with centred
        // gravity a negative value moves it up.
        params.y=-100;
        this.getWindow().setAttributes(params);
    }

    public UpdateDialog setListener(UpdateActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Forcing hides the refuse button and stops the back key and outside touches from cancelling.
     * The false branch only shows the button and leaves cancelability as it was, so a dialog
     * forced once stays uncancelable.
     */
    public UpdateDialog setForced(boolean forced){
         if (forced){
             refuseText.setVisibility(View.GONE);
             setCancelable(false);
         }else {
             refuseText.setVisibility(View.VISIBLE);
         }
         return this;
    }

    public UpdateDialog setDescribeText(String text){
        if (describeText != null){
            describeText.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Unlike the other dialogs here, the listener runs before dismiss; any other view routed
        // to this method is just dismissed.
        if (view == updateText){
            if (listener != null){
                listener.onUpdate();
            }
        }else if (view == refuseText){
            if (listener != null){
                listener.onRefuse();
            }
        }
        dismiss();
    }

    public interface UpdateActionListener {
        void onUpdate();
        void onRefuse();
    }
}
