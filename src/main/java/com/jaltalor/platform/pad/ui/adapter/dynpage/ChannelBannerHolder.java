/*
 * Binds one ChannelTop item into a header row made of an image carousel (MZBannerView), up to four
 * navigation shortcuts, and history and subscription entries. bindData wraps the item's banner and
 * navigation lists in BannerGroup and NavigationGroup and keeps them in fields. bindBanner then
 * feeds the banner image paths to the carousel, and bindNavigation fills the shortcut slots. The
 * click handlers read those same fields later, so each click acts on the data from the latest
 * bindData call. Entries that need an account first check UserManager.isLoggedIn and show a QR
 * login popup instead of jumping; otherwise they pass a link type, an id and a title to
 * JumpRouter.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelTop;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.channeltop.BannerGroup;
import com.jaltalor.platform.pad.channeltop.NavigationGroup;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.DeepLinkUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseView;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.ui.view.banner.MZBannerView;
import com.jaltalor.platform.ui.view.banner.holder.BannerHolder;
import com.jaltalor.platform.ui.view.banner.holder.HolderCreator;
import com.jaltalor.platform.utils.ChannelUtil;
import com.jaltalor.platform.utils.CommonUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChannelBannerHolder extends BaseView implements ItemBinder<ChannelTop> {

    /**
     * Assigned in initViews. startBanner and stopBanner check it for null, so they can be called
     * before the views exist.
     */
    private MZBannerView banner;
    /**
     * The four slots numbered 1 to 4 match navigation entries 0 to 3 in both bindNavigation and
     * openNavigation.
     */
    private ImageView navIcon1, navIcon2, navIcon3, navIcon4;
    private View navLayout1, navLayout2, navLayout3, navLayout4;
    private TextView navTitle1, navTitle2, navTitle3, navTitle4;
    /**
     * Replaced on every bindData. The carousel click listener indexes bannerData.items with the
     * clicked page position.
     */
    private BannerGroup bannerData;
    /**
     * Latest navigation group. openNavigation checks each slot index against its items before use.
     */
    private NavigationGroup navigationData;
    private View historyLayout;
    private View subscriptionLayout;

    public ChannelBannerHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_banner;
    }

    /**
     * Resumes the carousel. It does nothing while banner has not been assigned yet.
     */
    public void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    /**
     * Uses pause() rather than tearing the carousel down, so startBanner can resume it. It is
     * null-safe like startBanner.
     */
    public void stopBanner() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    protected void initViews() {
        banner = findViewById(R.id.banner);
        // Auto switching is decided once, when the views are created, from
        // ChannelUtil.isAutoStart; later binds do not change it.
        banner.setCanAutoSwitch(ChannelUtil.isAutoStart());
        historyLayout = findViewById(R.id.ly_history);
        subscriptionLayout = findViewById(R.id.ly_subscription);
        navIcon1 = findViewById(R.id.iv_nav1);
        navIcon2 = findViewById(R.id.iv_nav2);
        navIcon3 = findViewById(R.id.iv_nav3);
        navIcon4 = findViewById(R.id.iv_nav4);
        navLayout1 = findViewById(R.id.ly1);
        navLayout2 = findViewById(R.id.ly2);
        navLayout3 = findViewById(R.id.ly3);
        navLayout4 = findViewById(R.id.ly4);
        navTitle1 = findViewById(R.id.tv_nav_title1);
        navTitle2 = findViewById(R.id.tv_nav_title2);
        navTitle3 = findViewById(R.id.tv_nav_title3);
        navTitle4 = findViewById(R.id.tv_nav_title4);

        // Both entries share the same gate: a logged-out user gets the login QR popup, and a
        // logged-in user goes through JumpRouter.
        historyLayout.setOnClickListener(this::onHistoryClick);
        subscriptionLayout.setOnClickListener(this::onSubscriptionClick);
    }

    /**
     * Shows the login QR popup centred on the banner when no user is logged in. Otherwise it
     * dispatches jump 10091 with an empty id and a fixed title.
     */
    private void onHistoryClick(View v) {
        if (!UserManager.isLoggedIn()) {
            QRCodePopWindow codePopWindow = new QRCodePopWindow(getContext());
            codePopWindow.updateTitle(LoginPayType.Login);
            codePopWindow.showAtCenter(banner);
        } else {
            new JumpRouter(Navigator.create(getContext())).dispatchJump(
                    10091, "", "收听历史");
        }
    }

    /**
     * Works the same login gate as onHistoryClick, but dispatches jump 10090 with its own fixed
     * title.
     */
    private void onSubscriptionClick(View v) {
        if (!UserManager.isLoggedIn()) {
            QRCodePopWindow codePopWindow = new QRCodePopWindow(getContext());
            codePopWindow.updateTitle(LoginPayType.Login);
            codePopWindow.showAtCenter(banner);
        } else {
            new JumpRouter(Navigator.create(getContext())).dispatchJump(
                    10090, "", "已订阅");
        }
    }

    /**
     * Registers one page click listener for the carousel, and the clicked item's link type picks
     * the action. Type 7 opens an http(s) value in WebViewActivity, or, for a VIP purchase deep
     * link, runs the login gate before jump 10005. Type 2 routes to jump 23 for a VIP-free or
     * premium tier and to jump 2 otherwise. Type 23 always routes to 23. Any other type does
     * nothing.
     */
    @Override
    protected void setBannerClickListener() {
        //设置点击监听事件
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The page position is used directly as an index into bannerData.items, so the
                // carousel pages must be in the same order as those items.
                ChannelTop.BannerList item = bannerData.items.get(position).getBanner();
                int linkType = item.getLinkType();
                Log.e("BannerView", "onPageClick: " + linkType);
                switch (linkType) {
                    case 7:
                        String url = item.getValue();
                        // A null or empty value ends the click with no action.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        // Any value that begins with http, https included, opens in the web view.
                        // Other values are tried as a VIP purchase deep link and are ignored if
                        // that check fails.
                        if (url.startsWith("https") || url.startsWith("http")) {
                            WebViewActivity.start(getContext(), item.getValue(), "");
                        } else if (DeepLinkUtils.isVipPurchaseUrl(item.getValue())) {
                            if (!UserManager.isLoggedIn()) {
                                QRCodePopWindow codePopWindow = new QRCodePopWindow(getContext());
                                codePopWindow.updateTitle(LoginPayType.Login);
                                codePopWindow.showAtCenter(banner);
                            } else {
                                new JumpRouter(Navigator.create(getContext())).dispatchJump(
                                        10005, "", "开通VIP");
                            }
                        }
                        break;
                    case 2:
                        // isPaid is an Integer and may be null, and null takes the plain route 2.
                        // For example, a tier for which isVipFreeTier or isPremiumTier returns
                        // true sends linkOriginId to route 23 instead.
                        Integer isPaid = item.getIsPaid();
                        if (isPaid != null
                                && (AlbumTierUtils.isVipFreeTier(isPaid) || AlbumTierUtils.isPremiumTier(isPaid))) {
                            new JumpRouter(Navigator.create(getContext())).dispatchJump(
                                    23,
                                    item.getLinkOriginId(),
                                    "");
                        } else {
                            new JumpRouter(Navigator.create(getContext())).dispatchJump(
                                    2,
                                    item.getLinkOriginId(),
                                    "");
                        }
                        break;
                    case 23:
                        new JumpRouter(Navigator.create(getContext())).dispatchJump(
                                23,
                                item.getLinkOriginId(),
                                "");
                        break;
                }
            }
        });
    }

    /**
     * A null item leaves the previous groups and views as they were. Otherwise both groups are
     * rebuilt, and the banner is bound before the navigation.
     */
    @Override
    public void bindData(int position, ChannelTop item) {
        if (item == null) {
            return;
        }
        bannerData = new BannerGroup(item.getBannerList());
        navigationData = new NavigationGroup(item.getNavigationList());
        bindBanner();
        bindNavigation();
    }

    private void bindNavigation() {
        // With no navigation images the method returns early, so slot visibility and text from the
        // previous bind stay on screen.
        if (navigationData == null || navigationData.imagePaths.isEmpty()) {
            return;
        }
        // The number of image paths sets the layout. With n from 1 to 4, slots 1 to n are shown
        // and filled from indexes 0 to n-1, and the remaining slots are INVISIBLE so they keep
        // their space. For example, 3 paths hide only slot 4. Titles are read from items at the
        // same indexes, so items needs at least as many entries as imagePaths.
        switch (navigationData.imagePaths.size()) {
            case 1:
                navLayout1.setVisibility(View.VISIBLE);
                navLayout2.setVisibility(View.INVISIBLE);
                navLayout3.setVisibility(View.INVISIBLE);
                navLayout4.setVisibility(View.INVISIBLE);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(0))
                        .into(navIcon1);
                navTitle1.setText(navigationData.items.get(0).getNavigation().getName());
                break;
            case 2:
                navLayout1.setVisibility(View.VISIBLE);
                navLayout2.setVisibility(View.VISIBLE);
                navLayout3.setVisibility(View.INVISIBLE);
                navLayout4.setVisibility(View.INVISIBLE);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(0))
                        .into(navIcon1);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(1))
                        .into(navIcon2);
                navTitle1.setText(navigationData.items.get(0).getNavigation().getName());
                navTitle2.setText(navigationData.items.get(1).getNavigation().getName());
                break;
            case 3:
                navLayout1.setVisibility(View.VISIBLE);
                navLayout2.setVisibility(View.VISIBLE);
                navLayout3.setVisibility(View.VISIBLE);
                navLayout4.setVisibility(View.INVISIBLE);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(0))
                        .into(navIcon1);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(1))
                        .into(navIcon2);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(2))
                        .into(navIcon3);
                navTitle1.setText(navigationData.items.get(0).getNavigation().getName());
                navTitle2.setText(navigationData.items.get(1).getNavigation().getName());
                navTitle3.setText(navigationData.items.get(2).getNavigation().getName());
                break;
            case 4:
                navLayout1.setVisibility(View.VISIBLE);
                navLayout2.setVisibility(View.VISIBLE);
                navLayout3.setVisibility(View.VISIBLE);
                navLayout4.setVisibility(View.VISIBLE);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(0))
                        .into(navIcon1);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(1))
                        .into(navIcon2);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(2))
                        .into(navIcon3);
                ImageLoader2.with(getContext())
                        .setModel(navigationData.imagePaths.get(3))
                        .into(navIcon4);
                navTitle1.setText(navigationData.items.get(0).getNavigation().getName());
                navTitle2.setText(navigationData.items.get(1).getNavigation().getName());
                navTitle3.setText(navigationData.items.get(2).getNavigation().getName());
                navTitle4.setText(navigationData.items.get(3).getNavigation().getName());
                break;
            // More than four paths hides all four slots with GONE, so no shortcut shows at all.
            default:
                navLayout1.setVisibility(View.GONE);
                navLayout2.setVisibility(View.GONE);
                navLayout3.setVisibility(View.GONE);
                navLayout4.setVisibility(View.GONE);
                break;
        }
        // All four slots get a listener whatever the count; openNavigation rejects any index
        // beyond the items list.
        navLayout1.setOnClickListener(this::onNavItem1Click);
        navLayout2.setOnClickListener(this::onNavItem2Click);
        navLayout3.setOnClickListener(this::onNavItem3Click);
        navLayout4.setOnClickListener(this::onNavItem4Click);
    }

    private void onNavItem1Click(View v) {
        openNavigation(0);
    }

    private void onNavItem2Click(View v) {
        openNavigation(1);
    }

    private void onNavItem3Click(View v) {
        openNavigation(2);
    }

    private void onNavItem4Click(View v) {
        openNavigation(3);
    }

    /**
     * i is 0-based, so slot 1 passes 0. The method returns silently when there is no data or i is
     * past the end, for example i = 3 with three items.
     */
    private void openNavigation(int i) {
        if (navigationData == null || navigationData.items.isEmpty()) {
            return;
        }
        if (i > navigationData.items.size() - 1) {
            return;
        }
        NavigationGroup.NavigationItem item = navigationData.items.get(i);
        ChannelTop.NavigationList album = item.getNavigation();
        int linkType = album.getLinkType();
        Log.e("BannerView", "navigationClick: " + linkType);
        switch (linkType) {
            // For type 7 only an http(s) value does anything, opening in the web view; any other
            // value is ignored.
            case 7:
                String url = album.getValue();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.startsWith("https") || url.startsWith("http")) {
                    WebViewActivity.start(getContext(), url, "");
                }
                break;
            // Every other link type goes to JumpRouter, with the entry's value as the id and its
            // name as the title.
            default:
                new JumpRouter(Navigator.create(getContext())).dispatchJump(
                        linkType, album.getValue(), album.getName());
                break;
        }
    }

    /**
     * Needs both initViews and bindData to have run. An empty image list hides the carousel with
     * GONE but still passes the empty list to setPages and calls start.
     */
    private void bindBanner() {
        if (banner != null && bannerData != null) {
            banner.setVisibility(bannerData.imagePaths.isEmpty() ? View.GONE : View.VISIBLE);
            //设置数据
            banner.setPages(bannerData.imagePaths, new HolderCreator() {
                @Override
                public BannerHolder<String> newHolder() {
                    return new BannerImageHolder();
                }
            });
            //开始轮播
            banner.start();
        }
    }

    /**
     * Forwards to the carousel, so banner must already be assigned by initViews.
     */
    public void setBannerBgColor(int resId) {
        banner.setBannerBgColor(resId);
    }

    /**
     * Page view for the carousel. createView builds the page once per holder and keeps its
     * ImageView, and bindView loads an image path into it.
     */
    public static class BannerImageHolder implements BannerHolder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //返回视图
            FrameLayout bank = new FrameLayout(context);
            // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // 5dp margins on the left and right leave a gap between neighbouring pages.
            lp.leftMargin = CommonUtils.dpToPx(5.0F);
            lp.rightMargin = CommonUtils.dpToPx(5.0F);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bank.addView(imageView, lp);
            return bank;
        }

        /**
         * Relies on createView having already run on the same holder, since it loads into the
         * stored imageView. The same 2:1 loading image serves as both placeholder and error image,
         * and the corners are rounded by 6dp with no margin.
         */
        @Override
        public void bindView(Context context, int position, String data) {
            //绑定数据
            ImageLoader2.with(context)
                    .setModel(data)
                    .error(R.mipmap.jaltalor_loading_img_2_to_1)
                    .placeholder(R.mipmap.jaltalor_loading_img_2_to_1)
                    .transform(new Transformation[]{new RoundedCornersTransformation(
                            CommonUtils.dp2Px(6.0F), 0)})
                    .into(imageView);
        }
    }
}
