package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.a;
import com.jaltalor.a.c.g;
import com.jaltalor.a.c.j;
import com.jaltalor.a.c.u;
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
    @a(a = -1)
    @g(a = "https://m.platform.example/business-user-subscription-mobile-web/userSubscription/findByDomainUserIdGroupId")
    Observable<VipSubscriptionResult> getVipSignInfo(@j(a = "Cookie") String cookie,@u(a = "domain") int domain, @u(a = "userId") long userId, @u(a = "groupId") String groupId);


    @a(a = 1)
    @g(a = "openapi-jaltalor/subscriptionPay/findUserIntroductory")
    Observable<VipIntroductoryResult> queryVipBuyState(@u(a = "uid") long userId, @u(a = "group") String groupId);
}
