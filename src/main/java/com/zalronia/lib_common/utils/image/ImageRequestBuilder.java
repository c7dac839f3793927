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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Typed wrapper over RequestBuilder (Glide's generated GlideRequest). Each method either calls the
 * matching super method and casts the result to ImageRequestBuilder, or stores a new options object
 * in requestOptions and returns this. Each cast holds only while the super call returns an
 * ImageRequestBuilder; anything else throws ClassCastException at that line.
 */
public class ImageRequestBuilder <TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private. ImageRequestManager.as calls this constructor with its own glide and
     * context.
     */
    ImageRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * getDownloadOnlyRequest uses this constructor to start a builder with File as the transcode
     * class, passing the current builder as other.
     */
    ImageRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }


    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbRrequest) {
        // This must stay a super call; a plain thumbnail(...) would call itself until
        // StackOverflowError. The same rule holds for every super call in this class.
        return (ImageRequestBuilder)super.thumbnail(thumbRrequest);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (ImageRequestBuilder)super.error(errorBuilder);
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder)super.clone();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // All option setters follow this pattern. If getMutableOptions() is already an
        // ImageRequestOptions it is reused; otherwise this.requestOptions is first wrapped in a new
        // ImageRequestOptions. The result replaces requestOptions, and the builder itself is
        // returned rather than a copy. Callers that ignore the return value still see the change,
        // despite @CheckResult.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).encodeFormat(format);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).format(format);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int placeholderId) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).placeholder(placeholderId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@Nullable Drawable placeholderDrawable) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).placeholder(placeholderDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> fallback(@DrawableRes int fallbackId) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).fallback(fallbackId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> fallback(@Nullable Drawable fallbackDrawable) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).fallback(fallbackDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int errorId) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).error(errorId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@Nullable Drawable errorDrawable) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).error(errorDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0,to = 1.0) float sizeMultiplier) {
        // The 0 to 1 range is a lint annotation only. This method does not check the value before
        // passing it on.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).sizeMultiplier(sizeMultiplier);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Unlike sizeMultiplier, this goes through super.thumbnail instead of the options in
        // requestOptions, and it has no range annotation.
        return (ImageRequestBuilder)super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).theme(theme);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Width and height are passed on unchecked; the shown code rejects neither zero nor
        // negative values.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).override(overrideWidth, overrideHeight);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> timeout(int timeout) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).timeout(timeout);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 bound is checked only by lint. A value such as 150 is passed on as it
        // is.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).encodeQuality(quality);
        return this;
    }

    @CheckResult
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public ImageRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // Only the lower bound of 0 is annotated, and a negative value is not rejected here.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).frame(frameTimeMicros);
        return this;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    protected ImageRequestBuilder<File> getDownloadOnlyRequest() {
        // Unlike the option setters, this returns a new builder with File as its transcode type
        // and applies DOWNLOAD_ONLY_OPTIONS to it. Options later set on the returned builder do not
        // go through this one's requestOptions.
        return new ImageRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> override(@IntRange(from = 0) int size) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).override(size);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).priority(priority);
        return this;
    }

    @CheckResult
    @NonNull
    public <T> ImageRequestBuilder<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        // The shared T ties the value's type to the option's type parameter, so a mismatched
        // option and value fail to compile.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).set(option, value);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).decode(resourceClass);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).skipMemoryCache(skip);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).downsample(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).onlyRetrieveFromCache(onlyRetrieveFromCache);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).signature(signature);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean dontAnimate) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).useAnimationPool(dontAnimate);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean disallowHardwareConfig) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).useUnlimitedSourceGeneratorsPool(disallowHardwareConfig);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public <T> ImageRequestBuilder<TranscodeType> transform(
            @NonNull Class<T> resourceClass,
            @NonNull final Transformation<T> transformation) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).transform(resourceClass, transformation);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public <T> ImageRequestBuilder<TranscodeType> optionalTransform(
            @NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).optionalTransform(resourceClass, transformation);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> centerCrop() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).centerCrop();
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> centerInside() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).centerInside();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).fitCenter();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> circleCrop() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).circleCrop();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).dontAnimate();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).optionalCircleCrop();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> dontTransform() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).dontTransform();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> disallowHardwareConfig() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).disallowHardwareConfig();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).optionalCenterInside();
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).optionalCenterCrop();
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).optionalFitCenter();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // The parameter is a generic varargs without @SafeVarargs, so callers get an unchecked
        // generic array creation warning. With no arguments, an empty array is passed on.
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).transforms(transformations);
        return this;
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).transform(transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        this.requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(this.requestOptions)).optionalTransform(transformation);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        // Options go through super.apply here instead of being written into requestOptions.
        return (ImageRequestBuilder)super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder)super.listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder)super.addListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder)super.transition(transitionOptions);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @SafeVarargs
    @NonNull
    public final ImageRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
        // @SafeVarargs is only allowed on methods that cannot be overridden, so this method has to
        // stay final to keep the annotation.
        return (ImageRequestBuilder)super.thumbnail(builders);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (ImageRequestBuilder)super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder)super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (ImageRequestBuilder)super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable byte[] bytes) {
        return (ImageRequestBuilder)super.load(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder)super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequestBuilder)super.load(uri);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (ImageRequestBuilder)super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The parameter is a boxed Integer so null can be passed. Drawable and raw resource ids
        // are both accepted.
        return (ImageRequestBuilder)super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder)super.load(string);
    }
}
