/*
 * Typed wrapper over Glide's RequestOptions: each override delegates to the superclass and casts
 * the result back, so chained calls keep returning GlideOptions rather than the base type. The
 * casts hold because the base methods return either this object or a clone of it, and Object.clone
 * keeps the runtime class. Callers must use each returned value, as @CheckResult marks, because
 * after autoClone() a setter changes a copy instead of the receiver.
 */
package com.jaltalor.platform.ui.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
  @CheckResult
  @NonNull
  public GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // The annotation limits the factor to 0..1; for example, 0.5 against a 200 by 100 target
    // decodes at 100 by 50.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @CheckResult
  @NonNull
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @CheckResult
  @NonNull
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // With true, the load fails instead of fetching from the source when no cache holds the
    // resource.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @CheckResult
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    // Shown while the load is still running.
    return (GlideOptions) super.placeholder(drawable);
  }

  @CheckResult
  @NonNull
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @CheckResult
  @NonNull
  public GlideOptions fallback(@Nullable Drawable drawable) {
    // Used when the requested model is null, as distinct from error(), which covers a load that
    // fails.
    return (GlideOptions) super.fallback(drawable);
  }

  @CheckResult
  @NonNull
  public GlideOptions fallback(@DrawableRes int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @CheckResult
  @NonNull
  public GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @CheckResult
  @NonNull
  public GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @CheckResult
  @NonNull
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @CheckResult
  @NonNull
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @CheckResult
  @NonNull
  public GlideOptions override(int width, int height) {
    // Loads at this exact pixel size instead of the size of the target view.
    return (GlideOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  public GlideOptions override(int size) {
    // Square shorthand: override(100) behaves like override(100, 100).
    return (GlideOptions) super.override(size);
  }

  @CheckResult
  @NonNull
  public GlideOptions signature(@NonNull Key signature) {
    // The key becomes part of the cache key, so a new signature makes earlier cached entries miss.
    return (GlideOptions) super.signature(signature);
  }

  @CheckResult
  @Override
  public GlideOptions clone() {
    // Returns a separate copy, so later changes to either object do not affect the other; unlike
    // the setters, it carries no @NonNull.
    return (GlideOptions) super.clone();
  }

  @CheckResult
  @NonNull
  public <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
    // Stores a value for any typed Option; the value's type must match the option's type
    // parameter.
    return (GlideOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  public GlideOptions decode(@NonNull Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @CheckResult
  @NonNull
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @CheckResult
  @NonNull
  public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    // Compression quality from 0 to 100 for encoded bitmaps, used together with encodeFormat.
    return (GlideOptions) super.encodeQuality(quality);
  }

  @CheckResult
  @NonNull
  public GlideOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    // Position in a video in microseconds, so 2000000 picks the frame two seconds in.
    return (GlideOptions) super.frame(frameTimeMicros);
  }

  @CheckResult
  @NonNull
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @CheckResult
  @NonNull
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @CheckResult
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @CheckResult
  @NonNull
  public GlideOptions timeout(@IntRange(from = 0) int timeout) {
    return (GlideOptions) super.timeout(timeout);
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalCenterCrop() {
    // The optional variants skip resource types that have no matching transformation, while
    // centerCrop() and the other required forms make such loads fail.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @CheckResult
  @NonNull
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @CheckResult
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // @SafeVarargs is allowed only on methods that cannot be overridden, which is why this
    // overload is declared final.
    return (GlideOptions) super.transform(transformations);
  }

  @Deprecated
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transforms(transformations);
  }

  @CheckResult
  @NonNull
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @CheckResult
  @NonNull
  public <T> GlideOptions optionalTransform(@NonNull Class<T> clazz,
      @NonNull Transformation<T> transformation) {
    return (GlideOptions) super.optionalTransform(clazz, transformation);
  }

  @CheckResult
  @NonNull
  public <T> GlideOptions transform(@NonNull Class<T> clazz,
      @NonNull Transformation<T> transformation) {
    return (GlideOptions) super.transform(clazz, transformation);
  }

  @CheckResult
  @NonNull
  public GlideOptions dontTransform() {
    // Drops every transformation set so far, including ones added by earlier calls.
    return (GlideOptions) super.dontTransform();
  }

  @CheckResult
  @NonNull
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
    // Copies the options set on o over this object's options; values that o leaves unset keep
    // their current settings.
    return (GlideOptions) super.apply(o);
  }

  @NonNull
  public GlideOptions lock() {
    // Freezes these options, so a later setter throws IllegalStateException instead of changing
    // shared state.
    return (GlideOptions) super.lock();
  }

  @NonNull
  public GlideOptions autoClone() {
    // Locks the options but makes each later setter work on a fresh clone, so the receiver never
    // changes and only the returned object carries the new value.
    return (GlideOptions) super.autoClone();
  }
}
