/*
 * Builds a tabbed home screen from the channel list passed in the arguments. Each channel gets one
 * featured page, then a private FM page and a radio page if their TemporaryProperty switches are
 * on, then a category page and a mine page, all in a ViewPager bound to a JaltalorTabLayout.
 * tabTitles is built in step with the pages, so labels, background choice and stored tab indexes
 * are all looked up by position. Two main-thread EventBus subscriptions rewrite the local playlist
 * in play mode 6 and refresh the radio countdown view while the radio page is showing. The
 * background is a bundled image on most pages and the image last given to updateBackground while
 * private FM is selected.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.http.bean.dynamicpage.Channel;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadMainMusicFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorMainAdapter;
import com.jaltalor.platform.pad.ui.fragment.category.JaltalorCategoryTagFragment;
import com.jaltalor.platform.pad.ui.fragment.login.JaltalorMineFragment;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.FragmentHelperProvider;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.ui.widget.design.JaltalorTabLayout;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * desc   : 以TAB的形式主页
 */
public class JaltalorMainMusicFragment extends BaseFragment<JaltalorPadMainMusicFragmentBinding> {
    /**
     * Created in setupTabs; the second bus subscription checks it for null before asking which
     * page is showing.
     */
    private JaltalorMainAdapter adapter;
    /**
     * Channel pages come first and keep the list order, so channel i sits at page i.
     */
    private List<Channel> channels; //频道
    private List<String> tabTitles;
    /**
     * Set only when the FM switch is on. For example, with three channels FM lands at index 3, and
     * radio at 4 if both switches are on; with the switch off it keeps its default 0.
     */
    private int fmTabIndex;
    private int radioTabIndex;
    /**
     * Last value given to updateBackground, kept even when not applied so that swiping back to the
     * FM page can re-apply it; empty until the first call.
     */
    private String categoryName = "";
    private Playable playable;
    private int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_main_music_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when newInstance received a non-null list, so without them channels
        // stays null and the early return below skips all setup.
        if (getArguments() != null) {
            channels = getArguments().getParcelableArrayList("channelData");
        }

        if (channels == null) {
            Logger.w("channel is null!!!");
            return;
        }

