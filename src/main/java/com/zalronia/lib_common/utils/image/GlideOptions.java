package com.zalronia.lib_common.utils.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's generated options type, which GlideRequests and GlideRequest
 * store; every option is RequestOptions' own.
 */
public class GlideOptions extends RequestOptions {
}
