/*
 * Retrofit interface for the login backend. It declares four calls, each marked @NeedSign and
 * returning an Observable: logout, user profile lookup, QR code creation and QR code status
 * polling.
 */
package com.jaltalor.platform.http.login;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.jaltalor.network.http.NeedSign;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.http.bean.net.user.login.CodeResul;
import com.jaltalor.platform.http.bean.net.user.login.QRCodeStatus;
import com.jaltalor.platform.http.bean.xmlyres.BaseRes;
import com.jaltalor.rxcore.Observable;

import java.util.Map;

public interface LoginApi {

    /**
     * The absolute URL overrides the Retrofit base URL. The five arguments are sent as form
     * fields.
     */
    @NeedSign
    @FormUrlEncoded
    @POST("https://api.login.example/elderly-os-login-api/api/distributed_login_info/logout")
    Observable<String> logout(@Field("logout_type") int logoutType,
                              @Field("union_id") String unionId,
                              @Field("main_device_id") String mainDeviceId,
                              @Field("is_main") boolean isMainDevice,
                              @Field("user_info") String userInfo);

    /**
     * The relative path resolves against the Retrofit instance's base URL, with the access token
     * sent as a query parameter.
     */
    @NeedSign
    @GET("openapi-jaltalor/profile/user_info")
    Observable<UserProfile> getUserInfo(@Query("access_token") String accessToken);

    /**
     * Polls a QR code's status by its sid, with a ts value sent alongside.
     */
    @NeedSign
    @GET("https://api.login.example/elderly-os-login-api/api/login_pay_qrcode/get_qrcode_status")
    Observable<BaseRes<QRCodeStatus>> getQrcodeStatus(@Query("sid") String sid,
                                                      @Query("ts") long ts);

    @NeedSign
    @FormUrlEncoded
    @POST("https://api.login.example/elderly-os-login-api/api/login_pay_qrcode/create_qrcode")
    Observable<BaseRes<CodeResul>> createQrcode(@FieldMap Map<String, Object> params);
}
