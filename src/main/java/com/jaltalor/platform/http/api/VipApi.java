/*
 * Declares two VIP queries. One uses an absolute URL, which Retrofit takes as is instead of the
 * base URL, and sends the caller's Cookie header; the other uses a relative path.
 */
package com.jaltalor.platform.http.api;

import com.jaltalor.network.http.NeedSign;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import com.jaltalor.platform.http.bean.net.vip.VipIntroductoryResult;
import com.jaltalor.platform.http.bean.net.vip.VipSubscriptionResult;
import com.jaltalor.rxcore.Observable;

/**
 * 描述：vip相关接口
 */
public interface VipApi {
    /**
     * 获取VIP订阅信息
     */
    @NeedSign(-1)
    @GET("https://m.platform.example/business-user-subscription-mobile-web/userSubscription/findByDomainUserIdGroupId")
    Observable<VipSubscriptionResult> getVipSignInfo(@Header("Cookie") String cookie,@Query("domain") int domain, @Query("userId") long userId, @Query("groupId") String groupId);


    /**
     * Carries NeedSign(1) where getVipSignInfo carries NeedSign(-1); uid is sent as a long query
     * value.
     */
    @NeedSign(1)
    @GET("openapi-jaltalor/subscriptionPay/findUserIntroductory")
    Observable<VipIntroductoryResult> queryVipBuyState(@Query("uid") long userId, @Query("group") String groupId);
}
