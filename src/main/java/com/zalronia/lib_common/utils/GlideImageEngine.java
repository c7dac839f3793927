/*
 * Adapts the Matisse picker's ImageEngine interface to the project's ImageLoader builder.
 * Thumbnail methods load a square image sized resize by resize, centre-cropped, with the given
 * placeholder shown meanwhile. Full-size methods load at HIGH priority: loadImage fits the image
 * inside resize by maximumSize, while loadGifImage applies no crop or fit.
 */
package com.zalronia.lib_common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 功能:实现ImageEngine实现图片加载
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }


    /**
     * Builds exactly the same request as loadThumbnail, so GIF thumbnails get the same square
     * centre crop and placeholder.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        ImageLoader.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);

    }

    /**
     * Returning false reports to the picker that this engine does not support animated GIFs.
     */
    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    @Override
    public void loadImage(Context context, int resize, int maximumSize, ImageView imageView, Uri uri) {
        ImageLoader.with(context)
                .load(uri)
                .override(resize, maximumSize)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        ImageLoader.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);

    }
}
