/*
 * A Dialog built by a nested Builder that fills the widget_face_dialog layout with a title, a
 * message and one optional button. create() inflates the layout, makes the dialog with the
 * DefaultDialog style, binds the texts, and wires the button to report BUTTON_NEGATIVE to the
 * listener. The text setters accept either a string or a resource id. Values are read only when
 * create() runs, so they must be set before it.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;

public class DefaultFaceDialog extends Dialog {

    public DefaultFaceDialog(Context context) {
        super(context);
    }

    public DefaultFaceDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String buttonText;
        private OnClickListener buttonListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Text and listener are stored together. A null listener still shows the button, but it
         * has no click action.
         */
        public Builder setButton(int buttonTextId, OnClickListener listener) {
            this.buttonText = (String) context.getText(buttonTextId);
            this.buttonListener = listener;
            return this;
        }

        public Builder setButton(String buttonText, OnClickListener listener) {
            this.buttonText = buttonText;
            this.buttonListener = listener;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DefaultFaceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            DefaultFaceDialog dialog = new DefaultFaceDialog(context, R.style.DefaultDialog);
            // The layout is inflated without a parent, so its size comes from the wrap-content
            // params given to addContentView.
            View layout = inflater.inflate(R.layout.widget_face_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // The title is set without a null check, so a null title shows as empty. A null
            // buttonText hides the button entirely, and a text with a null listener shows an inert
            // button.
            if (buttonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_button)).setText(buttonText);
                if (buttonListener != null) {
                    layout.findViewById(R.id.dialog_button).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The click only notifies the listener, which always receives
                                    // BUTTON_NEGATIVE. The dialog stays open unless the listener
                                    // dismisses it.
                                    buttonListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.dialog_button).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            // Installs the bound layout as the dialog content before returning. Nothing appears
            // until the caller calls show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
