package com.zalronia.lib_common.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.l;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.m;
import com.bumptech.glide.n;
import com.bumptech.glide.request.g;

import java.io.File;
import java.net.URL;

/**
 * Typed wrapper over l. Each method either calls the matching super method and casts the result to
 * ImageRequestBuilder, or stores a new options object in NN and returns this. Each cast holds only
 * while the super call returns an ImageRequestBuilder; anything else throws ClassCastException at
 * that line.
 */
public class ImageRequestBuilder <TranscodeType> extends l implements Cloneable {
    /**
     * Package-private. ImageRequestManager.asCustom calls this constructor with its own MH and
     * context.
     */
    ImageRequestBuilder(
            @NonNull com.bumptech.glide.f glide,
            @NonNull m requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * asFileBuilder uses this constructor to start a builder with File as the transcode class,
     * passing the current builder as other.
     */
    ImageRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull l<?> other) {
        super(transcodeClass, other);
    }


    @NonNull
    public ImageRequestBuilder<TranscodeType> setThumbnailBuilder(@Nullable l<TranscodeType> thumbRrequest) {
        // This must stay a super call. The a(l) override below forwards here, so a plain a(...)
        // would call itself until StackOverflowError. The same rule holds for every super call in
        // this class.
        return (ImageRequestBuilder)super.a(thumbRrequest);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setErrorBuilder(@Nullable l<TranscodeType> errorBuilder) {
        return (ImageRequestBuilder)super.b(errorBuilder);
    }

    @CheckResult
    public ImageRequestBuilder<TranscodeType> copyBuilder() {
        // Both clone() and hB() end here. The two copy paths therefore give the same result, and
        // this method must call super.hB, never hB or clone.
        return (ImageRequestBuilder)super.hB();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        // All option setters follow this pattern. If hA() is already an ImageRequestOptions it is
        // reused; otherwise this.NN is first wrapped in a new ImageRequestOptions so the typed
        // setter can be called. The result replaces NN, and the builder itself is returned rather
        // than a copy. Callers that ignore the return value still see the change, despite
        // @CheckResult.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).d(format);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDecodeFormat(@NonNull DecodeFormat format) {
        // Java picks the d(...) overload from the static argument type. So d here sets something
        // different from d in setEncodeFormat, setDiskCacheStrategy and setDownsample. Changing a
        // parameter type can silently switch which overload runs.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).d(format);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setPlaceholderResource(@DrawableRes int placeholderId) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).ez(placeholderId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setPlaceholderDrawable(@Nullable Drawable placeholderDrawable) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).x(placeholderDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setFallbackResource(@DrawableRes int fallbackId) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).eB(fallbackId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).w(fallbackDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setErrorResource(@DrawableRes int errorId) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).eA(errorId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setErrorDrawable(@Nullable Drawable errorDrawable) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).y(errorDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setSizeMultiplier(@FloatRange(from = 0.0,to = 1.0) float sizeMultiplier) {
        // The 0 to 1 range is a lint annotation only. This method does not check the value before
        // passing it to az.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).az(sizeMultiplier);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applySizeMultiplier(float sizeMultiplier) {
        // Unlike setSizeMultiplier, this goes through super.r instead of the options in NN, and it
        // has no range annotation. The r override below routes back here.
        return (ImageRequestBuilder)super.r(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).b(theme);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setOverrideSize(int overrideWidth, int overrideHeight) {
        // Width and height are passed to Z unchecked; the shown code rejects neither zero nor
        // negative values.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).Z(overrideWidth, overrideHeight);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTimeout(int timeout) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).eC(timeout);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 bound is checked only by lint. A value such as 150 is passed to eD as it
        // is.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).eD(quality);
        return this;
    }

    @CheckResult
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public ImageRequestBuilder<TranscodeType> setFrameTime(@IntRange(from = 0) long frameTimeMicros) {
        // Only the lower bound of 0 is annotated, and a negative value is not rejected here.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).aa(frameTimeMicros);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    protected ImageRequestBuilder<File> asFileBuilder() {
        // Unlike the option setters, this returns a new builder with File as its transcode type
        // and applies NK to it. Options later set on the returned builder do not go through this
        // one's NN.
        return new ImageRequestBuilder<>(File.class, this).applyOptions(NK);
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setBitmapCacheSize(@IntRange(from = 0) int size) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).eE(size);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).e(priority);
        return this;
    }

