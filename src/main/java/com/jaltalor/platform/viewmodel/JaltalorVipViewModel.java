/*
 * Loads the purchasable VIP items and a recommendation banner, and posts each outcome as a
 * Resource through LiveData. loadVipList chains three requests: the item list after a 500 ms
 * delay, then whether the introductory offer was already used, then the user's subscription state.
 * Values from the earlier steps are kept in one-element arrays that the final observer reads to
 * adjust prices and drop items. loadRecommendBanner is a single independent request.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.vip.VipIntroductoryResult;
import com.jaltalor.platform.http.bean.net.vip.VipRecommendBannerResult;
import com.jaltalor.platform.http.bean.net.vip.VipSkuResult;
import com.jaltalor.platform.http.bean.net.vip.VipSubscriptionResult;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;

import java.util.Iterator;
import java.util.List;

public class JaltalorVipViewModel extends BaseViewModel {

    private final MutableLiveData<Resource<List<VipSkuResult.VipSkuItem>>> skuLiveData;
    private final MutableLiveData<Resource<List<VipRecommendBannerResult.VipRecommendBanner>>> bannerLiveData;
    /**
     * True only after loadVipList has handled a successful subscription answer; before that
     * isSubscribed returns false.
     */
    private boolean subscribed;

    public JaltalorVipViewModel(@NonNull Application application) {
        super(application);
        skuLiveData = new MutableLiveData<>();
        bannerLiveData = new MutableLiveData<>();
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public LiveData<Resource<List<VipSkuResult.VipSkuItem>>> getSkuLiveData() {
        return skuLiveData;
    }

    public LiveData<Resource<List<VipRecommendBannerResult.VipRecommendBanner>>> getBannerLiveData() {
        return bannerLiveData;
    }

    public void loadVipList() {
        // One-element arrays let the anonymous callbacks store values from earlier steps, since
        // the locals they capture must be effectively final.
        final VipSkuResult[] skuResult = new VipSkuResult[1];
        final boolean[] introUsed = new boolean[1];
        Subscription subscription = ApiFactory.Services.liveApi().getVipList().delay(500L).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                VipSkuResult vipSkuResult = (VipSkuResult) o;
                return queryBuyState(vipSkuResult);
            }

            private Observable<VipIntroductoryResult> queryBuyState(VipSkuResult vipSkuResult) {
                if (!vipSkuResult.hasSuccess()) {
                    // Throwing stops the chain here, so the later requests are not made for a
                    // failed item list.
                    throw new JaltalorException();
                }
                skuResult[0] = vipSkuResult;
                // The access token string is passed as a number, with 0 when it cannot be parsed.
                return ApiFactory.Services.vipApi().queryVipBuyState(CommonUtils.getSafeLong(UserManager.getAccessTokenString(), 0L), "VIP_SUBSCRIBE_GROUP");
            }
        }).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                VipIntroductoryResult introductoryResult = (VipIntroductoryResult) o;
                return querySignInfo(introductoryResult);
            }

            private Observable<VipSubscriptionResult> querySignInfo(VipIntroductoryResult introductoryResult) {
                if (!introductoryResult.hasSuccess()) {
                    throw new JaltalorException();
                }
                introUsed[0] = introductoryResult.isUsed();
                return ApiFactory.Services.vipApi().getVipSignInfo(UserManager.getInstance().getAccessToken().getToken()
                        , 1, CommonUtils.getSafeInteger(UserManager.getAccessTokenString()), "VIP_SUBSCRIBE_GROUP");
            }
        }).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                VipSubscriptionResult subscriptionResult = (VipSubscriptionResult) o;
                handleSubscription(subscriptionResult);
            }

            private void handleSubscription(VipSubscriptionResult subscriptionResult) {
                if (!subscriptionResult.hasSuccess()) {
                    skuLiveData.postValue(Resource.error());
                    return;
                }
                List<VipSkuResult.VipSkuItem> vipList = skuResult[0].getVipList();
                // While the introductory offer is unused, each first-sign item with first-buy info
                // shows the offer: a price of 30 with an offer price of 15 becomes origin price 30
                // and price 15, with the offer's corner mark as label.
                if (!introUsed[0]) {
                    for (VipSkuResult.VipSkuItem item : vipList) {
                        VipSkuResult.BuyInfo info = item.getContinuousFirstBuyInfo();
                        if (!item.isSkuSignFirst() || (info == null)) {
                            continue;
                        }
                        item.setActiveLabel(info.getCornerMark());
                        item.setOriginPrice(item.getPrice());
                        item.setPrice(info.getPrice());
                        // The item id is replaced only when the offer has its own non-empty id.
                        if (!TextUtils.isEmpty(info.getId())) {
                            item.setId(info.getId());
                        }
                    }
                }
                subscribed = subscriptionResult.hasSubscription();
                if (subscribed) {
                    // An iterator is used because items are removed while looping; a subscribed
                    // user gets every sign item removed from the list.
                    for (Iterator<VipSkuResult.VipSkuItem> iterator = vipList.iterator(); iterator.hasNext(); ) {
                        VipSkuResult.VipSkuItem item = iterator.next();
                        if (item.isSkuSign()) {
                            iterator.remove();
                        }
                    }
                }
                skuLiveData.postValue(Resource.success(vipList));
            }

            @Override
            public void onError(String msg) {
                skuLiveData.postValue(Resource.error());
            }
        });
        addSubscription(subscription);
    }

    public void loadRecommendBanner() {
        Subscription subscription = ApiFactory.Services.radioApi().getVipRecommendBanner()
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        VipRecommendBannerResult bannerResult = (VipRecommendBannerResult) o;
                        handleBanner(bannerResult);
                    }

                    private void handleBanner(VipRecommendBannerResult bannerResult) {
                        if (bannerResult.hasSuccess()) {
                            bannerLiveData.postValue(Resource.success(bannerResult.getVipRecommendBanner()));
                            return;
                        }
                        bannerLiveData.postValue(Resource.error());
                    }

                    @Override
                    public void onError(String msg) {
                        bannerLiveData.postValue(Resource.error());
                    }
                });
        addSubscription(subscription);
    }
}
