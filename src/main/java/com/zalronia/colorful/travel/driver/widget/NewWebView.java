package com.zalronia.colorful.travel.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that tells its ScrollListener about each scroll, and when the page reaches its top or
 * its bottom.
 */
public class NewWebView extends WebView {

    private ScrollListener scrollListener;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) return;
        // The content height is in CSS pixels; the scale turns it into view pixels.
        if (getContentHeight() * getScale() - (getHeight() + getScrollY()) <= 1) {
            scrollListener.onScrollToBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            scrollListener.onScrollToTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollToBottom(int l, int t, int oldl, int oldt);

        void onScrollToTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
