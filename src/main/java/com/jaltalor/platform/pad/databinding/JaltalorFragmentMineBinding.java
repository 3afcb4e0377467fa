/*
 * Views of the jaltalor_fragment_mine layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JaltalorFragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flContent;

    protected JaltalorFragmentMineBinding(Object bindingComponent, View root, int fieldId, FrameLayout flContent) {
        super(bindingComponent, root, fieldId);
        this.flContent = flContent;
    }
}
