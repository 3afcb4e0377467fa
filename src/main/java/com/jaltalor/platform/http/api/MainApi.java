/*
 * Declares Retrofit endpoint methods, grouped into nested interfaces for search, category
 * resources and filters, track browsing within an album, album lists and batch lookups, and paid
 * content. Each call is built from its method's annotations: a path relative to the Retrofit base
 * URL or an absolute URL, @Query arguments added to the URL, and, on most methods, the NeedSign
 * marker. Results come back as Observable or, in one case, LiveData, so the Retrofit instance that
 * creates these clients needs call adapters for both types. No state is shared between the
 * methods; on paged endpoints the caller tracks the page number.
 */
package com.jaltalor.platform.http.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.GET;
import com.jaltalor.network.http.NeedSign;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import com.jaltalor.platform.http.bean.net.album.AlbumCategoryList;
import com.jaltalor.platform.http.bean.net.res.Category;
import com.jaltalor.platform.http.bean.net.res.EmptyBoughtRecommendSubject;
import com.jaltalor.platform.http.bean.net.res.MetadataList;
import com.jaltalor.platform.http.bean.net.res.ValidState;
import com.jaltalor.platform.http.bean.net.res.pay.PaidAlbumPage;
import com.jaltalor.platform.http.bean.net.res.pay.PaidTrackPage;
import com.jaltalor.platform.http.bean.net.res.pay.PayPlayInfo;
import com.jaltalor.platform.http.bean.net.res.search.SearchHint;
import com.jaltalor.platform.http.bean.net.res.search.SearchHotWords;
import com.jaltalor.platform.http.bean.net.vip.VipRecommendBannerResult;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage2;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.http.bean.xmlyres.track.VideoPlayInfo;
import com.jaltalor.rxcore.Observable;

import java.util.List;
import java.util.Map;

/**
 * Holds no methods of its own and only groups the nested interfaces. Retrofit builds a client from
 * the interface passed to create, so a caller creates MainApi.SearchApi, MainApi.AlbumApi and the
 * others one at a time.
 */
public interface MainApi {
    /**
     * Search endpoints. In searchAlbums and searchTracks the title is marked encoded, so Retrofit
     * inserts it as given: the caller must percent-encode it first, or spaces and characters such
     * as & reach the URL raw. Boolean arguments such as desc are sent as their string form, true
     * or false. is_paid is a String in searchAlbums but an int in searchTracks. searchHint alone
     * returns LiveData, which needs its own call adapter alongside the Observable one.
     */
    interface SearchApi {
        /**
         * 获取热词
         */
        @GET("openapi-jaltalor/search/hot_words")
        @NeedSign
        Observable<List<SearchHotWords>> categoryHotWords(@Query("top") int count,
                                                          @Query("category_id") int category_id,
                                                          @Query("industry_id") int industryId);

        /**
         * 搜索提示词
         */
        @GET("openapi-jaltalor/search/suggest_words")
        @NeedSign
        LiveData<SearchHint> searchHint(@Query("q") String content);

        /**
         * 搜索专辑
         */
        @GET("openapi-jaltalor/v2/search/albums")
        @NeedSign(1)
        Observable<AlbumPage> searchAlbums(@Query(value = "title", encoded = true) String name,
                                           @Query("is_paid") String isPaid,
                                           @Query("page") int page,
                                           @Query("industry_id") int industryId,
                                           @Query("desc") boolean desc,
                                           @Query("sort_by") String sortBy,
                                           @Query("uid") String uid);

        /**
         * 综合搜索
         */
        @GET("openapi-jaltalor/search/all")
        @NeedSign(1)
        Observable<AlbumPage2> searchAlbums2(@Query("q") String name,
                                             @Query("page") int page,
                                             @Query("count") int size,
                                             @Query("contains_paid") boolean containsPaid);

        /**
         * 搜索声音
         */
        @GET("openapi-jaltalor/v2/search/tracks")
        @NeedSign
        Observable<TrackPage> searchTracks(@Query(value = "title", encoded = true) String name,
                                           @Query("is_paid") int isPaid,
                                           @Query("page") int page,
                                           @Query("industry_id") int industryId,
                                           @Query("desc") boolean desc);

    }

    /**
     * Category, filter and banner resources. metadataList2 and categoriesList name absolute https
     * URLs and validateState an absolute http URL, so Retrofit sends those requests to their own
     * hosts whatever base URL it was built with; the other two resolve against the base URL.
     * validateState is the only method in this group without NeedSign.
     */
    interface ResourceApi {
        /**
         * 获取分类的筛选数据
         */
        @NeedSign
        @GET("openapi-jaltalor/metadata/list")
        Observable<List<MetadataList.SelectItem>> metadataList(@Query(value = "category_id") String categoryId);

        /**
         * 获取分类的筛选数据
         */
        @NeedSign
        @GET("https://api.ximalaya.com/miroria-openapi-xm/bff/v2/tags/list/filter")
        Observable<List<MetadataList.SelectItem2>> metadataList2(@Query(value = "category_id") String categoryId, @Query(value = "type") int type);

