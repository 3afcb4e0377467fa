/*
 * Views of the jaltalor_pad_fragment_music layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadFragmentMusicBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout layoutFragmentMusicRoot;

    @NonNull
    public final LoadingLayout loadingLayout;

    protected JaltalorPadFragmentMusicBinding(Object bindingComponent, View root, int fieldId, FrameLayout layoutFragmentMusicRoot, LoadingLayout loadingLayout) {
        super(bindingComponent, root, fieldId);
        this.layoutFragmentMusicRoot = layoutFragmentMusicRoot;
        this.loadingLayout = loadingLayout;
    }
}
