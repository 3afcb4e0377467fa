/*
 * Implements the service contract using the app's configuration, player helpers and account code.
 * The play, login and subscription methods wrap the CloseableRegistry in a SubscriptionAdapter and
 * delegate to MediaPlayHelper, TeleviseHelper, TokenRefreshNavigator or AlbumSubscriptions, so
 * closing the registry cancels their requests.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.MediaSdk;
import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.sdk.PageEntrance;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.sdk.user.AlbumSubscriptions;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.platform.xiaoyaos.entity.PlayItemInfo;
import com.jaltalor.platform.xiaoyaos.util.CloseableRegistry;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.io.Closeable;

public class XiaoyaOsServiceImpl implements XiaoyaOsService {
    /**
     * The values map as follows: the token is the AppConfig account key, the uid is the account
     * secret and the app id is the app secret.
     */
    @Override
    public String getToken() {
        return AppConfig.getAccountKey();
    }

    @Override
    public String getUid() {
        return AppConfig.getAccountSecret();
    }

    @Override
    public String getAppId() {
        return AppConfig.getAppSecret();
    }

    @Override
    public String getDeviceId() {
        return DeviceIdUtil.get(AppInstance.get()).deviceId();
    }

    /**
     * The channel value is the SDK version string.
     */
    @Override
    public String getChannel() {
        return MediaSdk.getVersion();
    }

    @Override
    public void playAlbum(String albumId, Context context, CloseableRegistry closeableRegistry, ActionCallback callback) {
        MediaPlayHelper.playAlbum(albumId, context, new SubscriptionAdapter(closeableRegistry), callback);
    }

    @Override
    public void playTracks(String albumId, Context context, CloseableRegistry closeableRegistry, ActionCallback callback) {
        MediaPlayHelper.playTracks(albumId, context, new SubscriptionAdapter(closeableRegistry), callback);
    }

    /**
     * playItemInfo is not passed on; only albumId and sortKey reach MediaPlayHelper.
     */
    @Override
    public void playTrackPage(String albumId, String sortKey, PlayItemInfo playItemInfo, Context context, CloseableRegistry closeableRegistry, ActionCallback callback) {
        MediaPlayHelper.playTrackPage(albumId, sortKey, context, new SubscriptionAdapter(closeableRegistry), callback);
    }

    /**
     * Arguments shift on the way to TeleviseHelper. channelId becomes its album id, playChannelId
     * its channel id and playChannelTitle its title, and channelTitle is not used.
     */
    @Override
    public void playSchedule(String channelTitle, long channelId, long playChannelId, String playChannelTitle, Context context, CloseableRegistry closeableRegistry, ActionCallback callback) {
        TeleviseHelper.playSchedule(channelId, playChannelId, playChannelTitle, context, new SubscriptionAdapter(closeableRegistry), callback);
    }

    @Override
    public void login(final Context context, CloseableRegistry closeableRegistry, final ActionCallback callback) {
        // A ready token reports success. Without one, the login page opens and failure is reported
        // at once, not after login finishes.
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                callback.onSuccess();
            }

            @Override
            public void onUnavailable() {
                PageEntrance.PageEntranceHolder.instance.startLoginActivity(context);
                callback.onFailure();
            }
        }, new SubscriptionAdapter(closeableRegistry));
    }

    @Override
    public void subscribeAlbum(final String albumId, CloseableRegistry closeableRegistry, final ActionCallback callback) {
        AlbumSubscriptions.subscribeAlbum(albumId, new SubscriptionAdapter(closeableRegistry), new ActionCallback() {
            @Override
            public void onSuccess() {
                // After a successful subscribe, an event with code 1 and the album id is posted on
                // bus channel 5 before the caller hears success. Unsubscribe posts code 0 the same
                // way.
                EventBus.getInstance().post(5, new BusMessage(1, albumId));
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void unsubscribeAlbum(final String albumId, CloseableRegistry closeableRegistry, final ActionCallback callback) {
        AlbumSubscriptions.unsubscribeAlbum(albumId, new SubscriptionAdapter(closeableRegistry), new ActionCallback() {
            @Override
            public void onSuccess() {
                EventBus.getInstance().post(5, new BusMessage(0, albumId));
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * All three handle methods return false for any input.
     */
    @Override
    public boolean handleNlu(Context context, NluEntity.Nlu nlu, NluEntity.Response response) {
        return false;
    }

    @Override
    public boolean handleIntent(Context context, String intent) {
        return false;
    }

    @Override
    public boolean handleAction(Context context, String action) {
        return false;
    }

    /**
     * Bridges rx subscriptions to the CloseableRegistry. Each added subscription is registered as
     * a Closeable whose close unsubscribes it, and the isUnsubscribed check makes a repeated close
     * do nothing.
     */
    public static class SubscriptionAdapter implements SubscriptionEnable {
        private final CloseableRegistry container;

        public SubscriptionAdapter(CloseableRegistry container) {
            this.container = container;
        }

        @Override
        public void addSubscription(final Subscription subscription) {
            container.register(new Closeable() {
                @Override
                public void close() {
                    if (!subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            });
        }
    }
}
