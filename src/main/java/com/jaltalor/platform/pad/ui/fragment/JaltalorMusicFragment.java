/*
 * Hosts the music section. Once the activity exists, it clears a player-history preference file,
 * shows the loading view and asks ChannelListPresenter for the channel list while also reading the
 * cached copy. Both the live list and the cached list (posted to the main thread) go through
 * onChannelList into replaceMusicFragment. That method installs a single JaltalorMainMusicFragment
 * as child content and opens a search page once if the arguments carry a search key. cacheLoaded
 * decides whether a later network failure is shown; switchFragment, pauseMain and resumeMain let
 * other code stack pages on the child or switch its tabs.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltalor.platform.common.cache.CacheEntry;
import com.jaltalor.platform.common.rx.RxManager;
import com.jaltalor.platform.http.bean.dynamicpage.Channel;
import com.jaltalor.platform.http.client.StopwatchRegistry;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentMusicBinding;
import com.jaltalor.platform.pad.radiotrial.RadioTrialManager;
import com.jaltalor.platform.pad.ui.fragment.search.SearchFragment;
import com.jaltalor.platform.sdk.FragmentHelperProvider;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.platform.viewmodel.channel.ChannelListPresenter;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class JaltalorMusicFragment extends BaseFragment<JaltalorPadFragmentMusicBinding> implements ChannelListPresenter.ChannelListListener {
    /**
     * The one main child. Once set, replaceMusicFragment ignores later lists, so whichever of
     * cache or network delivers first decides the channels it starts with.
     */
    private Fragment currentFragment;
    private ChannelListPresenter channelLoader;
    /**
     * Set when a cache entry exists. While it is true, a failure not flagged as abort keeps the
     * cached content instead of showing an error.
     */
    private boolean cacheLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_fragment_music;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every key in that preference file is cleared each time the activity is created.
        clearHistory(getActivity());
        getLoadingController().showLoading();
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                channelLoader.load();
            }
        });
        // The retry listener above reads this field, so it must be assigned before any retry can
        // be clicked.
        channelLoader = new ChannelListPresenter(this, getContext(), this);
        channelLoader.load();
        // Network and cache loads both start here. Cache delivery is posted to the main thread, so
        // the network result may arrive before or after it.
        loadFromCache();
    }

    private void clearHistory(Context context) {
        SharedPreferences config = context.getSharedPreferences("JaltalorMusicPlayerHistory.conf", Context.MODE_PRIVATE);
        config.edit().clear().apply();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stopwatch "1" runs between onStart and onStop; each start here pairs with the stop in
        // onStop.
        StopwatchRegistry.getStopwatch("1").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        StopwatchRegistry.getStopwatch("1").stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentFragment != null) {
            // The child's onResume is called directly here, in addition to its own lifecycle
            // callbacks.
            currentFragment.onResume();
        }
        reloadIfEmpty();
    }

    /**
     * Repeats the channel load on resume only when the loading layout is in its empty state.
     * Binding is null before the view exists, and then nothing is done.
     */
    private void reloadIfEmpty() {
        if (null == binding) {
            return;
        }
        if (getLoadingController().isEmpty()) {
            channelLoader.load();
        }
    }

    private void replaceMusicFragment(ArrayList<Channel> channels) {
        Logger.e("ActHelpTag", "JaltalorMusicFragment", "replaceMusicFragment()");
        if (null != currentFragment) {
            return;
        }
        // An empty list is passed on as null. isBack defaults to false when the argument is
        // missing.
        currentFragment = JaltalorMainMusicFragment.newInstance(channels.isEmpty() ? null : channels, getArguments().getBoolean("isBack", false));
        ((FragmentHelperProvider) getActivity()).getFragmentHelper().addFragmentToStack2(currentFragment);
        // commitAllowingStateLoss lets this run even if the list arrives after state was saved;
        // such a transaction is not restored later.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_fragment_music_root, currentFragment).commitAllowingStateLoss();

        if (getArguments() != null) {
            // The key is removed after it is used, so later reads of these arguments do not open
            // the search page again.
            String searchKey = getArguments().getString("searchKey");
            Logger.v("JaltalorMusicFragment", "replaceMusicFragment()", searchKey);
            if (searchKey != null) {
                ((FragmentHelperProvider) getActivity()).getFragmentHelper().startFragment2(SearchFragment.newInstance(searchKey));
                getArguments().remove("searchKey");
            }
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Adds `to` above the music root with slide animations and puts it on the back stack under
     * "jaltalorMusic". `from` is only hidden, not removed, so popping shows it again with its
     * state; a null `from` just adds.
     */
    public void switchFragment(Fragment from, Fragment to) {
        int enter = R.anim.jaltalor_slide_in_from_right;
        int out = R.anim.jaltalor_slide_out_to_right;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Arguments are enter, exit, pop-enter (0 means no animation) and pop-exit.
        ft.setCustomAnimations(enter, R.anim.jaltalor_open_fragment_cache, 0, out);
        ft.add(R.id.layout_fragment_music_root, to).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack("jaltalorMusic");
        if (from != null) {
            ft.hide(from);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onChannelListFailed(String error, boolean abort) {
        // An error is shown when no cache was loaded, or when the presenter flags the failure as
        // abort even though cached content is visible.
        if (!cacheLoaded|| abort){
            getLoadingController().showErrorMessage(error);
        }
    }

    @Override
    public void onChannelList(ArrayList<Channel> channelList) {
        getLoadingController().showContent();
        // Each delivered list, cached or live, also resets the radio trial duration from
        // TemporaryProperty.
        RadioTrialManager.getInstance().setTryDuration(TemporaryProperty.getInstance(AppInstance.get()).getRadioFreeTime());
        replaceMusicFragment(channelList);
    }

    @Override
    public void onCachedChannelList(ArrayList<Channel> channelList) {
        // The cache is read again only if the content view is not already showing.
        if (!getLoadingLayout().isContent()){
            loadFromCache();
        }
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    /**
     * Reads the cache entry synchronously and parses its JSON into channels; a null parse gives an
     * empty list. Delivery to onChannelList is then posted on the main UI thread. With no entry
     * nothing happens and cacheLoaded keeps its value.
     */
    public void loadFromCache() {
        final CacheEntry entry = channelLoader.loadCachedChannels();
        if (null != entry) {
            cacheLoaded = true;
            final ArrayList<Channel> channels = new ArrayList<>();
            List<Channel> items = GsonHelper.fromJsonArray(entry.channelListJson, Channel.class);
            if (null != items) {
                channels.addAll(items);
            }
            Logger.v("JaltalorMusicFragment cache load success.");
            // deliver the cached channels on the main thread
            RxManager.getInstance().subscribeOnMainUI(new CommonObserver() {

                @Override
                public void onNext(Object o) {
                    // The emitted value is cast to String and then not used; only the channels
                    // captured above are delivered.
                    onCacheLoaded((String) o);
                }

                public void onCacheLoaded(String unused) {
                    JaltalorMusicFragment.this.onChannelList(channels);
                }

                @Override
                public void onError(String errorMsg) {

                }

            });
        }
    }

    /**
     * Both methods act only when the child is a JaltalorMainMusicFragment. pauseMain selects its
     * FM tab and resumeMain selects its radio tab.
     */
    public void pauseMain() {
        if (currentFragment instanceof JaltalorMainMusicFragment) {
            ((JaltalorMainMusicFragment) currentFragment).selectFmTab();
        }
    }

    public void resumeMain() {
        if (currentFragment instanceof JaltalorMainMusicFragment) {
            ((JaltalorMainMusicFragment) currentFragment).selectRadioTab();
        }
    }
}
