package com.jaltalor.platform.pad.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jaltalor.platform.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BindingImplTest {

    private View inflate(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return LayoutInflater.from(activity).inflate(layout, null, false);
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp-land")
    public void wideLandscapeLayoutBindsItsViewsAndTheRootTakesTheBinding() {
        View root = inflate(R.layout.jaltalor_pad_featured_fragment);
        assertEquals("layout-w481dp-land/jaltalor_pad_featured_fragment_0", root.getTag());
        JaltalorPadFeaturedFragmentBinding binding = new JaltalorPadFeaturedFragmentBindingW481dpLandImpl(null, root);
        assertSame(root.findViewById(R.id.recyclerView), binding.recyclerView);
        assertSame(root.findViewById(R.id.jaltalor_loading), binding.loadingLayout);
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    @Test
    @Config(qualifiers = "w400dp-h300dp-land")
    public void narrowLandscapeGetsTheLandLayout() {
        View root = inflate(R.layout.jaltalor_pad_search_hint_fragment);
        assertEquals("layout-land/jaltalor_pad_search_hint_fragment_0", root.getTag());
        JaltalorPadSearchHintFragmentBinding binding = new JaltalorPadSearchHintFragmentBindingLandImpl(null, root);
        assertSame(root.findViewById(R.id.recyclerView), binding.recyclerView);
    }
}
