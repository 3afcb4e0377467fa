/*
 * Runs a VIP membership purchase screen with a user header (avatar, nickname, VIP flag, expiry
 * line), a list of purchasable SKUs, up to two recommendation banner slots, and a QR-code payment
 * popup. initViews creates the adapter that initListeners and the observers dereference, so it
 * must run before them. initData gets the view model, observes its SKU and banner LiveData, then
 * starts both loads. The SKU result fills the adapter and shows the first item's description and
 * price. The buy button opens the popup for the selected SKU, and a back press dismisses that
 * popup before anything else.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.http.bean.net.vip.VipRecommendBannerResult;
import com.jaltalor.platform.http.bean.net.vip.VipSkuResult;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentVipBinding;
import com.jaltalor.platform.pad.ui.adapter.VipListAdapter;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.base.adapter.InnerClickable;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.BackPressFragment;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.TimeUtil;
import com.jaltalor.platform.viewmodel.JaltalorVipViewModel;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JaltalorVipFragment extends BaseFragment<JaltalorFragmentVipBinding> implements BackPressFragment {

    /**
     * Created in initViews; the item listener, SKU observer and buy click all dereference it, so
     * it must exist before initListeners and initData run.
     */
    private VipListAdapter vipListAdapter;
    /**
     * Holds only the most recently opened popup, so onBackPressed can dismiss it; each buy click
     * replaces it.
     */
    private QRCodePopWindow qrCodePopWindow;
    /**
     * Created lazily in initData, after refreshUserInfo has already run there, which is why
     * refreshVipExpiry null-checks it.
     */
    private JaltalorVipViewModel vipViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_vip;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void initListeners() {
        // Both views are dispatched to onViewClick by id.
        setOnClickViews(binding.tvVipBuy, binding.ivBack);
        vipListAdapter.setOnItemInnerClickListener(new InnerClickable.OnItemInnerClickListener() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onItemInnerClick(View view, int position) {
                // The selection is updated before the info is redrawn so that getSelectedItem,
                // used by the buy button, matches the description and price shown.
                vipListAdapter.setSelectedPosition(position);
                showSkuInfo(position);
            }
        });
        getLoadingController().setRetryListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Retry reloads both sources; the loading state stays up until the SKU observer
                // switches to content or error.
                getLoadingController().showLoading();
                vipViewModel.loadVipList();
                vipViewModel.loadRecommendBanner();
            }
        });
        // Bus events with code 8 refresh the user header
        addSubscription(EventBus.getDefault().toObservable(8, BusMessage.class).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object value) {
                // Any message on this channel only re-reads the profile; the message contents are
                // ignored.
                onBusMessage((BusMessage)value);
            }
            public void onBusMessage(BusMessage busMessage) {
                refreshUserInfo();
            }
            @Override
            public void onError(String errMsg) {
            }
        }));
    }



    @SuppressLint("StringFormatMatches")
    private void showSkuInfo(int position) {
        String description = vipListAdapter.getItem(position).getDescription();
        // The description is prefixed with a fixed label, and the line is hidden when the
        // description is null or empty.
        binding.tvDescription.setText(String.format("说明：%s", description));
        binding.tvDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // The SKU price is substituted into the buy button's format string resource.
        binding.tvVipBuy.setText(String.format(getString(R.string.text_vip_buy_now), vipListAdapter.getItem(position).getPrice()));
    }

    @Override
    public void initData() {
        refreshUserInfo();
        // Guarded so a repeated initData reuses the existing instance.
        if (vipViewModel == null) {
            vipViewModel = new ViewModelProvider(this).get(JaltalorVipViewModel.class);
        }
        // Observers are bound to the view lifecycle, so updates stop once the fragment's view is
        // destroyed and are not delivered to stale bindings.
        vipViewModel.getSkuLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            @SuppressLint({"StringFormatMatches", "SetTextI18n"})
            public void onChanged(Object value) {
                handleSkuResult((Resource<List<VipSkuResult.VipSkuItem>>) value);
            }
            @SuppressLint({"StringFormatMatches", "SetTextI18n"})
            public void handleSkuResult(Resource<List<VipSkuResult.VipSkuItem>> resource) {
                // A null result, an error, or a null or empty list all show the error state, whose
                // retry listener reloads both sources.
                if (resource == null || resource.isError() || CommonUtils.isNullOrEmpty(resource.getData())) {
                    getLoadingController().showError();
                    return;
                }
                // Clearing before addAll makes a reload, such as the one after a continuous
                // payment, replace the list instead of appending to it.
                vipListAdapter.clear();
                vipListAdapter.addAll(resource.getData());
                // Shows the first SKU's info; the adapter's selected position is not changed here.
                showSkuInfo(0);
                // The expiry line is redrawn after each SKU load because its auto-renew suffix
                // reads the view model's subscription state.
                refreshVipExpiry();
                getLoadingController().showContent();
            }
        });
        vipViewModel.getBannerLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                handleBannerResult((Resource<List<VipRecommendBannerResult.VipRecommendBanner> >)value);
            }
            public void handleBannerResult(Resource<List<VipRecommendBannerResult.VipRecommendBanner> >resource) {
                // On error an empty list is passed, which showRecommendBanners ignores, so banners
                // already on screen stay as they are.
                if (resource.isError()) {
                    showRecommendBanners(new ArrayList<VipRecommendBannerResult.VipRecommendBanner>());
                }else {
                    showRecommendBanners(resource.getData());
                }
            }
        });
        // Loads start only after both observers are registered, so their results are delivered
        // here.
        vipViewModel.loadVipList();
        vipViewModel.loadRecommendBanner();
    }

    private void refreshVipExpiry() {
        String vipTimes, renewTip = "";
        // An inactive user passes an empty string to getVipTime instead of the profile's expiry
        // value.
        vipTimes = TimeUtil.get().getVipTime(UserManager.isVipActive() ? UserManager.getInstance().getProfile().getVipExpiredAt() : "");
        if (vipViewModel != null && vipViewModel.isSubscribed()) {
            // HTML suffix rendered by Html.fromHtml below, which is why the text goes through
            // fromHtml instead of setText with a plain string.
            renewTip = "<font color = '#DDB189'>（自动续费）</font>";
        }
        binding.tvVipTime.setText(Html.fromHtml(vipTimes + renewTip));
    }

    @Override
    public void initViews() {
        // Background artwork is chosen by orientation.
        ImageLoader2.with(this).setResourceId(ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home ).into(binding.ivBackground);
        // Centre-cropped, then given 8dp rounded corners.
        ImageLoader2.with(this).setResourceId(R.mipmap.bg_vip_equity).transform(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dp2Px(8.0F), 0)).into(binding.ivVipEquity);
        vipListAdapter = new VipListAdapter(getContext());
        // Portrait uses a three-column grid; landscape uses a single horizontal row.
        binding.rvVipList.setLayoutManager(ScreenUtils.isPortrait() ? new GridLayoutManager(getContext(), 3) : new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvVipList.setAdapter(vipListAdapter);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            Navigator.create(getActivity()).goBack();
        }else if (id == R.id.tv_vip_buy) {
            // Uses the adapter's selected item, which the item click listener keeps in sync.
            showPayPopup(vipListAdapter.getSelectedItem());
        }
    }

    private void refreshUserInfo() {
        ImageLoader2.with(this).setResourceId(ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_user_bg : R.mipmap.jaltalor_pad_land_user_bg).into(binding.ivUserBackground);
        UserProfile userProfile = UserManager.getInstance().getProfile();
        // Reads the profile fresh on every call, so a bus refresh picks up changed nickname,
        // avatar and VIP state.
        binding.tvNickname.setText(userProfile.getNickname());
        refreshVipExpiry();
        // The default avatar is used both while loading and on a failed load.
        ImageLoader2.with(this).setModel(userProfile.getAvatarUrl()).placeholder(R.mipmap.jaltalor_pad_user_avartar).error(R.mipmap.jaltalor_pad_user_avartar).into(binding.ivAvatar);
        binding.ivVipFlag.setImageResource(UserManager.isVipActive() ? R.mipmap.jaltalor_pad_user_vip : R.mipmap.jaltalor_pad_user_vip_n);
    }

    private void showRecommendBanners(List<VipRecommendBannerResult.VipRecommendBanner> resultList) {
        // A null or empty list returns before touching any visibility, leaving the current layout
        // unchanged.
        if (CommonUtils.isNullOrEmpty(resultList)) return;
        VipRecommendBannerResult.VipRecommendBanner banner = resultList.get(0);
        // The first banner decides the layout: a single banner goes to the first slot, otherwise
        // to the double slot, and the first slot is hidden.
        boolean singleBanner = banner.isSingleBanner();
        binding.tvFirstBannerTitle.setVisibility(singleBanner ? View.VISIBLE : View.GONE);
        binding.ivFirstBanner.setVisibility(singleBanner ? View.VISIBLE : View.GONE);
        if (singleBanner) {
            bindSingleBanner(binding.tvFirstBannerTitle, binding.ivFirstBanner, banner);
        }else {
            bindDoubleBanner(binding.doubleBannerIcon, binding.tvDoubleBannerTitle, binding.ivDoubleBannerLeft, binding.ivDoubleBannerRight, banner);
        }
        // With one banner the second slot is hidden; if that banner was single, the double slot is
        // hidden too. Example: one double banner leaves the first and second slots hidden and only
        // the double slot shown.
        if (resultList.size() == 1) {
            binding.tvSecondBannerTitle.setVisibility(View.GONE);
            binding.ivSecondBanner.setVisibility(View.GONE);
            if (singleBanner) {
                binding.tvDoubleBannerTitle.setVisibility(View.GONE);
                binding.doubleBannerIcon.setVisibility(View.GONE);
            }
            return;
        }
        // A second single banner goes to the second slot; a second double banner fills the double
        // slot, overwriting it if the first banner was also double.
        banner = resultList.get(1);
        if (banner.isSingleBanner()) {
            bindSingleBanner(binding.tvSecondBannerTitle, binding.ivSecondBanner, banner);
        }else {
            bindDoubleBanner(binding.doubleBannerIcon, binding.tvDoubleBannerTitle, binding.ivDoubleBannerLeft, binding.ivDoubleBannerRight, banner);
        }
    }

    /**
     * Each click URL is stored as the image's tag and read back in the click handler, so rebinding
     * a view only needs to update the tag.
     */
    private void bindDoubleBanner(View iconView, TextView titleView,
                                  ImageView leftImage, ImageView rightImage,
                                  VipRecommendBannerResult.VipRecommendBanner banner) {
        iconView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(banner.getTitle());
        leftImage.setTag(banner.getClickUrl1());
        rightImage.setTag(banner.getClickUrl2());
        leftImage.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null tag becomes an empty string, and an empty target makes the click do
                // nothing.
                String target = v.getTag() == null ? "" : String.valueOf(v.getTag());
                if (TextUtils.isEmpty(target)) return;
                WebViewActivity.start(getContext(), target,"");
            }
        });
        rightImage.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String target = v.getTag() == null ? "" : String.valueOf(v.getTag());
                if (TextUtils.isEmpty(target)) return;
                WebViewActivity.start(getContext(), target,"");
            }
        });
        // Both images get 6dp rounded corners, fit-centre downsampling and a 0.8 size multiplier;
        // the right image uses the second URL pair.
        ImageLoader2.with(this)
                .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(6.0F), 0)})
                .downsample(DownsampleStrategy.FIT_CENTER).setSizeMultiplier(0.8f).setModel(banner.getImageUrl1()).into(leftImage);
        ImageLoader2.with(this)
                .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(6.0F), 0)})
                .downsample(DownsampleStrategy.FIT_CENTER).setSizeMultiplier(0.8f).setModel(banner.getImageUrl2()).into(rightImage);
    }

    /**
     * Same tag-and-click scheme as bindDoubleBanner, using only the first URL pair.
     */
    private void bindSingleBanner(TextView info, ImageView image, VipRecommendBannerResult.VipRecommendBanner banner) {
        info.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        info.setText(banner.getTitle());
        image.setTag(banner.getClickUrl1());
        image.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String target = v.getTag() == null ? "" : String.valueOf(v.getTag());
                if (TextUtils.isEmpty(target)) return;
                WebViewActivity.start(getContext(), target,"");
            }
        });
        // Unlike the double banner, no rounded-corner transform is applied here.
        ImageLoader2.with(this).setModel(banner.getImageUrl1()).downsample(DownsampleStrategy.FIT_CENTER).setSizeMultiplier(0.8f).into(image);
    }

    private void showPayPopup(VipSkuResult.VipSkuItem selectedItem) {
        // A new popup is built on every click; the field keeps only the latest one for
        // onBackPressed.
        qrCodePopWindow = new QRCodePopWindow(getActivity());
        qrCodePopWindow.setCallback(new QRCodePopWindow.PayResultCallback() {
            @Override
            public void onPayResult(LoginPayType payType) {
                // Only a continuous-VIP result reloads the SKU list, which in turn redraws the
                // expiry line and its auto-renew suffix.
                if (payType.code == LoginPayType.PayContinuousVip.code) {
                    vipViewModel.loadVipList();
                }
            }
        });
        qrCodePopWindow.setPrice(selectedItem.getPrice());
        // Signed SKUs get the continuous-VIP title; all others get the plain VIP title.
        qrCodePopWindow.updateTitle(selectedItem.isSkuSign() ? LoginPayType.PayContinuousVip : LoginPayType.PayVip);
        qrCodePopWindow.setContent((CharSequence) selectedItem.getName());
        // The SKU id is passed to the popup as its order id.
        qrCodePopWindow.setOrderId(selectedItem.getId());
        qrCodePopWindow.showAtCenter(binding.tvVipBuy);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume the back press while the popup is showing; false lets the host
        // handle it.
        if (qrCodePopWindow != null && qrCodePopWindow.isShowing()) {
            qrCodePopWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected View createContentView(View view) {
        // The content view is wrapped so the fragment can switch between loading, error and
        // content states.
        return wrapLoadingLayout(view);
    }
}
