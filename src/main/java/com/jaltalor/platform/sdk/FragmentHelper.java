/*
 * Contract for building the root music fragment for an orientation, then driving a stack of its
 * child fragments and back presses.
 */
package com.jaltalor.platform.sdk;

import androidx.fragment.app.Fragment;

import com.jaltalor.platform.common.utils.NotProguard;

@NotProguard
public interface FragmentHelper {
    Fragment createFragment(boolean isLandscape);

    boolean onBackPressed2();

    void startFragment2(Fragment fragment);

    void showLastFragment2();

    void addFragmentToStack2(Fragment fragment);

    void release();
}
