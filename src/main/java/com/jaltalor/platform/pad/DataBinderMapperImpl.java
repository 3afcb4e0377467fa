/*
 * Maps Android layout resource ids and root-view tags to concrete ViewDataBinding classes for this
 * package's layouts, as the androidx DataBinderMapper contract expects. A static SparseIntArray
 * turns each R.layout id into a small internal number from 1 to 23. getDataBinder switches on that
 * number and then compares the root view's tag string to pick the class for one configuration
 * folder (layout, layout-land, layout-port or layout-w481dp-land). getLayoutId goes the other way
 * through LayoutTagMap, convertBrIdToString reads BrNameMap, and collectDependencies returns two
 * further mappers. All tables are filled once in static initializers, and the shown code only
 * reads them afterwards.
 */
package com.jaltalor.platform.pad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.pad.databinding.JaltalorFragmentCategoryTagBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentListBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentLoginBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentMineBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentPhoneLoginBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentQrCodeLoginBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentRecyclerviewBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentSubjectBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentTabLayoutViewpagerBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentUserBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentUserBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentUserBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentVipBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFeaturedFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFeaturedFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFeaturedFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentMusicBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentMusicBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentMusicBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentSearchBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentSearchBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentSearchBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentSearchResultBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadListFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadListFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadMainMusicFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadMainMusicFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadMainMusicFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadMyselfFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadMyselfFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadMyselfFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSearchHintFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSearchHintFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSearchHintFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSortFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSortFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSortFragmentBindingW481dpLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadSubjectFragmentBindingImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadTeleviseFragmentBindingLandImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadTeleviseFragmentBindingPortImpl;
import com.jaltalor.platform.pad.databinding.JaltalorPadTeleviseFragmentBindingW481dpLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers 1 through 23 are the switch labels in getDataBinder. They must stay distinct
   * and above zero, because SparseIntArray.get returns 0 for an unknown key and the lookup treats
   * any value of 0 or less as not one of these layouts.
   */
  private static final int LAYOUT_FMXOSFRAGMENTCATEGORYTAG = 1;

  private static final int LAYOUT_FMXOSFRAGMENTLIST = 2;

  private static final int LAYOUT_FMXOSFRAGMENTLOGIN = 3;

  private static final int LAYOUT_FMXOSFRAGMENTMINE = 4;

  private static final int LAYOUT_FMXOSFRAGMENTPHONELOGIN = 5;

  private static final int LAYOUT_FMXOSFRAGMENTQRCODELOGIN = 6;

  private static final int LAYOUT_FMXOSFRAGMENTRECYCLERVIEW = 7;

  private static final int LAYOUT_FMXOSFRAGMENTSUBJECT = 8;

  private static final int LAYOUT_FMXOSFRAGMENTTABLAYOUTVIEWPAGER = 9;

  private static final int LAYOUT_FMXOSFRAGMENTUSER = 10;

  private static final int LAYOUT_FMXOSFRAGMENTVIP = 11;

  private static final int LAYOUT_FMXOSPADALBUMPALYFRAGMENT = 12;

  private static final int LAYOUT_FMXOSPADFEATUREDFRAGMENT = 13;

  private static final int LAYOUT_FMXOSPADFRAGMENTMUSIC = 14;

  private static final int LAYOUT_FMXOSPADFRAGMENTSEARCH = 15;

  private static final int LAYOUT_FMXOSPADFRAGMENTSEARCHRESULT = 16;

  private static final int LAYOUT_FMXOSPADLISTFRAGMENT = 17;

  private static final int LAYOUT_FMXOSPADMAINMUSICFRAGMENT = 18;

  private static final int LAYOUT_FMXOSPADMYSELFFRAGMENT = 19;

  private static final int LAYOUT_FMXOSPADSEARCHHINTFRAGMENT = 20;

  private static final int LAYOUT_FMXOSPADSORTFRAGMENT = 21;

  private static final int LAYOUT_FMXOSPADSUBJECTFRAGMENT = 22;

  /**
   * This is the highest internal number and equals the starting size given to
   * INTERNAL_LAYOUT_ID_LOOKUP. A new layout needs a new constant, a put in the static block and a
   * new switch case; the capacity is only an initial size.
   */
  private static final int LAYOUT_FMXOSPADTELEVISEFRAGMENT = 23;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. There is one entry
   * per layout name, however many configuration variants that layout has, because all variants
   * share the same R.layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put pairs one layout with its constant. A layout left out here makes getDataBinder
    // return null for it, even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_category_tag, LAYOUT_FMXOSFRAGMENTCATEGORYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_list, LAYOUT_FMXOSFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_login, LAYOUT_FMXOSFRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_mine, LAYOUT_FMXOSFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_phone_login, LAYOUT_FMXOSFRAGMENTPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_qr_code_login, LAYOUT_FMXOSFRAGMENTQRCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_recyclerview, LAYOUT_FMXOSFRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_subject, LAYOUT_FMXOSFRAGMENTSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_tab_layout_viewpager, LAYOUT_FMXOSFRAGMENTTABLAYOUTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_user, LAYOUT_FMXOSFRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_fragment_vip, LAYOUT_FMXOSFRAGMENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_album_paly_fragment, LAYOUT_FMXOSPADALBUMPALYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_featured_fragment, LAYOUT_FMXOSPADFEATUREDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_fragment_music, LAYOUT_FMXOSPADFRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_fragment_search, LAYOUT_FMXOSPADFRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_fragment_search_result, LAYOUT_FMXOSPADFRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_list_fragment, LAYOUT_FMXOSPADLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_main_music_fragment, LAYOUT_FMXOSPADMAINMUSICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_myself_fragment, LAYOUT_FMXOSPADMYSELFFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_search_hint_fragment, LAYOUT_FMXOSPADSEARCHHINTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_sort_fragment, LAYOUT_FMXOSPADSORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_subject_fragment, LAYOUT_FMXOSPADSUBJECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jaltalor_pad_televise_fragment, LAYOUT_FMXOSPADTELEVISEFRAGMENT);
  }

  /**
   * Builds the binding for a single root view. The layout id picks the case and the view's tag
   * picks the variant class, because one layout id can be inflated from different configuration
   * folders whose views differ. It returns null only when the layout id is absent from
   * INTERNAL_LAYOUT_ID_LOOKUP; for a known id it either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 from SparseIntArray.get, fails the check below and falls through to
    // the final null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view only, and that same view and component are passed to
      // whichever binding constructor is chosen.
      final Object tag = view.getTag();
      // A missing tag on a known layout is treated as an error rather than a miss, so callers get
      // a RuntimeException instead of a null binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every internal number from 1 to 23 has a case, and each case ends in a return or a throw,
      // so control leaves the switch only for a lookup value that has no case.
      switch(localizedLayoutId) {
        // A single-variant case accepts exactly one tag, the plain "layout/" form. Any other tag,
        // such as a land variant, throws IllegalArgumentException naming the layout and the tag
        // received.
        case  LAYOUT_FMXOSFRAGMENTCATEGORYTAG: {
          if ("layout/jaltalor_fragment_category_tag_0".equals(tag)) {
            return new JaltalorFragmentCategoryTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_category_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTLIST: {
          if ("layout/jaltalor_fragment_list_0".equals(tag)) {
            return new JaltalorFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTLOGIN: {
          if ("layout/jaltalor_fragment_login_0".equals(tag)) {
            return new JaltalorFragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTMINE: {
          if ("layout/jaltalor_fragment_mine_0".equals(tag)) {
            return new JaltalorFragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTPHONELOGIN: {
          if ("layout/jaltalor_fragment_phone_login_0".equals(tag)) {
            return new JaltalorFragmentPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_phone_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTQRCODELOGIN: {
          if ("layout/jaltalor_fragment_qr_code_login_0".equals(tag)) {
            return new JaltalorFragmentQrCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_qr_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTRECYCLERVIEW: {
          if ("layout/jaltalor_fragment_recyclerview_0".equals(tag)) {
            return new JaltalorFragmentRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTSUBJECT: {
          if ("layout/jaltalor_fragment_subject_0".equals(tag)) {
            return new JaltalorFragmentSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTTABLAYOUTVIEWPAGER: {
          if ("layout/jaltalor_fragment_tab_layout_viewpager_0".equals(tag)) {
            return new JaltalorFragmentTabLayoutViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_tab_layout_viewpager is invalid. Received: " + tag);
        }
        // Three variants share this layout id. A view carrying
        // "layout-land/jaltalor_fragment_user_0" gets JaltalorFragmentUserBindingLandImpl, while
        // the plain folder and layout-w481dp-land each get their own class. The tags are distinct
        // strings, so the order of these checks does not change which class is chosen.
        case  LAYOUT_FMXOSFRAGMENTUSER: {
          if ("layout-land/jaltalor_fragment_user_0".equals(tag)) {
            return new JaltalorFragmentUserBindingLandImpl(component, view);
          }
          if ("layout/jaltalor_fragment_user_0".equals(tag)) {
            return new JaltalorFragmentUserBindingImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_fragment_user_0".equals(tag)) {
            return new JaltalorFragmentUserBindingW481dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSFRAGMENTVIP: {
          if ("layout/jaltalor_fragment_vip_0".equals(tag)) {
            return new JaltalorFragmentVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_fragment_vip is invalid. Received: " + tag);
        }
        // This is the only layout here with port, land, w481dp-land and plain-folder variants all
        // present. The plain "layout/" tag is checked last, but since every tag differs it would
        // match in any position.
        case  LAYOUT_FMXOSPADALBUMPALYFRAGMENT: {
          if ("layout-port/jaltalor_pad_album_paly_fragment_0".equals(tag)) {
            return new JaltalorPadAlbumPalyFragmentBindingPortImpl(component, view);
          }
          if ("layout-land/jaltalor_pad_album_paly_fragment_0".equals(tag)) {
            return new JaltalorPadAlbumPalyFragmentBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_album_paly_fragment_0".equals(tag)) {
            return new JaltalorPadAlbumPalyFragmentBindingW481dpLandImpl(component, view);
          }
          if ("layout/jaltalor_pad_album_paly_fragment_0".equals(tag)) {
            return new JaltalorPadAlbumPalyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_album_paly_fragment is invalid. Received: " + tag);
        }
        // This layout has no plain "layout/" variant, so the tag
        // "layout/jaltalor_pad_featured_fragment_0" reaches the throw below. For example, a port
        // tag fails the first comparison, matches the second, and
        // JaltalorPadFeaturedFragmentBindingPortImpl is returned.
        case  LAYOUT_FMXOSPADFEATUREDFRAGMENT: {
          if ("layout-w481dp-land/jaltalor_pad_featured_fragment_0".equals(tag)) {
            return new JaltalorPadFeaturedFragmentBindingW481dpLandImpl(component, view);
          }
          if ("layout-port/jaltalor_pad_featured_fragment_0".equals(tag)) {
            return new JaltalorPadFeaturedFragmentBindingPortImpl(component, view);
          }
          if ("layout-land/jaltalor_pad_featured_fragment_0".equals(tag)) {
            return new JaltalorPadFeaturedFragmentBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_featured_fragment is invalid. Received: " + tag);
        }
        // Uses the same three configuration folders as the featured case, checked in a different
        // order; only exact string equality decides the result.
        case  LAYOUT_FMXOSPADFRAGMENTMUSIC: {
          if ("layout-land/jaltalor_pad_fragment_music_0".equals(tag)) {
            return new JaltalorPadFragmentMusicBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_fragment_music_0".equals(tag)) {
            return new JaltalorPadFragmentMusicBindingW481dpLandImpl(component, view);
          }
          if ("layout-port/jaltalor_pad_fragment_music_0".equals(tag)) {
            return new JaltalorPadFragmentMusicBindingPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_fragment_music is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSPADFRAGMENTSEARCH: {
          if ("layout-land/jaltalor_pad_fragment_search_0".equals(tag)) {
            return new JaltalorPadFragmentSearchBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_fragment_search_0".equals(tag)) {
            return new JaltalorPadFragmentSearchBindingW481dpLandImpl(component, view);
          }
          if ("layout-port/jaltalor_pad_fragment_search_0".equals(tag)) {
            return new JaltalorPadFragmentSearchBindingPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_fragment_search is invalid. Received: " + tag);
        }
        // Single-variant case: only the plain-folder tag is accepted, and a port or land tag for
        // this layout throws.
        case  LAYOUT_FMXOSPADFRAGMENTSEARCHRESULT: {
          if ("layout/jaltalor_pad_fragment_search_result_0".equals(tag)) {
            return new JaltalorPadFragmentSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_fragment_search_result is invalid. Received: " + tag);
        }
        // Only two variants exist here, w481dp-land and port, so a tag beginning "layout-land/"
        // for this layout is rejected with IllegalArgumentException.
        case  LAYOUT_FMXOSPADLISTFRAGMENT: {
          if ("layout-w481dp-land/jaltalor_pad_list_fragment_0".equals(tag)) {
            return new JaltalorPadListFragmentBindingW481dpLandImpl(component, view);
          }
          if ("layout-port/jaltalor_pad_list_fragment_0".equals(tag)) {
            return new JaltalorPadListFragmentBindingPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_list_fragment is invalid. Received: " + tag);
        }
        // Three variants, checked in the order port, land, w481dp-land. The tag
        // "layout-w481dp-land/jaltalor_pad_main_music_fragment_0" fails the first two equals
        // calls, matches the third and yields JaltalorPadMainMusicFragmentBindingW481dpLandImpl.
        case  LAYOUT_FMXOSPADMAINMUSICFRAGMENT: {
          if ("layout-port/jaltalor_pad_main_music_fragment_0".equals(tag)) {
            return new JaltalorPadMainMusicFragmentBindingPortImpl(component, view);
          }
          if ("layout-land/jaltalor_pad_main_music_fragment_0".equals(tag)) {
            return new JaltalorPadMainMusicFragmentBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_main_music_fragment_0".equals(tag)) {
            return new JaltalorPadMainMusicFragmentBindingW481dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_main_music_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSPADMYSELFFRAGMENT: {
          if ("layout-port/jaltalor_pad_myself_fragment_0".equals(tag)) {
            return new JaltalorPadMyselfFragmentBindingPortImpl(component, view);
          }
          if ("layout-land/jaltalor_pad_myself_fragment_0".equals(tag)) {
            return new JaltalorPadMyselfFragmentBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_myself_fragment_0".equals(tag)) {
            return new JaltalorPadMyselfFragmentBindingW481dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_myself_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSPADSEARCHHINTFRAGMENT: {
          if ("layout-land/jaltalor_pad_search_hint_fragment_0".equals(tag)) {
            return new JaltalorPadSearchHintFragmentBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_search_hint_fragment_0".equals(tag)) {
            return new JaltalorPadSearchHintFragmentBindingW481dpLandImpl(component, view);
          }
          if ("layout-port/jaltalor_pad_search_hint_fragment_0".equals(tag)) {
            return new JaltalorPadSearchHintFragmentBindingPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_search_hint_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FMXOSPADSORTFRAGMENT: {
          if ("layout-port/jaltalor_pad_sort_fragment_0".equals(tag)) {
            return new JaltalorPadSortFragmentBindingPortImpl(component, view);
          }
          if ("layout-land/jaltalor_pad_sort_fragment_0".equals(tag)) {
            return new JaltalorPadSortFragmentBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_sort_fragment_0".equals(tag)) {
            return new JaltalorPadSortFragmentBindingW481dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_sort_fragment is invalid. Received: " + tag);
        }
        // Like the search result case, this pad layout has only the plain-folder variant.
        case  LAYOUT_FMXOSPADSUBJECTFRAGMENT: {
          if ("layout/jaltalor_pad_subject_fragment_0".equals(tag)) {
            return new JaltalorPadSubjectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_subject_fragment is invalid. Received: " + tag);
        }
        // This is the last case. A layout added after it needs its constant, its lookup entry and
        // its LayoutTagMap tags kept in step with the tag strings tested here.
        case  LAYOUT_FMXOSPADTELEVISEFRAGMENT: {
          if ("layout-port/jaltalor_pad_televise_fragment_0".equals(tag)) {
            return new JaltalorPadTeleviseFragmentBindingPortImpl(component, view);
          }
          if ("layout-land/jaltalor_pad_televise_fragment_0".equals(tag)) {
            return new JaltalorPadTeleviseFragmentBindingLandImpl(component, view);
          }
          if ("layout-w481dp-land/jaltalor_pad_televise_fragment_0".equals(tag)) {
            return new JaltalorPadTeleviseFragmentBindingW481dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jaltalor_pad_televise_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is unknown to this mapper, that is, when its lookup value is 0.
    return null;
  }

  /**
   * Variant for layouts whose root is several views; only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, so unknown ids skip the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known id, a missing tag on the first view throws RuntimeException; a present tag is
      // not compared against any string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for all inputs, known
    // layout ids included.
    return null;
  }

  /**
   * Maps a root tag string back to an R.layout id through LayoutTagMap. It returns 0 both for a
   * null tag and for a tag that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Several tags can map to one id: "layout-land/jaltalor_fragment_user_0" and
    // "layout/jaltalor_fragment_user_0" both return R.layout.jaltalor_fragment_user.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // An absent tag gives a null Integer, which is turned into 0 here instead of being unboxed,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a binding variable id in BrNameMap. Only id 0 is filled, as "_all"; any
   * other id returns null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrNameMap.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the androidx base adapters mapper and the mapper in
   * com.jaltalor.platform.ui, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaltalor.platform.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString; the static block runs when this nested
   * class is first used.
   */
  private static class BrNameMap {
    static final SparseArray<String> brIdToName = new SparseArray<String>(2);
    static {
      // "_all" at id 0 is the only entry, so the SparseArray sized 2 keeps room for one more
      // without growing.
      brIdToName.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, with one entry per configuration variant: 45 tags over 23
   * layouts. Each tag here should also be one of the strings tested in getDataBinder; otherwise
   * getLayoutId returns an id whose view then fails the tag check there.
   */
  private static class LayoutTagMap {
    /**
     * A requested capacity of 45 rounds up to 64 buckets, and the default 0.75 load factor sets
     * the resize threshold at 48, so the 45 puts below fit without a resize.
     */
    static final HashMap<String,Integer> tagToLayoutId = new HashMap<String,Integer>(45);

    static {
      // Tags take the form "<folder>/<layout name>_0", the same form compared in getDataBinder;
      // for example, "layout/jaltalor_fragment_list_0" maps to R.layout.jaltalor_fragment_list.
      tagToLayoutId.put("layout/jaltalor_fragment_category_tag_0", R.layout.jaltalor_fragment_category_tag);
      tagToLayoutId.put("layout/jaltalor_fragment_list_0", R.layout.jaltalor_fragment_list);
      tagToLayoutId.put("layout/jaltalor_fragment_login_0", R.layout.jaltalor_fragment_login);
      tagToLayoutId.put("layout/jaltalor_fragment_mine_0", R.layout.jaltalor_fragment_mine);
      tagToLayoutId.put("layout/jaltalor_fragment_phone_login_0", R.layout.jaltalor_fragment_phone_login);
      tagToLayoutId.put("layout/jaltalor_fragment_qr_code_login_0", R.layout.jaltalor_fragment_qr_code_login);
      tagToLayoutId.put("layout/jaltalor_fragment_recyclerview_0", R.layout.jaltalor_fragment_recyclerview);
      tagToLayoutId.put("layout/jaltalor_fragment_subject_0", R.layout.jaltalor_fragment_subject);
      tagToLayoutId.put("layout/jaltalor_fragment_tab_layout_viewpager_0", R.layout.jaltalor_fragment_tab_layout_viewpager);
      // The three user variants all map to the single R.layout.jaltalor_fragment_user id, since a
      // resource id does not depend on the configuration folder.
      tagToLayoutId.put("layout-land/jaltalor_fragment_user_0", R.layout.jaltalor_fragment_user);
      tagToLayoutId.put("layout/jaltalor_fragment_user_0", R.layout.jaltalor_fragment_user);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_fragment_user_0", R.layout.jaltalor_fragment_user);
      tagToLayoutId.put("layout/jaltalor_fragment_vip_0", R.layout.jaltalor_fragment_vip);
      // There are four entries for the album layout, one per folder, matching the four checks in
      // its getDataBinder case.
      tagToLayoutId.put("layout-port/jaltalor_pad_album_paly_fragment_0", R.layout.jaltalor_pad_album_paly_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_album_paly_fragment_0", R.layout.jaltalor_pad_album_paly_fragment);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_album_paly_fragment_0", R.layout.jaltalor_pad_album_paly_fragment);
      tagToLayoutId.put("layout/jaltalor_pad_album_paly_fragment_0", R.layout.jaltalor_pad_album_paly_fragment);
      // The featured layout has no plain "layout/" entry, which matches its getDataBinder case
      // accepting only the three qualified tags.
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_featured_fragment_0", R.layout.jaltalor_pad_featured_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_featured_fragment_0", R.layout.jaltalor_pad_featured_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_featured_fragment_0", R.layout.jaltalor_pad_featured_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_fragment_music_0", R.layout.jaltalor_pad_fragment_music);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_fragment_music_0", R.layout.jaltalor_pad_fragment_music);
      tagToLayoutId.put("layout-port/jaltalor_pad_fragment_music_0", R.layout.jaltalor_pad_fragment_music);
      tagToLayoutId.put("layout-land/jaltalor_pad_fragment_search_0", R.layout.jaltalor_pad_fragment_search);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_fragment_search_0", R.layout.jaltalor_pad_fragment_search);
      tagToLayoutId.put("layout-port/jaltalor_pad_fragment_search_0", R.layout.jaltalor_pad_fragment_search);
      tagToLayoutId.put("layout/jaltalor_pad_fragment_search_result_0", R.layout.jaltalor_pad_fragment_search_result);
      // The list layout has only two entries here, as in its getDataBinder case.
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_list_fragment_0", R.layout.jaltalor_pad_list_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_list_fragment_0", R.layout.jaltalor_pad_list_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_main_music_fragment_0", R.layout.jaltalor_pad_main_music_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_main_music_fragment_0", R.layout.jaltalor_pad_main_music_fragment);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_main_music_fragment_0", R.layout.jaltalor_pad_main_music_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_myself_fragment_0", R.layout.jaltalor_pad_myself_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_myself_fragment_0", R.layout.jaltalor_pad_myself_fragment);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_myself_fragment_0", R.layout.jaltalor_pad_myself_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_search_hint_fragment_0", R.layout.jaltalor_pad_search_hint_fragment);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_search_hint_fragment_0", R.layout.jaltalor_pad_search_hint_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_search_hint_fragment_0", R.layout.jaltalor_pad_search_hint_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_sort_fragment_0", R.layout.jaltalor_pad_sort_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_sort_fragment_0", R.layout.jaltalor_pad_sort_fragment);
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_sort_fragment_0", R.layout.jaltalor_pad_sort_fragment);
      tagToLayoutId.put("layout/jaltalor_pad_subject_fragment_0", R.layout.jaltalor_pad_subject_fragment);
      tagToLayoutId.put("layout-port/jaltalor_pad_televise_fragment_0", R.layout.jaltalor_pad_televise_fragment);
      tagToLayoutId.put("layout-land/jaltalor_pad_televise_fragment_0", R.layout.jaltalor_pad_televise_fragment);
      // This is the last entry, leaving the table with 45 mappings; the shown code makes no puts
      // outside this block.
      tagToLayoutId.put("layout-w481dp-land/jaltalor_pad_televise_fragment_0", R.layout.jaltalor_pad_televise_fragment);
    }
  }
}
