// Stand-in for the Baidu face SDK's TexturePreviewView: the TextureView-backed PreviewView.
package com.baidu.aip.face;

import android.content.Context;
import android.util.AttributeSet;

public class TexturePreviewView extends PreviewView {
    public TexturePreviewView(Context context) {
        super(context);
    }

    public TexturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
