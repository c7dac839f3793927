package com.zalronia.lib_common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.m;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.request.g;

import java.io.File;
import java.net.URL;

/**
 * Subclass of m whose load and as methods return ImageRequestBuilder. Each cast needs the super
 * call to return that class; otherwise it throws ClassCastException.
 */
public class ImageRequestManager extends m {

    public ImageRequestManager(@NonNull com.bumptech.glide.f glide, @NonNull h requestTracker, @NonNull l treeNode, @NonNull Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Object model) {
        // Both load(Object) and K(Object) go to loadObject.
        return loadObject(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder)super.b(uri);
    }

    @Deprecated
    @CheckResult
    public ImageRequestBuilder<Drawable> loadUrl(@Nullable URL url) {
        return (ImageRequestBuilder)super.b(url);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder)super.bh(string);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (ImageRequestBuilder)super.l(file);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadObject(@Nullable Object o) {
        // This must be super.K, not K. K is overridden below to call loadObject, so dropping super
        // would recurse without end. The same applies to every other super call here.
        return (ImageRequestBuilder)super.K(o);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<File> downloadObject(@Nullable Object o) {
        // The M override below routes here. The result is typed to File, like asFileRequest and
        // downloadOnlyRequest.
        return (ImageRequestBuilder)super.M(o);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadBytes(@Nullable byte[] bytes) {
        return (ImageRequestBuilder)super.y(bytes);
    }

    // Plain options are wrapped in ImageRequestOptions before being stored
    @Override
    protected void c(@NonNull g toSet) {
        // Options that are already ImageRequestOptions are stored as they are, so repeated calls
        // do not nest one wrapper inside another.
        if (toSet instanceof ImageRequestOptions) {
            super.c(toSet);
        } else {
            super.c((new ImageRequestOptions()).h(toSet));
        }

    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadResourceId(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (ImageRequestBuilder)super.f(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.d(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder)super.m(bitmap);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmapRequest() {
        return (ImageRequestBuilder)super.hK();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<com.bumptech.glide.load.resource.gif.b_2> asGifRequest() {
        return (ImageRequestBuilder)super.hL();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawableRequest() {
        return (ImageRequestBuilder)super.hM();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<File> asFileRequest() {
        return (ImageRequestBuilder)super.hN();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<File> downloadOnlyRequest() {
        return (ImageRequestBuilder)super.hO();
    }

    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> asCustom(@NonNull Class<ResourceType> resourceClass) {
        // This does not go through super.s. It builds the ImageRequestBuilder directly from MH,
        // this manager and context, so it is the one as-method that does not depend on a cast.
        return new ImageRequestBuilder<>(MH, this, resourceClass, context);
    }

    @NonNull
    public ImageRequestManager applyRequestOptions(@NonNull g requestOptions) {
        // This must call super.e; the e override below forwards here. applyRequestOptions (e) and
        // addRequestOptions (f) are separate paths.
        return (ImageRequestManager)super.e(requestOptions);
    }

    @NonNull
    @Override
    public m e(@NonNull g requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @NonNull
    public ImageRequestManager addRequestOptions(@NonNull g requestOptions) {
        return (ImageRequestManager)super.f(requestOptions);
    }

    @NonNull
    @Override
    public m f(@NonNull g requestOptions) {
        return addRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l K(@Nullable Object o) {
        return loadObject(o);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l M(@Nullable Object o) {
        return downloadObject(o);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object a(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @Deprecated
    @CheckResult
    public com.bumptech.glide.l b(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public Object bg(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l bh(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l d(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public Object e(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l f(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l hK() {
        return asBitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l hL() {
        return asGifRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l hM() {
        return asDrawableRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l hN() {
        return asFileRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l hO() {
        return downloadOnlyRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public Object k(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l l(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public Object l(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l m(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l s(@NonNull Class resourceClass) {
        // The base signature hands in a raw Class. Passing it to the generic asCustom is an
        // unchecked conversion, so ResourceType becomes whatever class the caller gives.
        return asCustom(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public Object x(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l y(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }
}
