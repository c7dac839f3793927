package com.zalronia.lib_common.utils.image;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide's generated GlideApp: with() hands out the GlideRequests that the generated
 * com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide create.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * placeholderId is shown while loading and when the url is empty or fails. The cache key
     * leaves out the url's token (TokenGlideUrl).
     */
    public static void load(Context context, String url, ImageView imageView, @DrawableRes int placeholderId) {
        with(context).load(TextUtils.isEmpty(url) ? null : new TokenGlideUrl(url))
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholderId) {
        load(context, url, imageView, placeholderId);
    }
}
