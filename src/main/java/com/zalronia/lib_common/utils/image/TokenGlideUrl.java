package com.zalronia.lib_common.utils.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.net.URL;

/**
 * Differs from GlideUrl only in getCacheKey; the constructors pass everything to super.
 */
public class TokenGlideUrl extends GlideUrl {
    public TokenGlideUrl(URL url) {
        super(url);
    }

    public TokenGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public TokenGlideUrl(String url) {
        super(url);
    }

    public TokenGlideUrl(String url, Headers headers) {
        super(url, headers);
    }


    // Cache key with the "&token" part of the url cut off
    @Override
    public String getCacheKey() {
        String reUrl = toStringUrl();
        if (reUrl.contains("token")) {
            // For "a?id=1&token=xyz&w=2", the split gives "a?id=1" and "=xyz&w=2", so "a?id=1&w=2" is
            // returned. A url with "?token=" and no "&token" is returned
            // unchanged.
            String[] returnUrl = reUrl.split("&token");
            AppLogger.error("---->re url:" + returnUrl[0]);
            if (returnUrl.length > 1) {
                if (returnUrl[1].contains("&")) {
                    return returnUrl[0] + returnUrl[1].substring(returnUrl[1].indexOf("&"));
                } else {
                    return returnUrl[0];
                }
            }
            return returnUrl[0];
        } else
            return reUrl;
    }
}