        /**
         * 获取vip推荐banner的数据
         */
        @NeedSign
        @GET("openapi-jaltalor/config/getFindAllConfig")
        Observable<VipRecommendBannerResult> getVipRecommendBanner();

        /**
         * 分类列表的接口
         */
        @NeedSign
        @GET("https://api.ximalaya.com/miroria-openapi-xm/bff/categories/list/filter")
        Observable<List<Category>> categoriesList();

        /**
         * 校验资源的状态
         */
        @GET("http://sdk-test.example/xyApp/api/sdk/validate")
        @Deprecated
        Observable<ValidState> validateState(@Query(value = "param") String param);
    }


    /**
     * Track listing within an album. albumsBrowse moves through pages with page and count plus a
     * sort string, while tracksGetLastPlayTracks takes an album id and a track id with a count and
     * no page argument, returning its result as one TrackPage.
     */
    interface BrowseApi {

        /**
         * 分页浏览专辑下的声音
         */
        @NeedSign
        @GET("openapi-jaltalor/albums/browse")
        Observable<TrackPage> albumsBrowse(@Query("album_id") String albumId,
                                           @Query("sort") String sort,
                                           @Query("page") int page,
                                           @Query("count") int count);

        /**
         * 获取上次播放的声音列表
         */
        @NeedSign
        @GET("openapi-jaltalor/tracks/get_last_play_tracks")
        Observable<TrackPage> tracksGetLastPlayTracks(@Query("album_id") String albumId,
                                                      @Query("track_id") String trackId,
                                                      @Query("count") int count);


    }

    /**
     * Album lists and batch lookups. getAlbumListByCategoryId is the only method in this group
     * without NeedSign, and its camelCase parameter names (originCategoryId, pageNo, pageSize)
     * differ from the snake_case names used on the openapi-jaltalor paths.
     */
    interface AlbumApi {
        /**
         * When categoryId is null, Retrofit omits the originCategoryId parameter instead of
         * sending an empty value; pageNo and pageSize are ints and are always sent.
         */
        @GET("api/resource/getAlbumListByCategoryId")
        Observable<AlbumCategoryList> getAlbumListByCategoryId(@Query("originCategoryId") String categoryId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        /**
         * ids is a single string, so the caller joins the album ids before calling; Retrofit
         * URL-encodes the whole string and sends it as one ids value.
         */
        @GET("openapi-jaltalor/albums/get_batch")
        @NeedSign
        Observable<List<Album>> albumsGetBatch(@Query("ids") String ids);

        /**
         * Track counterpart of albumsGetBatch: the same single caller-joined ids string, parsed
         * into a list of Track instead of Album.
         */
        @GET("openapi-jaltalor/tracks/get_batch")
        @NeedSign
        Observable<List<Track>> tracksGetBatch(@Query("ids") String ids);

        /**
         * 获取猜你喜欢的专辑
         */
        @GET("openapi-jaltalor/v2/albums/guess_like")
        @NeedSign
        Observable<List<Album>> v2AlbumsGuessLike(@Query("device_type") int deviceType,
                                                  @Query("device_id") String deviceId,
                                                  @Query("like_count") int likeCount,
                                                  @Query("contains_paid") boolean containsPaid);

        /**
         * 分页获取专辑列表
         */
        @GET("openapi-jaltalor/v2/albums/list")
        @NeedSign
        @Deprecated
        Observable<AlbumPage> v2AlbumsList(@Query(value = "category_id") String categoryId,
                                               @Query(value="tag_name") String tagName,
                                                @Query("calc_dimension") int calcDimension,
                                                @Query("page") int page,
                                                @Query("count") int size,
                                                @Query("contains_paid") boolean containsPaid);

        /**
         * 分页浏览专栏
         */
        @GET("openapi-jaltalor/v2/columns/browse")
        @NeedSign
        Observable<String> v2ColumnsBrowse(@Query("id") String columnId,
                                               @Query("page") int page,
                                               @Query("count") int size);
        @GET("openapi-jaltalor/metadata/albums")
        @NeedSign
        Observable<AlbumPage> metadataAlbums(@Query(value = "category_id") String categoryId,
                                             @Query(value = "metadata_attributes") String metadataAttributes,
                                             @Query("calc_dimension") int calcDimension,
                                             @Query("page") int page,
                                             @Query("count") int size,
                                             @Query("contains_paid") boolean containsPaid);
        /**
         * Map form of the same request, for callers that build the parameter set themselves.
         * encoded = true puts keys and values into the URL untouched, so they must be
         * percent-encoded beforehand. Retrofit throws IllegalArgumentException on a null map, a
         * null key or a null value, and an empty map adds no parameters. This overload carries
         * NeedSign(-1), where the fixed overload uses the plain NeedSign.
         */
        @GET("openapi-jaltalor/metadata/albums")
        @NeedSign(-1)
        Observable<AlbumPage> metadataAlbums(@QueryMap(encoded = true) Map<String, String> params);

        /**
         * Requests the same v2/albums/list path with the same six parameters as v2AlbumsList, so
         * the two build identical queries; only v2AlbumsList is marked Deprecated.
         */
        @GET("openapi-jaltalor/v2/albums/list")
        @NeedSign
        Observable<AlbumPage> metadataAlbums2(@Query(value = "category_id") String categoryId,
                                             @Query(value = "tag_name") String tagName,
                                             @Query("calc_dimension") int calcDimension,
                                             @Query("page") int page,
                                             @Query("count") int size,
                                             @Query("contains_paid") boolean containsPaid);
        /**
         * 分页获取榜单的专辑
         */
        @GET("openapi-jaltalor/v3/ranks/albums")
        @NeedSign
        Observable<AlbumPage> queryRanksAlbums(@Query("rank_list_id") int rankListId,
                                               @Query("page") int page,
                                               @Query("count") int size);
    }


