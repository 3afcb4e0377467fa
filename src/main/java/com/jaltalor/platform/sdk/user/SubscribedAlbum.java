/*
 * Callback contracts for the subscription calls. SubscribeCallback reports a subscribed flag or an
 * Exception; SubscribedAlbumCallback delivers converted albums with an SdkMarker, or an Exception.
 */
package com.jaltalor.platform.sdk.user;

import androidx.annotation.Keep;

import com.jaltalor.platform.sdk.SdkMarker;
import com.jaltalor.platform.sdk.XmlyAlbum;

import java.util.List;

/**
 * describe：订阅专辑
 *
 */

public interface SubscribedAlbum {

    @Keep
    interface SubscribeCallback {
        /**
         * 操作成功
         *
         * @param subscribed 是否已订阅
         */
        void onSuccess(boolean subscribed);

        /**
         * AlbumSubscriber passes JaltalorException here for unsupported types and presenter
         * errors.
         */
        void onFailure(Exception reason);
    }

    @Keep
    interface SubscribedAlbumCallback {
        void onSubscribedAlbumSuccess(List<XmlyAlbum> albums, SdkMarker marker);
        void onSubscribedAlbumFailure(Exception reason);
    }
}
