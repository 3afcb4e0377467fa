package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.g;
import com.jaltalor.a.c.m;
import com.jaltalor.a.c.p;
import com.jaltalor.a.c.s;
import com.jaltalor.a.c.u;
import com.jaltalor.a.l;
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
    @g(a = "api/resource/getSubjectCategory")
    Observable<GetSubjectCategory> getSubjectCategory(@u(a = "categoryId") String categoryId,
                                                      @u(a = "pageNo") int pageNo,
                                                      @u(a = "pageSize") int pageSize);

    /**
     * 获取音频信息
     * @param sourceCode 声音id
     */
    @g(a = "api/resource/getAudio")
    Observable<GetAudio> getAudio(@u(a = "originId") String sourceCode);

    /**
     * 获取专辑内声音列表
     *
     * @param subjectId 专辑Id
     * @param tags      专辑类型
     */
    @g(a = "api/resource/getSubject")
    Observable<GetSubject> getSubject(@u(a = "id") String subjectId,
                                      @u(a = "tags") String tags,
                                      @u(a = "appKey") String appKey,
                                      @u(a = "deviceId") String deviceId,
                                      @u(a = "uid") String uid);

    /**
     * 根据音频标签id获取相关专辑音频列表
     *
     * @param tags     标签ID
     * @param pageNo   页码
     * @param pageSize 分页大小
     */
    @g(a = "api/resource/getSubjectsByTag")
    Observable<GetSubjectsByTag> getSubjectsByTag(@u(a = "tags") String tags,
                                                  @u(a = "pageNo") int pageNo,
                                                  @u(a = "pageSize") int pageSize);

    /**
     * 付费专辑详情
     */
    @g(a = "api/resource/getPayAlbum")
    Observable<GetPayAlbum> getPayAlbum(@u(a = "id") String id);

    /**
     * 根据 industryId 获取全部专辑分类
     */
    @g(a = "api/resource/getAllSubjectCategory")
    Observable<AllSubjectCategory> getAllSubjectCategory(@u(a = "industryId") int industryId);

    @g(a = "api/app/getProjectDictValueList")
    Observable<List<Dict>> getProjectDictValueList(@u(a = "keys") String type);

    @p(a = "api/upload/image")
    @m
    Observable<UploadImage> updateImage(@s Map<String, l> params);

    /**
     * 频道顶部信息
     */
    @g(a = "api/app/getChannelTop")
    Observable<ChannelTop> getChannelTop(@u(a = "id") String id,
                                         @u(a = "showSystemType") int showSystemType,
                                         @u(a = "showTerminalType") int showTerminalType);

    @g(a = "api/app/getChannelCardPage?showSystemType=2&showTerminalType=21")
    Observable<ChannelCardPage> getChannelCardPage(@u(a = "id") String channelId,
                                                   @u(a = "pageNo") int pageNo,
                                                   @u(a = "pageSize") int pageSize);

    /**
     * 获取频道列表详细信息
     */
    @g(a = "api/app/getChannelList")
    Observable<ChannelList> getChannelList(@u(a = "paramString") String channelIds);

}
