/*
 * Subscribes to, or unsubscribes from, the album of the item now playing. handle validates the
 * album id from the player control, then asks XiaoyaOsService to log in, and handleSubscription
 * runs only from the login success callback. So the work finishes asynchronously after handle has
 * already returned true. Every path ends in a speech and onCompleted. setContext must be called
 * first, because both login and subscription read handlerContext.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import android.text.TextUtils;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.GeneralUtil;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;

public class SubscribeHandler implements NluHandler {
    private HandlerContext handlerContext;

    @Override
    public void setContext(HandlerContext ctx) {
        handlerContext = ctx;
    }

    @Override
    public boolean handle(final NluEntity.Nlu nlu, NluEntity.Response response, final NluCallback callback) {
        final String albumId = DispatcherHolder.INSTANCE.getPlayerControl().getAlbumId();
        // A null or empty id, as from EmptyPlayerControl, is answered with a spoken notice but
        // still counts as handled.
        if (TextUtils.isEmpty(albumId)) {
            callback.onSpeech("无可订阅专辑", 1);
            callback.onCompleted();
            return true;
        }
        // An id parsing to -1, the default passed here, is treated like a missing one. The parsed
        // number is only a check; the string id is what gets sent.
        long l = GeneralUtil.parseLongOrDefault(albumId, -1L);
        if (l == -1L) {
            callback.onSpeech("无可订阅专辑", 1);
            callback.onCompleted();
            return true;
        }

        XiaoyaOsService xiaoyaOs = DispatcherHolder.INSTANCE.getXiaoyaOs();
        xiaoyaOs.login(handlerContext.context, handlerContext.registry, new XiaoyaOsService.ActionCallback() {
            @Override
            public void onSuccess() {
                handleSubscription(nlu, callback, albumId);
            }

            @Override
            public void onFailure() {
                // When login fails, the user hears a prompt to log in and no subscription is
                // attempted.
                callback.onSpeech("请先登录，正在跳转", 1);
                callback.onCompleted();
            }
        });
        return true;
    }

    private void handleSubscription(NluEntity.Nlu nlu, final NluCallback callback, String albumId) {
        callback.onActionStart();
        XiaoyaOsService xiaoyaOs = DispatcherHolder.INSTANCE.getXiaoyaOs();
        // Any intent name containing delete selects unsubscribe, and every other intent
        // subscribes. The failure branches speak but never call onActionSuccess.
        if (nlu.getIntent().contains("delete")) {
            xiaoyaOs.unsubscribeAlbum(albumId, handlerContext.registry, new XiaoyaOsService.ActionCallback() {
                @Override
                public void onSuccess() {
                    callback.onActionSuccess();
                    callback.onSpeech("已取消订阅", 1);
                    callback.onCompleted();
                }

                @Override
                public void onFailure() {
                    callback.onSpeech("取消订阅失败", 1);
                    callback.onCompleted();
                }
            });
        } else {
            xiaoyaOs.subscribeAlbum(albumId, handlerContext.registry, new XiaoyaOsService.ActionCallback() {
                @Override
                public void onSuccess() {
                    callback.onActionSuccess();
                    callback.onSpeech("订阅成功", 1);
                    callback.onCompleted();
                }

                @Override
                public void onFailure() {
                    callback.onSpeech("订阅失败", 1);
                    callback.onCompleted();
                }
            });
        }
    }
}
