/*
 * Backs a ViewPager with a list of fragments supplied by the caller. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is brought to the resumed state.
 */
package com.jaltalor.platform.pad.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltalor.platform.utils.CommonUtils;

import java.util.List;

/**
 * 主页适配器
 */

public class JaltalorMainAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    public JaltalorMainAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The caller's list is stored by reference, so changes to it show up in getItem and
        // getCount.
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list, or a position at or past the end, returns null instead of throwing an
        // index exception.
        if (!CommonUtils.isNullOrEmpty(fragments) && position<fragments.size()) {
            return fragments.get(position );
        }
        return null ;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }



}
