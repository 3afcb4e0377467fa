/*
 * Loads recommended albums and falls back to a category listing when the recommendation does not
 * fit. loadGuessLikeAlbums asks for guessed albums by device id. Only a non-empty list in which
 * every album has category id 6 is published; otherwise loadDefaultGuessLike fetches a fixed
 * category with a metadata filter. That second request builds its query by hand:
 * buildRequestParams merges app and device fields into a sorted map and signs it with signParams
 * before it is sent. Both paths publish to albumsLiveData, where null stands for an error or a
 * missing list.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.http.AppInfo;
import com.jaltalor.sign.ParamSigner;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.client.ParamsFactory;
import com.jaltalor.platform.http.bean.net.res.MetadataList;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>猜你喜欢专辑</p>
 */
public class JaltalorAlbumsLikeViewModel extends BaseViewModel {
    /**
     * Only key -1 is used; it holds the metadata filter that is added to the default listing
     * request.
     */
    private final SparseArray<MetadataList.Attributes> attributesCache = new SparseArray<>();
    private MutableLiveData<List<Album>> albumsLiveData;
    //猜你喜欢每页数量
    private int pageCount = 30;

    public JaltalorAlbumsLikeViewModel(@NonNull Application application) {
        super(application);
        albumsLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<Album>> getAlbumsLiveData() {
        return albumsLiveData;
    }


    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }


    public void loadGuessLikeAlbums() {

        Subscription rxSubscription = ApiFactory.Services.albumApi().v2AlbumsGuessLike(
                2,
                DeviceIdUtil.get(AppInstance.get()).deviceId(),
                pageCount,
                true)
                .delay(200L)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        onAlbums((List) o);
                    }

                    public void onAlbums(List<Album> albums) {
                        if (albums == null) {
                            albumsLiveData.postValue(null);
                        } else {
                            // Starts false for an empty list, so an empty result goes to the
                            // fallback instead of being published.
                            boolean allIsRadio = !albums.isEmpty();
                            for (Album album : albums) {
                                if (album.getCategoryId() != 6) {
                                    allIsRadio = false;
                                    break;
                                }
                            }
                            if (allIsRadio) {
                                albumsLiveData.postValue(albums);
                            } else {
                                // 否则加载默认的专辑列表
                                loadDefaultGuessLike(1, "故事", 19, "1");

                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                        albumsLiveData.postValue(null);
                    }
                });

        addSubscription(rxSubscription);
    }


    public void loadDefaultGuessLike(int page, String attrValue, int attrKey, String categoryId) {
        Log.d("JaltalorAlbumsLikeViewMode", "loadDefaultGuessLike() called with: page = [" + page + "], attrValue = [" + attrValue + "], attrKey = [" + attrKey + "], categoryId = [" + categoryId + "]");
        // Cancels every pending request of this model, including the guess-like request whose
        // callback may have called this method.
        clearSubscriptions();
        MetadataList.Attributes attributes = new MetadataList.Attributes();
        attributes.setAttrKey(attrKey);
        attributes.setAttrValue(attrValue);
        // For category "11" the cache is not updated, so the filter from an earlier call, if there
        // was one, is still sent.
        if (!categoryId.equals("11")) {
            attributesCache.put(-1, attributes);
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("category_id", categoryId);
        requestParams.put("calc_dimension", String.valueOf(1));
        requestParams.put("page", String.valueOf(page));
        requestParams.put("count", String.valueOf(pageCount));
        requestParams.put("contains_paid", "true");
        MetadataList.Attributes cached = attributesCache.get(-1);
        if (cached != null) {
            // With the fallback arguments this gives "19:故事;".
            requestParams.put("metadata_attributes", cached.getAttrKey() + ":" + cached.getAttrValue() + ";");
        }

        Subscription rxSubscription = ApiFactory.Services.albumApi().metadataAlbums(
                buildRequestParams(
                        ParamsFactory.createParams(AppInstance.get()),
                        requestParams))
                .delay(500L)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        onAlbumPage((AlbumPage) o);
                    }

                    public void onAlbumPage(AlbumPage albumPage) {
                        // A page without an album list is published as null, the same as an error.
                        if (albumPage.getAlbums() == null) {
                            albumsLiveData.postValue(null);
                        } else {
                            albumsLiveData.postValue(albumPage.getAlbums());

                        }
                    }

                    @Override
                    public void onError(String s) {
                        albumsLiveData.postValue(null);
                    }

                });

        addSubscription(rxSubscription);
    }

    public Map<String, String> buildRequestParams(AppInfo params, Map<String, String> requestParams) {
        // TreeMap keeps its keys in natural order, so the joined query given to signParams does
        // not depend on insertion order.
        TreeMap<String, String> sortedParams = new TreeMap<>();
        sortedParams.putAll(requestParams);
        sortedParams.put("version", params.getVersion());
        sortedParams.put("client_os_type", String.valueOf(params.getClientOsType()));
        sortedParams.put("device_id", params.getDeviceId());
        sortedParams.put("device_id_type", params.getDeviceIdType());
        sortedParams.put("app_key", params.getAppKey());
        sortedParams.put("sn", params.getSn());
        String uid = params.getUid();
        if (!TextUtils.isEmpty(uid)) sortedParams.put("uid", uid);
        // The nonce and timestamp make each call's parameters, and so its signature, different.
        sortedParams.put("nonce", ParamSigner.randomNonce(10));
        sortedParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        sortedParams.put("clientOsType", String.valueOf(params.getClientOsType()));
        sortedParams.put("deviceId", params.getDeviceId());
        sortedParams.put("appKey", params.getAppKey());
        // The signature covers every entry added above, but not sig itself.
        sortedParams.put("sig", signParams(
                params.getAppSecret(),
                sortedParams
        ));
        // URL-encoding happens after signing, so the signature is computed over the raw filter
        // text while the request carries the encoded form.
        String str = sortedParams.get("metadata_attributes");
        if (!TextUtils.isEmpty(str)) {
            sortedParams.put("metadata_attributes", URLEncoder.encode(str));
        }
        return sortedParams;
    }

    private static String signParams(String str, Map<String, String> params) {
        // Joins the parameters with ParamSigner.joinQuery, Base64-encodes that text without line
        // breaks, passes the encoded bytes and the secret's bytes to ParamSigner.hmacSha1, and
        // turns the result into text with ParamSigner.toHex.
        return ParamSigner.toHex(ParamSigner.hmacSha1(
                Base64.encodeToString(
                        ParamSigner.joinQuery(params).getBytes(),
                        Base64.NO_WRAP).getBytes(),
                str.getBytes()
        ));
    }

}
