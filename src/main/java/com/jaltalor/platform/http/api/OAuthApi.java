package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.a;
import com.jaltalor.a.c.d;
import com.jaltalor.a.c.f;
import com.jaltalor.a.c.g;
import com.jaltalor.a.c.p;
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
    @f
    @a
    @p(a = "openapi-jaltalor/oauth2/v2/authorize")
    Observable<RefreshAccessToken> getAccessToken(@d(a = "uid") String uid,
                                                  @d(a = "token") String accessToken);

    /**
     * 更新access token(刷新access token)
     */
    @f
    @a
    @p(a = "openapi-jaltalor/oauth2/refresh_token")
    Observable<OAuth2RefreshToken> oauth2RefreshToken(@d(a = "refresh_token") String refreshToken);

    /**
     * OAuth 状态拉取
     */
    @a
    @g(a = "openapi-jaltalor/oauth2/secure_access_token")
    Observable<OAuth2RefreshToken> oauth2SsecureAccessToken();

}
