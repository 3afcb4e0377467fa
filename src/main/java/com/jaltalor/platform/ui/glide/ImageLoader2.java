/*
 * Fluent image loading on top of Glide. with() creates an ImageRequest that collects one source
 * (bytes, a resource id or a string model) and lazily built RequestOptions. into() then picks the
 * source by precedence and issues the load through GlideAccess. loadRounded wraps a common preset,
 * pauseOnScroll ties Glide's pause and resume to RecyclerView scrolling, and isContextAlive keeps
 * loads away from dead Activities.
 */
package com.jaltalor.platform.ui.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.jaltalor.platform.utils.CommonUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader2 {

    public static ImageRequest with(@NonNull Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(@NonNull View view) {
        return new ImageRequest(view.getContext());
    }

    public static ImageRequest with(@NonNull Activity activity) {
        return new ImageRequest(activity);
    }

    public static ImageRequest with(@NonNull Fragment fragment) {
        // Uses the host Activity as the context, so the request follows the Activity's lifecycle
        // rather than the fragment's.
        return new ImageRequest(fragment.getActivity());
    }

    public static class ImageRequest {

        private final Context context;
        private String model;
        /**
         * 0 means unset; into() only loads a resource id when it is non-zero.
         */
        private int resourceId = 0;
        /**
         * When non-null, this takes priority over both resourceId and model.
         */
        private byte[] imageBytes = null;
        /**
         * Stays null until a setter needs it, so into() skips apply() when no option was set.
         */
        private RequestOptions requestOptions;
        private RequestListener<Drawable> listener;

        public ImageRequest(Context context) {
            this.context = context;
        }

        /**
         * Every option setter calls this first, so the same RequestOptions instance collects all
         * of them.
         */
        private void ensureRequestOptions() {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }
        }

        public ImageRequest setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public ImageRequest setModel(String model) {
            this.model = model;
            return this;
        }

        public ImageRequest setImageBytes(byte[] imageBytes) {
            this.imageBytes = imageBytes;
            return this;
        }

        @SuppressLint("CheckResult")
        public ImageRequest placeholder(int placeholderRes) {
            ensureRequestOptions();
            // A freshly constructed RequestOptions is neither locked nor auto-cloned, so its
            // setters change it in place and the returned value can be ignored.
            requestOptions.placeholder(placeholderRes);
            return this;
        }

        @SuppressLint("CheckResult")
        public ImageRequest transform(Transformation<Bitmap>... transformations) {
            ensureRequestOptions();
            // Combines the given transformations into one that runs them in order; a later
            // transform() call replaces this combined one.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(transformations);
            requestOptions.transform(transformation);
            return this;
        }

        @SuppressLint("CheckResult")
        public ImageRequest setSizeMultiplier(float sizeMultiplier) {
            ensureRequestOptions();
            requestOptions.sizeMultiplier(sizeMultiplier);
            return this;
        }

        @SuppressLint("CheckResult")
        public ImageRequest downsample(DownsampleStrategy strategy) {
            ensureRequestOptions();
            requestOptions.downsample(strategy);
            return this;
        }

        @SuppressLint("CheckResult")
        public ImageRequest error(int errorRes) {
            ensureRequestOptions();
            requestOptions.error(errorRes);
            return this;
        }

        @SuppressLint("CheckResult")
        public void into(ImageView view) {
            // Nothing is loaded, and nothing is reported, when the context is a destroyed or
            // finishing Activity.
            if (!isContextAlive(context)) {
                return;
            }
            GlideRequest<Drawable> request;
            // Precedence example: with both bytes and a model set, the bytes load and the model is
            // ignored; with neither bytes nor a resource id, the model goes to Glide even if it is
            // null.
            if (imageBytes != null) {
                request = GlideAccess.getRequestManager(context).load(imageBytes);
            } else if (resourceId != 0) {
                request = GlideAccess.getRequestManager(context).load(resourceId);
            } else {
                request = GlideAccess.getRequestManager(context).load(model);
            }
            if (listener != null) {
                request.listener(listener);
            }
            if (requestOptions != null) {
                // These options are merged over the defaults that the request already carries from
                // the Glide module.
                request.apply(requestOptions);
            }
            request.into(view);
        }

    }

    public static void loadRounded(ImageView view, String model, int placeholderRes) {
        try {

            // The same drawable serves as both placeholder and error image; only the top corners
            // are rounded, with a 9 dp radius converted to pixels and a margin of 0.
            ImageLoader2.with(view.getContext())
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .transform(new RoundedCornersTransformation(CommonUtils.dp2Px(9.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                    .setModel(model)
                    .into(view);
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are printed and do not
            // reach the caller.
            e.printStackTrace();
        }
    }


    /**
     * recyclerView 滑动时停止加载图片，停止滑动时再继续加载
     *
     * @param recyclerView
     */
        public static void pauseOnScroll(RecyclerView recyclerView){
        if (recyclerView == null){
            return;
        }
        if (!isContextAlive(recyclerView.getContext())){
            return;
        }
        // Each call adds another listener, so calling this twice on the same RecyclerView
        // registers two.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, pauses every request of that context's
                // request manager; returning to idle resumes them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideAccess.getRequestManager(recyclerView.getContext()).resumeRequests();
                } else {
                    GlideAccess.getRequestManager(recyclerView.getContext()).pauseRequests();
                }
            }
        });
    }

    public static boolean isContextAlive(Context context) {
        // Only Activity contexts are checked; any other context, including null, counts as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean alive = false;
            alive = !activity.isDestroyed() && !activity.isFinishing();
            return alive;
        }
        return true;
    }
}
