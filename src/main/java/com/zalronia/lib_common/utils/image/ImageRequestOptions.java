package com.zalronia.lib_common.utils.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's generated GlideOptions: the options type ImageRequestManager and ImageRequestBuilder
 * store; every option is RequestOptions' own.
 */
public class ImageRequestOptions extends RequestOptions {
}
