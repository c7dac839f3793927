// Stand-in for the Baidu face SDK's PreviewView: a frame holding the TextureView the camera preview is
// shown in, sized to fill the width or the height at the preview's aspect ratio.
package com.baidu.aip.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public enum ScaleType { FIT_WIDTH, FIT_HEIGHT }

    private final TextureView textureView;
    private ScaleType scaleType = ScaleType.FIT_WIDTH;
    private int previewWidth, previewHeight;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView);
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    /** Size of the upright preview image. */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        post(this::requestLayout);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        if (previewWidth > 0 && previewHeight > 0) {
            if (scaleType == ScaleType.FIT_WIDTH) {
                h = w * previewHeight / previewWidth;
            } else {
                w = h * previewWidth / previewHeight;
            }
        }
        int l = (right - left - w) / 2, t = (bottom - top - h) / 2;
        textureView.layout(l, t, l + w, t + h);
    }
}