    @CheckResult
    @NonNull
    public <T> ImageRequestBuilder<TranscodeType> setOption(@NonNull com.bumptech.glide.load.e<T> option, @NonNull T value) {
        // The shared T ties the value's type to the option's type parameter, so a mismatched
        // option and value fail to compile.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).e(option, value);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).M(resourceClass);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull h diskCacheStrategy) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).d(diskCacheStrategy);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).bS(skip);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDownsample(@NonNull DownsampleStrategy strategy) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).d(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).bT(onlyRetrieveFromCache);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setSignature(@NonNull com.bumptech.glide.load.c signature) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).m(signature);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDontAnimate(boolean dontAnimate) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).bR(dontAnimate);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDisallowHardwareConfig(boolean disallowHardwareConfig) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).bU(disallowHardwareConfig);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public <T> ImageRequestBuilder<TranscodeType> setTransformationForType(
            @NonNull Class<T> resourceClass,
            @NonNull final i<T> transformation) {
        // This uses d(resourceClass, transformation), while setResourceTransformation uses c(...)
        // with the same arguments. They are separate calls and must not be merged.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).d(resourceClass, transformation);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public <T> ImageRequestBuilder<TranscodeType> setResourceTransformation(
            @NonNull Class<T> resourceClass,
            @NonNull i<T> transformation) {
        // See setTransformationForType; c and d are different entry points.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).c(resourceClass, transformation);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setCenterCrop() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yp();
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setCenterInside() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yq();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setFitCenter() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yr();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setCircleCrop() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).ys();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setNoAnimation() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yt();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setNoTransformation() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yu();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDontTransform() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yv();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDontQuality() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yw();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setOnlyScaleDown() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yx();
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setOnlyCenterCrop() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yy();
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setOnlyFitCenter() {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).yz();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransformations(@NonNull i<Bitmap>... transformations) {
        // The parameter is a generic varargs without @SafeVarargs, so callers get an unchecked
        // generic array creation warning. With no arguments, an empty array is passed on to b.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).b(transformations);
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransformation(@NonNull i<Bitmap> transformation) {
        // This uses e(...) and setBitmapTransformation uses f(...) on the same argument type. They
        // are distinct calls.
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).e(transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setBitmapTransformation(@NonNull i<Bitmap> transformation) {
        this.NN = (hA() instanceof ImageRequestOptions ? (ImageRequestOptions) hA() : new ImageRequestOptions().h(this.NN)).f(transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyOptions(@NonNull g options) {
        // Options go through super.b here instead of being written into NN. The b(g) override
        // below routes back to this method.
        return (ImageRequestBuilder)super.b(options);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setThumbnailRequest(@Nullable com.bumptech.glide.request.f<TranscodeType> thumbnailRequest) {
        return (ImageRequestBuilder)super.a(thumbnailRequest);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setErrorRequest(@Nullable com.bumptech.glide.request.f<TranscodeType> errorRequest) {
        return (ImageRequestBuilder)super.b(errorRequest);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransition(@NonNull n<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder)super.a(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @SafeVarargs
    @NonNull
    public final ImageRequestBuilder<TranscodeType> setThumbnailBuilders(@Nullable l<TranscodeType>... builders) {
        // @SafeVarargs is only allowed on methods that cannot be overridden, so this method has to
        // stay final to keep the annotation. The a(l...) override forwards here.
        return (ImageRequestBuilder)super.a(builders);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadFile(@Nullable File file) {
        return (ImageRequestBuilder)super.l(file);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder)super.m(bitmap);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.d(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadBytes(@Nullable byte[] bytes) {
        return (ImageRequestBuilder)super.y(bytes);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadObject(@Nullable Object model) {
        return (ImageRequestBuilder)super.K(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder)super.b(uri);
    }

    @Deprecated
    @CheckResult
    public ImageRequestBuilder<TranscodeType> loadUrl(@Nullable URL url) {
        // Both the a(URL) and b(URL) overrides end here.
        return (ImageRequestBuilder)super.b(url);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The parameter is a boxed Integer so null can be passed. Drawable and raw resource ids
        // are both accepted.
        return (ImageRequestBuilder)super.f(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (ImageRequestBuilder)super.bh(string);
    }

    @Override
    @CheckResult
    @NonNull
    public l K(@Nullable Object model) {
        // From here on, base-class entry points forward to the named methods, so code holding a
        // plain l or Object still gets an ImageRequestBuilder. Paired overloads go to the same
        // method so they cannot drift apart: a/b for Uri, bg/bh for String, c/d for Drawable, e/f
        // for Integer, k/l for File, l/m for Bitmap, x/y for bytes, and K/load for Object.
        return loadObject(model);
    }

    @Override
    @NonNull
    public l a(@Nullable l thumbnailBuilder) {
        return setThumbnailBuilder(thumbnailBuilder);
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@NonNull n transitionOptions) {
        return setTransition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@Nullable com.bumptech.glide.request.f thumbnailRequest) {
        return setThumbnailRequest(thumbnailRequest);
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@Nullable l... builders) {
        return setThumbnailBuilders(builders);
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
    public l b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public l b(@Nullable l errorBuilder) {
        return setErrorBuilder(errorBuilder);
    }

    @Override
    @CheckResult
    @NonNull
    public l b(@Nullable com.bumptech.glide.request.f errorRequest) {
        return setErrorRequest(errorRequest);
    }

    @Override
    @CheckResult
    @NonNull
    public l b(@NonNull g options) {
        return applyOptions(options);
    }

    @Override
    @Deprecated
    @CheckResult
    public l b(@Nullable URL url) {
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
    public l bh(@Nullable String string) {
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
    public Object clone() {
        // Cloneable is declared on the class. The copy itself is made by copyBuilder through
        // super.hB.
        return copyBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public l d(@Nullable Drawable drawable) {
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
    public l f(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    public l hB() {
        return copyBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    protected l hE() {
        // hE stays protected, like asFileBuilder, which it forwards to.
        return asFileBuilder();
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
    public l l(@Nullable File file) {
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
    public Object load(@Nullable Object model) {
        return loadObject(model);
    }

    @Override
    @CheckResult
    @NonNull
    public l m(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public l r(float sizeMultiplier) {
        return applySizeMultiplier(sizeMultiplier);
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
    public l y(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

}