        // setupTabs creates adapter and tabTitles, which the tab and page listeners and the second
        // subscription read later.
        initActions();
        setupTabs();
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Both subscriptions read the same bus observable; this one acts only on message code 4
        // and ignores all others.
        addSubscription(EventBus.get().toObservable(1, BusMessage.class)
                .subscribeOnMainUI(new CommonObserver<BusMessage>() {
                    @Override
                    public void onNext(BusMessage busMessage) {
                        switch (busMessage.getCode()) {
                            case 4:
                                LocalPlayerManager instance = LocalPlayerManager.peekInstance();
                                // The play status is read once, before the loop, and compared with
                                // 6 for each playlist item.
                                byte playMode = instance.getPlayStatus();
                                // With a null or empty playlist nothing is rewritten and playTrack
                                // is not called.
                                if (CommonUtils.isNullOrEmpty(instance.getPlaylist())) {
                                    break;
                                }

                                List<Playable> playables = instance.getPlaylist();
                                // 模式6下，非4098类型的声音改为按URL播放
                                for (Playable playable : playables) {
                                    if (playMode == 6
                                            && playable.getType() != 4098) {
                                        playable.setType(4097);
                                        // The id is copied into the URL field. For example, an
                                        // item with id "abc" and a type other than 4098 becomes
                                        // type 4097 with URL "abc", while a 4098 item is left
                                        // unchanged.
                                        playable.setUrl(playable.getId());
                                    }
                                }

                                Playable nowPlaySound = instance.getCurrentPlayable();
                                if (nowPlaySound != null) {
                                    // playTrack at the current index is called only in mode 6 and
                                    // only when the current item is not type 4098; otherwise the
                                    // list is changed without a playTrack call.
                                    if (nowPlaySound.getType() != 4098) {
                                        if (playMode == 6) {
                                            instance.playTrack(instance.getCurrentIndex());
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                }));

        // Reacts to every message code, but refreshes the countdown view only while the page shown
        // in the pager is the radio fragment.
        addSubscription(EventBus.get().toObservable(1, BusMessage.class)
                .subscribeOnMainUI(new CommonObserver<BusMessage>() {
                    @Override
                    public void onNext(BusMessage busMessage) {
                        if (binding.radioDownTimeView != null
                                && adapter != null
                                && adapter.getItem(binding.viewPager.getCurrentItem()) instanceof JaltalorTeleviseFragment) {
                            binding.radioDownTimeView.refreshVisibility();
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                }));
    }

    private void initActions() {
        // getArguments is non-null here, because channels can only be non-null when the arguments
        // existed.
        binding.backButton.setVisibility(getArguments().getBoolean("isBack", false) ? View.VISIBLE : View.GONE);
        // Tapping the play animation opens the listening-history page through the router.
        binding.playAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpRouter router = new JumpRouter(Navigator.create(getActivity()));
                router.dispatchJump(10091, "", "收听历史");
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        binding.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpRouter router = new JumpRouter(Navigator.create(getActivity()));
                router.openSearch();
            }
        });
    }

    /**
     * Pages and titles are appended in step, so index i in both means the same page. For example,
     * channels [A, B] with FM on and radio off give titles [A, B, 私人FM, 分类, 我的], fmTabIndex 2, and
     * radioTabIndex left at 0.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // 生成频道的TAB
        for (Channel channel : channels) {
            fragments.add(JaltalorFeaturedFragment.newInstance(channel));
            tabTitles.add(channel.getName());
        }
        // 判断开关，给FM留出TAB
        if (TemporaryProperty.get().isShowFM()) {
            fragments.add(JaltalorMyselfFragment.newInstance());
            tabTitles.add("私人FM");
            // indexOf returns the first match, so a channel whose name equals this title would
            // supply its own index here.
            fmTabIndex = tabTitles.indexOf("私人FM");
        }

        // 判断开关，给广播留出TAB
        if (TemporaryProperty.getInstance(AppInstance.get()).isShowRadio()) {
            fragments.add(JaltalorTeleviseFragment.newInstance());
            tabTitles.add("广播");
            radioTabIndex = tabTitles.indexOf("广播");
        }

        // 分类
        fragments.add(JaltalorCategoryTagFragment.newInstance());
        tabTitles.add("分类");
        // 我的
        fragments.add(new JaltalorMineFragment());
        tabTitles.add("我的");

        // The child fragment manager ties the pages to this fragment's lifecycle.
        adapter = new JaltalorMainAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);

        // The tabs come from the pager's adapter, and the loop further down then sets their labels
        // by index from tabTitles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new JaltalorTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(JaltalorTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                // 判断当前的屏幕是不是PAD，来判断该显示哪种导航样式
                if (!ScreenUtils.isWidth481() && !ScreenUtils.isPortrait()) {
                    if (binding.radioDownTimeView != null) {
                        binding.radioDownTimeView.updateVisibility("广播".equals(String.valueOf(tab.getText())));
                    }
                }
                // The selected tab is scaled to 1.2 and onTabUnselected resets it to 1, so only
                // the current tab stays enlarged.
                tab.view.setScaleX(1.2f);
                tab.view.setScaleY(1.2f);
            }

            @Override
            public void onTabUnselected(JaltalorTabLayout.Tab tab) {
                tab.view.setScaleY(1.f);
                tab.view.setScaleX(1.f);
            }

            @Override
            public void onTabReselected(JaltalorTabLayout.Tab tab) {
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps positions past the title list from indexing it.
                if (!CommonUtils.isNullOrEmpty(tabTitles) && position < tabTitles.size()) {
                    String tabTitle = tabTitles.get(position);
                    // 滑动到相应的位置，判断是否需要刷新背景图
                    switch (tabTitle) {
                        case "私人FM":
                            // 刷新背景图
                            updateBackground(categoryName);
                            break;
                        default:
                            loadBackground();
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        for (int i = 0; i < tabTitles.size(); i++) {
            JaltalorTabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabTitles.get(i));
            }
        }

        binding.viewPager.setCurrentItem(0);
        // Keeps pages up to five positions away on each side attached.
        binding.viewPager.setOffscreenPageLimit(5);
    }

    private void loadBackground() {
        // The image is loaded only when the host activity implements FragmentHelperProvider;
        // otherwise the current background stays. The orientation picks one resource, which also
        // serves as the error and placeholder image.
        if (getActivity() instanceof FragmentHelperProvider) {
            int resId = ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home;
            ImageLoader2.with(this).setResourceId(resId).error(resId).placeholder(resId).into(binding.backgroundImage);
        }
    }

    /**
     * The value is stored before the tab check, so a call made while another tab is selected is
     * still used when the FM page is shown later.
     */
    public void updateBackground(String url) {
        this.categoryName = url;

        String currentTabTitle = "";
        // If the lookup throws, for example because tabTitles is still null before setupTabs or
        // the position is outside the list, the title stays empty and the method returns without
        // loading.
        try {
            currentTabTitle = tabTitles.get(binding.tabLayout.getSelectedTabPosition());
        } catch (Exception ignored) {

        }

        // 只有选中私人FM时才更新背景图
        if (!"私人FM".equals(currentTabTitle)) {
            return;
        }

        // The image is loaded from the given model with a ColorFilterTransformation using the
        // given color.
        ImageLoader2.with(this).setModel(url)
                .transform(new Transformation[]{new ColorFilterTransformation(0x99000000)})
                .into(binding.backgroundImage);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        // This screen has no loading layout.
        return null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Playable getPlayable() {
        return playable;
    }

    public void setPlayable(Playable playable) {
        this.playable = playable;
    }

    /**
     * Needs the view binding to exist; with the FM switch off, fmTabIndex is 0 and this shows the
     * first page.
     */
    public void selectFmTab() {
        binding.viewPager.setCurrentItem(fmTabIndex);
    }

    /**
     * Same rule as selectFmTab: with the radio switch off, radioTabIndex is 0.
     */
    public void selectRadioTab() {
        binding.viewPager.setCurrentItem(radioTabIndex);
    }

    /**
     * With null channels no arguments are set at all, so isBack is dropped as well and
     * onViewCreated stops early. A non-null list must be an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static JaltalorMainMusicFragment newInstance(List<Channel> channels, boolean isShowBack) {
        JaltalorMainMusicFragment fragment = new JaltalorMainMusicFragment();
        if (channels != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("channelData", (ArrayList<? extends Parcelable>) channels);
            bundle.putBoolean("isBack", isShowBack);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
