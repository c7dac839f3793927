/*
 * Shows a two-button message popup from the dialog_tips_message layout, with a checkbox whose
 * state is read only when the sure button is pressed. Every constructor runs init to inflate the
 * layout and wire the buttons, and setContentText and setListener can be chained. Both buttons
 * dismiss the dialog and then notify the TipsClickListener if one is set. The sure button then
 * writes false through AppPrefs.setTipsMessage when the checkbox is ticked.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;

public class TipsMessageDialog extends Dialog {


    private TextView contentText;
    private TextView sureText;
    private TextView cancelText;
    private CheckBox checkBox;

    /**
     * May stay null; clicks then only dismiss, and the sure button still updates AppPrefs when the
     * box is ticked.
     */
    private TipsClickListener listener;

    public TipsMessageDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    public TipsMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    protected TipsMessageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips_message, null);
        checkBox = contentView.findViewById(R.id.checkBox);
        contentText = contentView.findViewById(R.id.txtTipContent);
        cancelText = contentView.findViewById(R.id.txtCancel);
        sureText = contentView.findViewById(R.id.txtSure);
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
                // Checked after the listener call, so the listener runs before the preference is
                // written. The cancel button never reads the checkbox, so ticking it and
                // cancelling saves nothing.
                if (checkBox.isChecked()){
                    AppPrefs.setTipsMessage(false);
                }
            }
        });
        setContentView(contentView);
        // Outside touches don't close it; a back-key cancel bypasses both buttons, so the checkbox
        // is ignored then too.
        setCanceledOnTouchOutside(false);
    }

    public TipsMessageDialog setListener(TipsClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TipsMessageDialog setContentText(String text){
        this.contentText.setText(text);
        return this;
    }

    public TipsMessageDialog setTipsCode(int code){
        return this;
    }

    public interface TipsClickListener {
        void onCancelClick(View view);
        void onSureClick(View view);
    }
}
