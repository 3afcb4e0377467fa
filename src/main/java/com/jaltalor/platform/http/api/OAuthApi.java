package com.jaltalor.platform.http.api;

import com.jaltalor.network.http.NeedSign;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.jaltalor.platform.http.bean.net.oauth.OAuth2RefreshToken;
import com.jaltalor.platform.http.bean.net.oauth.RefreshAccessToken;
import com.jaltalor.rxcore.Observable;

/**
 * 描述：OAuth 认证
 */
public interface OAuthApi {

    /**
     * 用户授权校验，获取授权成功后的access token
     *
     * @param uid         uid
     * @param accessToken accessToken
     */
    @FormUrlEncoded
    @NeedSign
    @POST("openapi-jaltalor/oauth2/v2/authorize")
    Observable<RefreshAccessToken> getAccessToken(@Field("uid") String uid,
                                                  @Field("token") String accessToken);

    /**
     * 更新access token(刷新access token)
     */
    @FormUrlEncoded
    @NeedSign
    @POST("openapi-jaltalor/oauth2/refresh_token")
    Observable<OAuth2RefreshToken> oauth2RefreshToken(@Field("refresh_token") String refreshToken);

    /**
     * OAuth 状态拉取
     */
    @NeedSign
    @GET("openapi-jaltalor/oauth2/secure_access_token")
    Observable<OAuth2RefreshToken> oauth2SsecureAccessToken();

}
