package com.zalronia.colorful.travel.driver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Password field, hidden at first; a tap on its end drawable shows or hides the text.
 */
public class PasswordVisibleEditText extends AppCompatEditText {

    private boolean passwordVisible = false;

    public PasswordVisibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            passwordVisible = !passwordVisible;
            setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
