/*
 * Derives one measured dimension of an ImageView from the other using a width-to-height ratio. The
 * ratio comes from XML, either computed from an original image width and height or read directly
 * with a default of 0.75, or from setAspectRatio at runtime. onMeasure lets the superclass measure
 * first. It then recomputes height from width, or width from height when the width came out zero.
 * The ratio survives state saving through a SavedState parcel that writes it after the superclass
 * state.
 */
package com.jaltalor.platform.ui.view.img;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jaltalor.platform.ui.R;

@SuppressLint("AppCompatCustomView")
public class AspectRatioImageView extends ImageView {
    /**
     * Width divided by height; while it is 0, calculateHeight requests a height of 0.
     */
    protected float aspectRatio;

    /**
     * Reads no attributes, so the ratio stays 0 until setAspectRatio is called.
     */
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, defStyleRes);
        //原始图片
        int originalImageWidth = a.getDimensionPixelSize(R.styleable.AspectRatioImageView_originalImageWidth, 0);
        int originalImageHeight = a.getDimensionPixelSize(R.styleable.AspectRatioImageView_originalImageHeight, 0);
        // Both sizes must be positive. For example, 1600 × 900 gives a ratio of about 1.78, which
        // then becomes the default for the explicit aspectRatio attribute read below.
        if (originalImageWidth > 0 && originalImageHeight > 0) {
            updateAspectRatio(originalImageWidth, originalImageHeight);
        }
        //宽高比例
        float aspectRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectRatio, this.aspectRatio > 0 ? this.aspectRatio : 0.75f);
        if (aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // A zero width is derived from the height instead. A height of 300 with ratio 0.75 asks
        // for 225 px, which resolveSize then fits to the width spec.
        if (measuredWidth == 0) {
            measuredWidth = calculateWidth(measuredHeight, widthMeasureSpec);
        } else {
            measuredHeight = calculateHeight(measuredWidth, heightMeasureSpec);
        }
        // Exact dimensions are forced only when both are nonzero; otherwise the superclass
        // measurement stands.
        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The first parameter receives the measured height in pixels, which is scaled by the ratio.
     */
    private int calculateWidth(int heightSpec, int originalWidthSpec) {
        return resolveSize(Math.round(heightSpec * aspectRatio), originalWidthSpec);
    }

    private int calculateHeight(int widthSpec, int originalHeightSpec) {
        int height = aspectRatio != 0 ? Math.round(widthSpec / aspectRatio) : 0;
        return resolveSize(height, originalHeightSpec);
    }

    private void updateAspectRatio(int width, int height) {
        aspectRatio = (float) width / height;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Requests layout so that the next onMeasure applies the new ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return saveState();
    }

    public SavedState saveState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.aspectRatio = aspectRatio;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        // Only state produced by saveState is accepted; any other Parcelable throws.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            aspectRatio = savedState.aspectRatio;
        } else {
            throw new IllegalArgumentException("Wrong state class, expecting SavedState but received "
                    + state.getClass().toString()
                    + " instead. This usually happens when two views of different type have the same id in the same hierarchy. Make sure other views do not use the same id.");
        }
    }

    /**
     * The Parcel constructor must read the ratio in the same order that writeToParcel writes it,
     * after the superclass state.
     */
    static class SavedState extends Preference.BaseSavedState {
        float aspectRatio;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            aspectRatio = source.readFloat();
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(aspectRatio);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
