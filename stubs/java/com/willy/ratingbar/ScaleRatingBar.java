// Replacement for SimpleRatingBar's ScaleRatingBar (not served): draws a row of stars filled up to the rating;
// unless android:isIndicator is true, a tap or drag sets the rating in whole stars. Reads android:numStars
// (default 5), android:rating and android:isIndicator.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScaleRatingBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int numStars;
    private final boolean indicator;
    private float rating;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        numStars = attrs == null ? 5 : Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "numStars", 5));
        indicator = attrs != null && attrs.getAttributeBooleanValue(ANDROID_NS, "isIndicator", false);
        rating = attrs == null ? 0 : attrs.getAttributeFloatValue(ANDROID_NS, "rating", 0);
        emptyPaint.setColor(Color.LTGRAY);
        filledPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
    }

    public int getNumStars() {
        return numStars;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(numStars, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(cell * numStars + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float cellSize() {
        return Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numStars,
                getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        if (cell <= 0) {
            return;
        }
        buildStar(cell / 2, cell * 0.45f);
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * cell;
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, cell * fill, cell);
                canvas.drawPath(star, filledPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star centred in a cell of twice the given centre. */
    private void buildStar(float center, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = center + (float) (r * Math.cos(angle));
            float y = center + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = cellSize();
            if (cell > 0) {
                setRating(Math.max(1, (int) Math.ceil((event.getX() - getPaddingLeft()) / cell)));
            }
            if (action == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }
}
