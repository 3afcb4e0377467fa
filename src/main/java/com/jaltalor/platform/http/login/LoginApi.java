package com.jaltalor.platform.http.login;

import com.jaltalor.a.c.d;
import com.jaltalor.a.c.e;
import com.jaltalor.a.c.f;
import com.jaltalor.a.c.g;
import com.jaltalor.a.c.p;
import com.jaltalor.a.c.u;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.http.bean.net.user.login.CodeResul;
import com.jaltalor.platform.http.bean.net.user.login.QRCodeStatus;
import com.jaltalor.platform.http.bean.xmlyres.BaseRes;
import com.jaltalor.rxcore.Observable;

import java.util.Map;

public interface LoginApi {

    @com.jaltalor.a.c.a
    @f
    @p(a = "https://api.login.example/elderly-os-login-api/api/distributed_login_info/logout")
    Observable<String> logout(@d(a = "logout_type") int logoutType,
                              @d(a = "union_id") String unionId,
                              @d(a = "main_device_id") String mainDeviceId,
                              @d(a = "is_main") boolean isMainDevice,
                              @d(a = "user_info") String userInfo);

    @com.jaltalor.a.c.a
    @g(a = "openapi-jaltalor/profile/user_info")
    Observable<UserProfile> getUserInfo(@u(a = "access_token") String accessToken);

    @com.jaltalor.a.c.a
    @g(a = "https://api.login.example/elderly-os-login-api/api/login_pay_qrcode/get_qrcode_status")
    Observable<BaseRes<QRCodeStatus>> getQrcodeStatus(@u(a = "sid") String sid,
                                                      @u(a = "ts") long ts);

    @com.jaltalor.a.c.a
    @f
    @p(a = "https://api.login.example/elderly-os-login-api/api/login_pay_qrcode/create_qrcode")
    Observable<BaseRes<CodeResul>> createQrcode(@e Map<String, Object> params);
}
