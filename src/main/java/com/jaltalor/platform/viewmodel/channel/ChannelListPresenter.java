/*
 * Loads the channel list, applies the server's settings to TemporaryProperty, and tells a listener
 * whether the list matches the copy saved on disk. loadChannels first builds encrypted request
 * parameters. It then either replays the list held in the static cachedChannelList or fetches a
 * fresh one, and both paths end in the same observer. That static field is shared by all instances
 * and can be filled ahead of time by preloadChannelList. The on-disk comparison can only match
 * after loadCachedChannels, or an earlier successful fetch on the same instance, has filled the
 * cache field.
 */
package com.jaltalor.platform.viewmodel.channel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.jaltalor.platform.common.cache.CacheEntry;
import com.jaltalor.platform.common.rx.RxManager;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.dynamicpage.Channel;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelList;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.ui.rx.RxHelper;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.EncryptUtil;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.platform.utils.cache.ACache;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListPresenter {
    /**
     * Last successful list, shared by every instance and by the preload task; once it is set,
     * non-forced loads reuse it without a request.
     */
    private static ChannelList cachedChannelList;
    private final Context context;
    /**
     * Disk copy used for comparison; it stays null until loadCachedChannels finds one or this
     * instance saves a new one.
     */
    private CacheEntry cache;
    private final ChannelListListener listener;
    private final SubscriptionEnable subscriptions;

    public ChannelListPresenter(SubscriptionEnable subscriptions, Context context, ChannelListListener listener) {
        this.subscriptions = subscriptions;
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        loadChannels(null, false);
    }

    /**
     * force bypasses the shared static list and always asks the server.
     */
    public void loadChannels(final String type, final boolean force) {
        Subscription subscription = RxHelper.subscribe(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                return buildEncryptedParams(appContext(), type);
            }
        }, new Action1<String>() {
            @Override
            public void call(String encryptedParams) {
                // A null value means building or encoding the parameters failed; this is reported
                // like a request error, with isFromGetApi false.
                if (null != encryptedParams) {
                    fetchChannelList(encryptedParams, force);
                } else {
                    listener.onChannelListFailed(null, false);
                }
            }
        });
        subscriptions.addSubscription(subscription);
    }

    @Nullable
    private static String buildEncryptedParams(Context context, String type) {
        try {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("appKey", AppConfig.getAppKey());
                requestJson.put("deviceId", DeviceIdUtil.get(context).deviceId());
                requestJson.put("uid", UserManager.getAccessTokenString());
                requestJson.put("packId", AppConfig.getPackageName());
                requestJson.put("clientOsType", 2);
                requestJson.put("version", "0.0.12");
                requestJson.put("sn", AppConfig.getAppSecret());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return EncryptUtil.encoder(requestJson.toString());
        } catch (Exception e) {
            Logger.d("JaltalorTAG", "", e);
        }
        return null;
    }

    private final Context appContext() {
        return context.getApplicationContext();
    }

    private final void fetchChannelList(String encryptedParams, boolean isForce) {
        String params = encryptedParams;
        boolean force = isForce;

        CommonObserver<ChannelList> channelListObserver = new CommonObserver<ChannelList>() {

            private void handleChannelList(ChannelList data) {
                boolean generalizeApp;
                int industryId;
                int linkHotWordCategoryId;
                String showModelList;
                String payType;

                // An unsuccessful response reports the server message with isFromGetApi true and
                // leaves both the static list and the disk copy unchanged.
                if (!data.hasSuccess()) {
                    Logger.d("FragmentMusic", "getChannelList() onNext getChannelList errorCode = ", data.getCode(),
                            "   msg = " + data.getMsg());
                    listener.onChannelListFailed(data.getMsg(), true);
                } else {
                    // Stored first, so the next non-forced load on any instance replays this
                    // response.
                    cachedChannelList = data;

                    ChannelList.Result result = data.getResult();
                    // True only when showXmlyCategory equals 1; every other value counts as false.
                    generalizeApp = result.getShowXmlyCategory() == 1;
                    industryId = result.getIndustryId();
                    linkHotWordCategoryId = CommonUtils.getSafeInteger(result.getLinkHotWordsCategoryId());
                    showModelList = result.getShowModelList();
                    int isGeneralizeApp = result.getIsGeneralizeApp();
                    payType = result.getPayType();
                    TemporaryProperty.getInstance(appContext())
                            .setProperty(generalizeApp, industryId, linkHotWordCategoryId, showModelList,
                                    isGeneralizeApp, payType, result.isBroadcastVip(),
                                    result.getBroadcastFreeDuration(), result.isBroadcastOutput());

                    // Equality is judged on the Gson JSON of the channel list alone; the other
                    // settings are saved in the entry but do not affect the comparison.
                    String jsonValue = GsonHelper.toJson(result.getList());
                    // Example: if the disk entry holds the same JSON text as this response, the
                    // listener gets onCachedChannelList and nothing is written. Any difference, or
                    // a missing entry, gives onChannelList and replaces the entry.
                    if (isCacheEqual(cache, jsonValue)) {
                        Logger.d("JaltalorMusicFragment", "loadChannelList() isCacheAllEqual.");
                        // Each callback receives a new ArrayList, so changes the listener makes do
                        // not reach the response object.
                        listener.onCachedChannelList(new ArrayList<>(result.getList()));
                    } else {
                        listener.onChannelList(new ArrayList<>(result.getList()));
                        cache = new CacheEntry();
                        cache.channelListJson = jsonValue;
                        cache.showXmlyCategory = generalizeApp;
                        cache.industryId = industryId;
                        cache.linkHotWordsCategoryId = linkHotWordCategoryId;
                        cache.showModelList = showModelList;
                        // Saved under the key that loadCachedChannels reads, so later instances
                        // can compare against it.
                        ACache.get(AppInstance.getBaseAppDir()).put("JaltalorMusicFragmentChannelList", cache);
                    }
                }
            }

            @Override
            public void onNext(ChannelList data) {
                handleChannelList(data);
            }

            @Override
            public void onError(String msg) {
                Logger.w("FragmentMusic", "getChannelList() onError", msg);
                // Request errors are reported with a null message and isFromGetApi false, the same
                // as a parameter-building failure.
                listener.onChannelListFailed(null, false);
            }
        };

        Observable<String> observable = RxManager.prepare();
        // With a stored list and force false, no request is made. The stored response is wrapped
        // in an Observable and replayed, so TemporaryProperty and the disk comparison run on it
        // again.
        if (cachedChannelList != null && !force) {
            Logger.d("FragmentMusic", "getChannelList() sChannelList");
            // Reuse the list already loaded instead of requesting it again
            Subscription subscription = observable.flatMap(new Func1<String, Observable<ChannelList>>() {

                @Override
                public Observable<ChannelList> call(String s) {
                    return Observable.create(new Func1<Void, ChannelList>() {
                        @Override
                        public ChannelList call(Void aVoid) {
                            return cachedChannelList;
                        }
                    });
                }
            }).subscribeOnMainUI(channelListObserver);
            subscriptions.addSubscription(subscription);
        } else {
            Subscription subscription = observable.flatMap(
                    new Func1<String, Observable<ChannelList>>() {
                        @Override
                        public Observable<ChannelList> call(String s) {
                            return ApiFactory.Services.resourceApi()
                                    .getChannelList(params);
                        }
                    }).subscribeOnMainUI(channelListObserver);
            subscriptions.addSubscription(subscription);
        }
    }

    /**
     * Null on either side counts as different, so an instance with no disk entry always reports a
     * fresh list.
     */
    public boolean isCacheEqual(CacheEntry cache, String newJsonValue) {
        if (cache == null || newJsonValue == null) {
            return false;
        }
        return newJsonValue.equals(cache.channelListJson);
    }

    /**
     * Call this before load so the comparison in handleChannelList has something to match. Returns
     * null when nothing is stored under the key or the stored object is not a CacheEntry.
     */
    public CacheEntry loadCachedChannels() {
        Object object = ACache.get(AppInstance.getBaseAppDir()).getAsObject("JaltalorMusicFragmentChannelList");
        if (object instanceof CacheEntry) {
            cache = (CacheEntry) object;
            return cache;
        }
        return null;
    }

    /**
     * Fetches the list on a single background thread and stores it in the static field only when
     * the response is successful, so a later non-forced load can skip the request. Calling
     * shutdown right after execute still lets the queued task run.
     */
    public static void preloadChannelList(final Application application) {
        Logger.i("callStatistics()",
                android.os.Process.myPid());

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
            SubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
            // Built from the Application with a null type, the same way load() builds them.
            final String params = buildEncryptedParams(application, null);

            subscriptions.addSubscription(ApiFactory.Services.resourceApi()
                    .getChannelList(params)
                    .subscribe(new CommonObserver<ChannelList>() {
                        private void handleList(ChannelList channelList) {
                            if (channelList.hasSuccess()) {
                                cachedChannelList = channelList;
                            }
                            Logger.i("callStatistics() showSuccessView()"
                            );
                        }

                        @Override
                        public void onError(String msg) {
                            Logger.i("callStatistics() showSuccessView()"
                                    , msg);
                        }

                        @Override
                        public void onNext(ChannelList channelList) {
                            handleList(channelList);
                        }
                    }));
            }
        });
        executor.shutdown();
    }

    public interface ChannelListListener {
        void onCachedChannelList(ArrayList<Channel> cachedChannels);
        void onChannelList(ArrayList<Channel> channels);
        void onChannelListFailed(String msg, boolean isFromGetApi);
    }
}
