/*
 * Holds the typed views of a screen with a back button, background image, loading layout, play
 * animation, tab layout and view pager. Each is a public final field set once by the constructor.
 * JaltalorFragmentTabLayoutViewpagerBindingImpl supplies these views from its slot array and
 * forwards the binding component, root view and local field count to ViewDataBinding.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.platform.ui.widget.design.JaltalorTabLayout;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorFragmentTabLayoutViewpagerBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ClickEffectImageView backButton;
  @NonNull
  public final ImageView pageBackground;
  @NonNull
  public final LoadingLayout loadingLayout;
  @NonNull
  public final PlayAnimView playAnim;
  @NonNull
  public final JaltalorTabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;

  protected JaltalorFragmentTabLayoutViewpagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ClickEffectImageView backButton, ImageView pageBackground,
      LoadingLayout loadingLayout, PlayAnimView playAnim, JaltalorTabLayout tabLayout,
      ViewPager viewPager) {
    // Java requires the superclass call to come first. Because the fields are final, each one must
    // be assigned exactly once in this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.pageBackground = pageBackground;
    this.loadingLayout = loadingLayout;
    this.playAnim = playAnim;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