    /**
     * Paid-content endpoints. The user-scoped calls take access_token and third_uid as query
     * parameters on every request, and nothing here stores them, so the caller supplies them each
     * time. getEmptyRecommendSubject carries a fixed id in the query string of its path, which
     * Retrofit keeps as written because the method adds no parameters of its own.
     */
    interface PaidContentApi {
        /**
         * 已购为空时的推荐专题
         */
        @GET("api/resource/getActivity?id=3431223fbb2e49bbb7a3ff8c14eac268")
        @Deprecated
        Observable<EmptyBoughtRecommendSubject> getEmptyRecommendSubject();

        /**
         * 获取视频的播放信息
         */
        @GET("openapi-jaltalor/open_pay/get_video_play_info")
        @NeedSign
        Observable<VideoPlayInfo> getVideoPlayInfo(@Query("access_token") String token,
                                                   @Query("track_id") long trackId,
                                                   @Query("should_consider_vip") boolean shouldConsiderVip);

        /**
         * 获取已购的专辑
         */
        @GET("openapi-jaltalor/open_pay/get_bought_albums")
        @NeedSign
        Observable<List<Album>> openPayGetBoughtAlbums(@Query("access_token") String third_uid,
                                                              @Query("third_uid") String access_token);

        /**
         * 根据声音的id获取声音的播放信息
         */
        @GET("openapi-jaltalor/open_pay/get_play_info")
        @NeedSign
        Observable<PayPlayInfo> openPayGetPlayInfo(@Query("track_id") String trackId,
                                                   @Query("access_token") String third_uid,
                                                   @Query("third_uid") String access_token,
                                                   @Query("should_consider_vip") boolean shouldConsiderVip);

        /**
         * 根据声音的ids批量获取声音的播放信息
         */
        @GET("openapi-jaltalor/open_pay/batch_get_play_info")
        @NeedSign
        Observable<List<PayPlayInfo>> openPayBatchGetPlayInfo(@Query("track_ids")String trackId,
                                                              @Query("access_token")String accessToken,
                                                              @Query("third_uid")String uid);

        /**
         * 分页浏览付费专辑的声音
         */
        @GET("openapi-jaltalor/open_pay/browse_paid_album_tracks_v2")
        @NeedSign
        Observable<PaidTrackPage> openPayBrowsePaidAlbumTracks(@Query("album_id") String albumId,
                                                       @Query("sort") String sort,
                                                       @Query("page") int page,
                                                       @Query("count") int size,
                                                       @Query("access_token") String token) ;
        /**
         * Batch lookup of paid albums from one caller-joined ids string; unlike the play-info
         * calls above, it sends no access token or third_uid.
         */
        @GET("openapi-jaltalor/open_pay/batch_get_paid_albums")
        @NeedSign
        Observable<List<Album>> openPayBatchGetPaidAlbums(@Query("ids") String ids);

        /**
         * Same as openPayBatchGetPaidAlbums, but the ids resolve to a list of Track.
         */
        @GET("openapi-jaltalor/open_pay/batch_get_paid_tracks")
        @NeedSign
        Observable<List<Track>> openPayBatchGetPaidTracks(@Query("ids") String ids);

        /**
         * Paged by page and count within one tag; a null tagName drops the tag_name parameter from
         * the request.
         */
        @GET("openapi-jaltalor/open_pay/paid_albums_by_tag")
        @NeedSign
        Observable<PaidAlbumPage> openPayPaidAlbumsByTag(@Query("tag_name") String tagName,
                                                     @Query("page") int page,
                                                     @Query("count") int count);

        /**
         * Takes only page and sends no count, so the client does not set the page size.
         */
        @GET("openapi-jaltalor/open_pay/all_paid_albums")
        @NeedSign
        Observable<PaidAlbumPage> openPayAllPaidAlbums(@Query("page") int page);
    }
}
