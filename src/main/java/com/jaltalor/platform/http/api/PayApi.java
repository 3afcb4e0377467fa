package com.jaltalor.platform.http.api;

import retrofit2.http.GET;
import com.jaltalor.network.http.NeedSign;
import retrofit2.http.Query;
import com.jaltalor.platform.http.bean.net.pay.BoughtStatus;
import com.jaltalor.platform.http.bean.net.pay.OrderInfo;
import com.jaltalor.platform.http.bean.net.pay.PriceInfo;
import com.jaltalor.platform.http.bean.net.user.login.QrcodeBean;
import com.jaltalor.platform.http.bean.net.vip.VipSkuResult;
import com.jaltalor.rxcore.Observable;

import java.util.List;

/**
 * 支付接口
 */
public interface PayApi {

    /**
     * 获取二维码
     */
    @GET("api/jaltalor/deviceQrCode/getLoginUrl")
    Observable<QrcodeBean> getQrcodeByBusiness(@Query("deviceId") String deviceId,
                                               @Query("appKey") String productId,
                                               @Query(value = "deviceInfo",encoded = true) String deviceInfo,
                                               @Query("payBusinessType") int payBusinessType,
                                               @Query("payId") String payId);

    /**
     * 获取订单信息
     */
    @GET("api/jaltalor/openPayOrder/getOrderInfo")
    Observable<OrderInfo> getOrderInfo(@Query(value = "deviceTypeId") int deviceTypeId,
                                               @Query(value = "unifiedOrderNo") String unifiedOrderNo,
                                               @Query(value = "supportPayChannelIds") String supportPayChannelIds,
                                               @Query(value = "domain") int domain,
                                               @Query(value = "title") String title,
                                               @Query(value = "accessToken") String accessToken);

    /**
     * 获取vip产品的列表
     */
    @NeedSign
    @GET("api/xm/membership/list")
    Observable<VipSkuResult> getVipList();

    /**
     * 获取专辑的价格信息
     */
    @NeedSign
    @GET("openapi-jaltalor/open_pay/get_price_info")
    Observable<PriceInfo> openPayGetPriceInfo(@Query("album_id") int albumId,
                                              @Query("access_token") String accessToken,
                                              @Query("third_uid") String uid);

    /**
     * 获取声音的购买状态
     */
    @NeedSign
    @GET("openapi-jaltalor/open_pay/track_bought_status")
    Observable<List<BoughtStatus>> openPayAlbumTrackBoughtStatus(@Query("ids") String trackIds,
                                     @Query("access_token") String accessToken,
                                     @Query("third_uid") String uid);

    /**
     * 获取多个专辑的购买状态
     */
    @NeedSign
    @GET("openapi-jaltalor/open_pay/album_bought_status")
    Observable<List<BoughtStatus>> openPayAlbumBoughtStatus(@Query("ids") String paidIds,
                                        @Query("access_token") String accessToken,
                                        @Query("third_uid") String uid);
}
