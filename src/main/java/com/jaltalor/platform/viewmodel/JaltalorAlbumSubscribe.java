/*
 * Reads and changes whether albums are subscribed, using the current access token. Each request
 * first gets a token from TokenRefreshNavigator. Status results go to albumLiveData as a
 * HasSubscribeAlbum, and add or remove results go to subscribeLiveData as a SubscribeAddOrDelete,
 * each tagged with a state code. Messages on EventBus channel 5 also feed albumLiveData, so
 * changes made elsewhere reach the same observer. Request subscriptions go into the base container
 * and end when the model is cleared.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.user.HasSubscribeAlbum;
import com.jaltalor.platform.http.bean.net.user.SubscribeAddOrDelete;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.utils.TokenUtil;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Action1;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>专辑订阅的ViewModel</p>
 */
public class JaltalorAlbumSubscribe extends BaseViewModel {

    private MutableLiveData<HasSubscribeAlbum> albumLiveData;
    private MutableLiveData<SubscribeAddOrDelete> subscribeLiveData;

    public JaltalorAlbumSubscribe(@NonNull Application application) {
        super(application);
        albumLiveData = new MutableLiveData<>();
        subscribeLiveData = new MutableLiveData<>();
        // Subscribed in the constructor and kept in the base container, so bus messages are
        // received for the model's whole life.
        addSubscription(EventBus.getInstance()
                .on(5, BusMessage.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onBusMessage((BusMessage) o);
                    }

                    public void onBusMessage(BusMessage busMessage) {
                        // The message object is cast to the album id, and code 1 means subscribed;
                        // any other code is published as unsubscribed.
                        String sid = (String) busMessage.getObject();
                        boolean subscribed = busMessage.getCode() ==1;
                        HasSubscribeAlbum result = new HasSubscribeAlbum();
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(sid, subscribed);
                        result.setSubscribeMap(map);
                        result.setState(10035);
                        // LiveData.setValue must be called on the main thread, unlike the
                        // postValue calls used elsewhere in this class.
                        albumLiveData.setValue(result);
                    }
                }));
    }

    public MutableLiveData<HasSubscribeAlbum> getAlbumLiveData() {
        return albumLiveData;
    }

    public MutableLiveData<SubscribeAddOrDelete> getSubscribeLiveData() {
        return subscribeLiveData;
    }

    public void loadSubscribeStatus(final String albumId) {
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                Subscription rxSubscription = ApiFactory.Services.userApi().hasSubscribeAlbum(
                        albumId,
                        token,
                        null
                ).subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        onSubscribeMap((Map) o);
                    }

                    @Override
                    public void onError(String message) {
                        // On an expired token the whole method runs again, so the token check is
                        // repeated before the request is sent again; other errors publish state
                        // 10037 with an empty message.
                        if (TokenUtil.INSTANCE.hasTokenExpired(message)) {
                            // token过期，重新加载
                            loadSubscribeStatus(albumId);
                            return;
                        }
                        HasSubscribeAlbum errorResult = new HasSubscribeAlbum();
                        errorResult.setState(10037);
                        errorResult.setMsg("");
                        albumLiveData.postValue(errorResult);

                    }

                    public void onSubscribeMap(Map<String, Boolean> subscribeMap) {
                        HasSubscribeAlbum hasSubscribeAlbum = new HasSubscribeAlbum();
                        hasSubscribeAlbum.setSubscribeMap(subscribeMap);
                        hasSubscribeAlbum.setState(10035);
                        albumLiveData.postValue(hasSubscribeAlbum);

                    }
                });
                addSubscription(rxSubscription);
            }

            @Override
            public void onUnavailable() {
                // Without a usable token, the status is published as state 10037 with an empty
                // message and no map.
                HasSubscribeAlbum hasSubscribeAlbum = new HasSubscribeAlbum();
                hasSubscribeAlbum.setState(10037);
                hasSubscribeAlbum.setMsg("");
                albumLiveData.postValue(hasSubscribeAlbum);
            }
        });
    }

    public void setSubscribe(final String albumId, final boolean subscribe) {
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                // The first argument is 1 to add the subscription and 0 to remove it.
                Subscription rxSubscription = ApiFactory.Services.userApi().subscribeAddOrDelete(
                        subscribe ? 1 : 0,
                        albumId,
                        token,
                        null
                ).subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResult((SubscribeAddOrDelete) o);
                    }

                    @Override
                    public void onError(String message) {
                        // Same retry as in loadSubscribeStatus: an expired token restarts
                        // setSubscribe with the same album and flag.
                        if (TokenUtil.INSTANCE.hasTokenExpired(message)) {
                            // token过期，重新加载
                            setSubscribe(albumId, subscribe);
                            return;
                        }
                        SubscribeAddOrDelete subscribeAlbumSetupState = new SubscribeAddOrDelete();
                        subscribeAlbumSetupState.setCode(10037);
                        subscribeAlbumSetupState.setMessage("");
                        subscribeLiveData.postValue(subscribeAlbumSetupState);
                    }

                    public void onResult(SubscribeAddOrDelete result) {
                        // The server's object is reused, but its code and message are overwritten
                        // with 10035 and a fixed text chosen by the subscribe flag.
                        result.setCode(10035);
                        result.setMessage(subscribe ? "订阅成功" : "取消订阅");
                        subscribeLiveData.postValue(result);
                    }
                });
                addSubscription(rxSubscription);

            }

            @Override
            public void onUnavailable() {
                SubscribeAddOrDelete subscribeAlbumSetupState = new SubscribeAddOrDelete();
                // Unlike the status path, a missing token here is reported as code 10040, with no
                // message set.
                subscribeAlbumSetupState.setCode(10040);
                subscribeLiveData.postValue(subscribeAlbumSetupState);
            }
        });
    }


}
