/*
 * Declares Retrofit endpoints for audio resources, albums, dictionaries, channels and image
 * upload. Each is a relative path resolved against the base URL given when the service is created,
 * and each emits its parsed response through an rxcore Observable. Query parameters are appended
 * to the URL from the annotated arguments, and paging uses pageNo and pageSize. None of these
 * methods carries NeedSign.
 */
package com.jaltalor.platform.http.api;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import okhttp3.RequestBody;
import com.jaltalor.platform.http.bean.dynamicpage.AllSubjectCategory;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelCardPage;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelList;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelTop;
import com.jaltalor.platform.http.bean.dynamicpage.Dict;
import com.jaltalor.platform.http.bean.net.UploadImage;
import com.jaltalor.platform.http.bean.net.dynpage.GetAudio;
import com.jaltalor.platform.http.bean.net.dynpage.GetPayAlbum;
import com.jaltalor.platform.http.bean.net.dynpage.GetSubject;
import com.jaltalor.platform.http.bean.net.dynpage.GetSubjectCategory;
import com.jaltalor.platform.http.bean.net.dynpage.GetSubjectsByTag;
import com.jaltalor.rxcore.Observable;

import java.util.List;
import java.util.Map;

/**
 * 描述：音频相关接口封装
 */
public interface ResourceApi {

    /**
     * 获取指定分类id下专辑分类信息
     */
    @GET("api/resource/getSubjectCategory")
    Observable<GetSubjectCategory> getSubjectCategory(@Query("categoryId") String categoryId,
                                                      @Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize);

    /**
     * 获取音频信息
     * @param sourceCode 声音id
     */
    @GET("api/resource/getAudio")
    Observable<GetAudio> getAudio(@Query("originId") String sourceCode);

    /**
     * 获取专辑内声音列表
     *
     * @param subjectId 专辑Id
     * @param tags      专辑类型
     */
    @GET("api/resource/getSubject")
    Observable<GetSubject> getSubject(@Query("id") String subjectId,
                                      @Query("tags") String tags,
                                      @Query("appKey") String appKey,
                                      @Query("deviceId") String deviceId,
                                      @Query("uid") String uid);

    /**
     * 根据音频标签id获取相关专辑音频列表
     *
     * @param tags     标签ID
     * @param pageNo   页码
     * @param pageSize 分页大小
     */
    @GET("api/resource/getSubjectsByTag")
    Observable<GetSubjectsByTag> getSubjectsByTag(@Query("tags") String tags,
                                                  @Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);

    /**
     * 付费专辑详情
     */
    @GET("api/resource/getPayAlbum")
    Observable<GetPayAlbum> getPayAlbum(@Query("id") String id);

    /**
     * 根据 industryId 获取全部专辑分类
     */
    @GET("api/resource/getAllSubjectCategory")
    Observable<AllSubjectCategory> getAllSubjectCategory(@Query("industryId") int industryId);

    /**
     * The Java parameter is named type but is sent as the keys query parameter. The body is parsed
     * straight into a List of Dict rather than a wrapper bean.
     */
    @GET("api/app/getProjectDictValueList")
    Observable<List<Dict>> getProjectDictValueList(@Query("keys") String type);

    /**
     * Multipart upload: each map entry becomes one part, with the key giving the part name and the
     * RequestBody its content. Callers therefore build the file and any text fields as RequestBody
     * values.
     */
    @POST("api/upload/image")
    @Multipart
    Observable<UploadImage> updateImage(@PartMap Map<String, RequestBody> params);

    /**
     * 频道顶部信息
     */
    @GET("api/app/getChannelTop")
    Observable<ChannelTop> getChannelTop(@Query("id") String id,
                                         @Query("showSystemType") int showSystemType,
                                         @Query("showTerminalType") int showTerminalType);

    /**
     * showSystemType and showTerminalType are fixed in the path's query string, so callers cannot
     * vary them as they can in getChannelTop. Retrofit appends id, pageNo and pageSize after them,
     * e.g. ...&showTerminalType=21&id=7&pageNo=1&pageSize=20.
     */
    @GET("api/app/getChannelCardPage?showSystemType=2&showTerminalType=21")
    Observable<ChannelCardPage> getChannelCardPage(@Query("id") String channelId,
                                                   @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize);

    /**
     * 获取频道列表详细信息
     */
    @GET("api/app/getChannelList")
    Observable<ChannelList> getChannelList(@Query("paramString") String channelIds);

}
