/*
 * Loads the top entries of a channel and reports them, or a failure message, to a listener.
 * loadChannelTop always sends the request straight away. When isValidState is false, it also runs
 * a ValidStateChecker, which sends the same request again if the app is usable and reports a
 * failure with a null message if it is not. load() passes true, so it sends only the single
 * request.
 */
package com.jaltalor.platform.viewmodel.channel;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelTop;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.viewmodel.ValidStateChecker;
import com.jaltalor.platform.viewmodel.ValidStateChecker.ValidStateCallback;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class ChannelTopPresenter {
    private ChannelTopListener listener;
    private final SubscriptionEnable subscriptions;

    public ChannelTopPresenter(SubscriptionEnable subscriptions, ChannelTopListener listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    public void load(String channelId, int rankingTop) {
        loadChannelTop(true, channelId, rankingTop);
    }

    /**
     * @param isValidState 是否跳过验证用户 APP 使用状态。
     */
    public void loadChannelTop(boolean isValidState, String channelId, int rankingTop) {
        // With isValidState false, the listener can receive two results for one call: one from
        // this request and one after validation.
        fetchChannelTop(channelId, rankingTop);
        if (isValidState) {
            return;
        }
        //app状态验证（true 为可用，可继续向下执行，false 不可用，反之）
        ValidStateChecker checker = new ValidStateChecker(subscriptions, new ValidStateCallback() {
            @Override
            public void onValid() {
                fetchChannelTop(channelId, rankingTop);
            }

            @Override
            public void onInvalid() {
                listener.onChannelTopFailed(null);
            }
        });
        checker.validate();
    }

    private void fetchChannelTop(String channelId, int rankingTop) {
        // The request passes channelId together with the fixed arguments 2 and 21.
        Subscription subscription = ApiFactory.Services.resourceApi()
                .getChannelTop(channelId, 2, 21)
                .subscribeOnMainUI(new Observer<ChannelTop>() {
                    private void handleTop(ChannelTop top) {
                        // An unsuccessful response passes on the server message, while a request
                        // error passes null, the same as a failed validation.
                        if (!top.hasSuccess()) {
                            listener.onChannelTopFailed(top.getMsg());
                        } else {
                            listener.onChannelTop(top);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ChannelTop channelTop) {
                        handleTop(channelTop);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("ChannelFragment", "requestChannelInfo()", e);
                        listener.onChannelTopFailed(null);
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public interface ChannelTopListener {
        void onChannelTop(ChannelTop top);

        void onChannelTopFailed(String msg);
    }
}
