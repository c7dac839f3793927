/*
 * A confirm dialog inflated from dialog_make_sure, with a tip image, tip text, and cancel and
 * confirm buttons. Every constructor runs init(), which binds the views, wires both buttons and
 * installs the content, so the chained setters work right after construction. Each button closes
 * the dialog first and then calls the matching MakeSureListener method if one is set.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class MakeSureDialog extends Dialog {
    private MakeSureListener listener;
    private ImageView tipImage;
    private TextView tipContent;
    private TextView cancelButton;
    private TextView sureButton;

    public MakeSureDialog(@NonNull Context context) {
        // The one-argument constructor always uses DefaultDialogTheme.
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    public MakeSureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected MakeSureDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_make_sure, null);
        tipImage = (ImageView) contentView.findViewById(R.id.imgTip);
        tipContent = (TextView) contentView.findViewById(R.id.txtTipContent);
        cancelButton = (TextView) contentView.findViewById(R.id.txtCancel);
        sureButton = (TextView) contentView.findViewById(R.id.txtSure);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first and the listener is notified after. With no
                // listener, the button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onCancel(view);
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSure(view);
                }
            }
        });
        setContentView(contentView);
        // Outside taps do not cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both click handlers read this field at click time, so it can be set any time before the user
     * taps.
     */
    public MakeSureDialog setListener(MakeSureListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Writes straight to the bound view, so the text also updates while the dialog is showing.
     */
    public MakeSureDialog setTipContent(String tip) {
        tipContent.setText(tip);
        return this;
    }

    public MakeSureDialog setTipImage(int imgId) {
        tipImage.setImageResource(imgId);
        return this;
    }

    public interface MakeSureListener {
        void onCancel(View view);

        void onSure(View view);
    }
}
