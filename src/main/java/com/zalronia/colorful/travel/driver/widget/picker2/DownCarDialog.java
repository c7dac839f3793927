/*
 * A confirm dialog inflated from dialog_down_car, with a tip image and text, cancel and confirm
 * buttons, and a surcharge line. Every constructor runs init(), which binds the views and click
 * handlers, so the setters work right after construction and before show(). Cancel and confirm
 * close the dialog and then notify the DownCarListener. Tapping the surcharge line keeps the
 * dialog open and passes the stored surcharge. setSurcharge stores the amount and picks between an
 * amount label and an add-surcharge label.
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

import java.text.DecimalFormat;

public class DownCarDialog extends Dialog {
    private DownCarListener listener;
    private ImageView tipImage;
    private TextView tipContent;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView surchargeText;
    /**
     * The last value given to setSurcharge. It is 0 until then, and a surcharge tap reports that
     * value.
     */
    private double surcharge;

    public DownCarDialog(@NonNull Context context) {
        // The one-argument constructor applies DefaultDialogTheme.
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    public DownCarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected DownCarDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_down_car, null);
        tipImage = (ImageView) contentView.findViewById(R.id.imgTip);
        tipContent = (TextView) contentView.findViewById(R.id.txtTipContent);
        cancelButton = (TextView) contentView.findViewById(R.id.txtCancel);
        sureButton = (TextView) contentView.findViewById(R.id.txtSure);
        surchargeText = (TextView) contentView.findViewById(R.id.downcar_surcharges_tv);
        // The dialog stays open on this tap and reports the currently stored amount.
        surchargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSurchargeClick(surcharge);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes before the callback. With no listener, the button only closes the
                // dialog.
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
        // Outside taps do not cancel the dialog; the two buttons are the in-dialog ways to close
        // it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The click handlers read this field at click time, so it can be set any time before the user
     * taps.
     */
    public DownCarDialog setListener(DownCarListener listener) {
        this.listener = listener;
        return this;
    }

    public DownCarDialog setTipContent(String tip) {
        tipContent.setText(tip);
        return this;
    }

    public DownCarDialog setTipImage(int imgId) {
        tipImage.setImageResource(imgId);
        return this;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
        // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so 12.5 shows
        // 12.5, 3.456 shows 3.46 and 8.0 shows 8.
        DecimalFormat df = new DecimalFormat("0.##");
        // Zero or negative amounts show the add-surcharge prompt instead of a value.
        if (surcharge > 0) {
            surchargeText.setText(getContext().getString(R.string.work_surcharges, df.format(surcharge)));
        } else {
            surchargeText.setText(R.string.work_add_surcharges);
        }
    }

    public double getSurcharge() {
        return surcharge;
    }

    public interface DownCarListener {
        void onSurchargeClick(double surcharge);

        void onCancel(View view);

        void onSure(View view);
    }
}
