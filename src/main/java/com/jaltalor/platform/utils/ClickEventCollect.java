/*
 * Reports UI clicks to a statistics service. collectClickEvent routes each ClickEvent by its type
 * to a banner, navigation or card handler. Each handler copies the event's widget fields and page
 * id, looks up the current device id and user id, and sends them with the app key to the matching
 * statistics call. Results are observed on the main UI, where only errors are logged and responses
 * are ignored. One lazily created instance keeps the app key read at construction.
 */
package com.jaltalor.platform.utils;

import android.content.Context;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.event.ClickEvent;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.Observer;

public class ClickEventCollect {
    private static final String TAG = "ClickEventCollect";

    /**
     * Read from AppConfig only once, when the single instance is built, so later changes to the
     * account key are not seen here.
     */
    private String appKey;
    /**
     * Each handler overwrites this before its request, so it holds the id from the latest call.
     */
    private String deviceId;

    private static ClickEventCollect instance;

    private ClickEventCollect(Context context) {
        appKey = AppConfig.getAccountKey();
    }

    /**
     * The first call creates the instance, and later calls return it whatever context they pass.
     */
    public static ClickEventCollect getInstance(Context context) {
        if (instance == null) {
            instance = new ClickEventCollect(context);
        }
        return instance;
    }

    /**
     * 点击事件
     */
    public void collectClickEvent(ClickEvent clickEvent) {
        Logger.v(TAG, "collectClickEvent() " + clickEvent);
        // Type 1 is banner, 2 is navigation and 3 is card; any other value is only logged at debug
        // level and sends nothing.
        switch (clickEvent.getType()) {
            case 1://Banner
                callBannerEvent(clickEvent);
                break;
            case 2://Navigation
                callNavigationEvent(clickEvent);
                break;
            case 3://Card
                callCardEvent(clickEvent);
                break;
            default:
                Logger.d(TAG, "collectClickEvent() default " + clickEvent);
                break;
        }
    }

    /**
     * Follows the same flow as the other handlers, but recordCardClick takes two extra trailing
     * arguments, passed here as null.
     */
    private void callCardEvent(ClickEvent clickEvent) {
        String widgetId = clickEvent.getWidgetId();//控件id
        String widgetName = clickEvent.getWidgetName();//控件名称
        int itemPosition = clickEvent.getItemPosition();//第几项/位置
        String itemTarget = clickEvent.getItemTarget();//第几项高亮词：搜索词、搜索结果是单个顺序播放还是专辑等
        String other = clickEvent.getOther();//传播，如：用户名
        deviceId = DeviceIdUtil.get(AppInstance.get()).deviceId();
        // The literal 2, the device id and the user id fill fixed positions in the request; the
        // user id is passed as null when no access token is stored.
        ApiFactory.Services.statisticsApi().recordCardClick(appKey, clickEvent.getPageId(),
                widgetId, widgetName, itemPosition, itemTarget, other, 2, deviceId, getXmlyUserId(), null, null)
                .subscribeOnMainUI(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are logged as warnings tagged with the event kind and are never
                        // retried or passed back to the caller.
                        Logger.w(TAG, "Card", throwable);
                    }

                    // The server's BaseResult is discarded.
                    @Override
                    public void onNext(BaseResult baseResult) {

                    }
                });
    }

    private void callNavigationEvent(ClickEvent clickEvent) {
        String widgetId = clickEvent.getWidgetId();
        String widgetName = clickEvent.getWidgetName();
        int itemPosition = clickEvent.getItemPosition();
        String itemTarget = clickEvent.getItemTarget();
        String other = clickEvent.getOther();
        deviceId = DeviceIdUtil.get(AppInstance.get()).deviceId();
        ApiFactory.Services.statisticsApi().recordNavigationClick(appKey, clickEvent.getPageId(),
                widgetId, widgetName, itemPosition, itemTarget, other, 2, deviceId, getXmlyUserId())
                .subscribeOnMainUI(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.w(TAG, "Navigation", throwable);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {

                    }
                });
    }

    private void callBannerEvent(ClickEvent clickEvent) {
        String widgetId = clickEvent.getWidgetId();
        String widgetName = clickEvent.getWidgetName();
        int itemPosition = clickEvent.getItemPosition();
        String itemTarget = clickEvent.getItemTarget();
        String other = clickEvent.getOther();
        deviceId = DeviceIdUtil.get(AppInstance.get()).deviceId();
        ApiFactory.Services.statisticsApi().recordBannerClick(appKey, clickEvent.getPageId(),
                widgetId, widgetName, itemPosition, itemTarget, other, 2, deviceId, getXmlyUserId())
                .subscribeOnMainUI(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.w(TAG, "Banner", throwable);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {

                    }
                });
    }

    /**
     * Returns the user id from the stored access token, or null when no token is loaded.
     */
    private String getXmlyUserId() {
        AccessToken accessToken = UserManager.getInstance().loadAccessToken();
        if (accessToken != null) {
            return accessToken.getUserId();
        }
        return null;
    }
}
