/*
 * A Dialog configured through a nested Builder that collects theme, title, content view and window
 * settings. build() passes the Builder to the constructor, which copies the window settings into
 * fields, sets the title and installs the content view. Those settings reach the window only when
 * init() is called: it writes gravity and animations to the Window, and size, offset, alpha and
 * dim amount into its LayoutParams. The Builder defaults give a full-width, wrap-height dialog at
 * the bottom centre, fully opaque and with no dimming.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    private float alpha;
    private float dimAmount;
    private int windowAnimations;
    private int gravity;
    private int width;
    private int height;
    private int x;
    private int y;

    public CustomDialog(Builder builder) {
        // A themeResId of 0, the Builder default, leaves the choice of theme to Dialog.
        this(builder.context, builder.themeResId);
        this.alpha= builder.alpha;
        this.windowAnimations= builder.animationStyle;
        this.dimAmount= builder.dimAmount;
        this.gravity= builder.gravity;
        this.height= builder.height;
        this.width= builder.width;
        this.x= builder.x;
        this.y= builder.y;

        // The title is applied only for a positive resource id, so the default of 0 leaves it
        // unset.
        if (builder.titleResId > 0) {
            this.setTitle(builder.titleResId);
        }
        this.setContentView(builder.contentView);
    }

    private CustomDialog(Context context) {
        super(context);
    }

    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The constructor only stores the window settings; they take effect on the window only when
     * this method runs after build().
     */
    public void init(){
        Window window=this.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(windowAnimations);

        WindowManager.LayoutParams wl=window.getAttributes();
        wl.y=y;
        wl.x=x;
        wl.width=width;
        wl.height=height;
        // alpha comes from the Builder as 1.0 unless changed. dimAmount defaults to 0, which means
        // no dimming.
        wl.alpha=alpha;
        wl.dimAmount=dimAmount;
    }

    public static class Builder{
        private Context context;
        private float alpha;
        private float dimAmount;
        private int animationStyle= 0;
        /**
         * The default placement is the bottom edge, horizontally centred.
         */
        private int gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int width= WindowManager.LayoutParams.MATCH_PARENT;
        private int height= WindowManager.LayoutParams.WRAP_CONTENT;
        private int x= 0;
        private int y= 0;
        private int titleResId;
        private View contentView;
        private int themeResId;

        public Builder(Context context) {
            this.context = context;
            // The dialog is opaque by default; every other field keeps its initializer.
            this.alpha=1.0f;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setTitle(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setTheme(@StyleRes int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * Each call creates a new dialog from the Builder's current values.
         */
        public CustomDialog build(){
            return new CustomDialog(this);
        }
    }
}
