/*
 * Checks, adds and removes the subscription of the album an AlbumCore points at, through a
 * SubscribePresenter whose view replies are forwarded to a SubscribeCallback. Each public method
 * first stores the callback in a field. It then rejects jump types other than 4097 and 4098 at
 * once; for a supported type it hands the jump value to the presenter. The anonymous view reads
 * that field when the presenter answers, so the reply goes to the callback stored most recently.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.SdkFlag;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.viewmodel.account.SubscribePresenter;
import com.jaltalor.platform.viewmodel.account.SubscribeView;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

/**
 * describe：订阅专辑
 *
 */
public final class AlbumSubscriber implements SdkFlag, SubscribedAlbum {

    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    /**
     * All three view methods read the callback field at reply time, not when the presenter is
     * built.
     */
    private SubscribePresenter viewModel = new SubscribePresenter(subscriptions, new SubscribeView() {

        @Override
        public void onSubscribeResult(boolean subscribe, Object errorMsg) {
            // The subscribe flag from the presenter is reported through onSuccess.
            callback.onSuccess(subscribe);
        }

        @Override
        public void setSubscribed(boolean subscribe) {
            callback.onSuccess(subscribe);
        }

        @Override
        public void showError(String msg) {
            // A presenter error message becomes a JaltalorException on the failure path.
            callback.onFailure(new JaltalorException(msg));
        }
    });
    private SubscribeCallback callback;

    public AlbumSubscriber() {}

    /**
     * Returns this so the caller holds the request handle.
     */
    public SdkFlag hasSubscribed(AlbumCore albumCore, SubscribeCallback callback) {
        this.callback = callback;
        // For an unsupported type, hasSubscribed answers "not subscribed" through
        // onSuccess(false), while subscribe and unsubscribe report onFailure.
        if (albumCore.getJumpType() != 4097
                && albumCore.getJumpType() != 4098) {
            this.callback.onSuccess(false);
            return this;
        }
        viewModel.checkSubscribed(albumCore.getJumpValue());
        return this;
    }

    public SdkFlag subscribe(AlbumCore albumCore, SubscribeCallback callback) {
        this.callback = callback;
        if (albumCore.getJumpType() != 4097
                && albumCore.getJumpType() != 4098) {
            this.callback.onFailure(new JaltalorException("不支持的订阅类型！"));
            return this;
        }
        // The jump value is passed as both presenter arguments.
        viewModel.subscribe(albumCore.getJumpValue(), albumCore.getJumpValue());
        return this;
    }

    public SdkFlag unsubscribe(AlbumCore albumCore, SubscribeCallback callback) {
        this.callback = callback;
        if (albumCore.getJumpType() != 4097
                && albumCore.getJumpType() != 4098) {
            this.callback.onFailure(new JaltalorException("不支持的订阅类型！"));
            return this;
        }
        viewModel.unsubscribe(albumCore.getJumpValue(), albumCore.getJumpValue());
        return this;
    }
}
