/*
 * Drives phone-number login. sendSmsCode asks the passport service for a verification code and
 * reports through smsCodeResult. loginByPhone runs a chain of three steps whose outcome lands in
 * loginResult. After the passport login succeeds, it stores a provisional AccessToken and
 * refreshes it through TokenRefreshNavigator. With the refreshed token it fetches the user
 * profile, then saves the profile, the cookie and a BabyInfo record in UserManager. Each step
 * starts only from the previous step's success callback, and each failure callback posts an error
 * Resource.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.platform.viewmodel.account.TokenRefreshCallback;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.common.CommonObserver;
import com.ximalaya.login.PassportService;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.LoginCallback;
import com.ximalaya.ting.android.loginservice.LoginCredentialsHolder;
import com.ximalaya.ting.android.loginservice.SmsSendResponse;
import com.ximalaya.ting.android.loginservice.base.LoginError;
import com.ximalaya.ting.android.loginservice.base.RequestCallback;

public class JaltalorPhoneLoginViewModel extends BaseViewModel {

    private final MutableLiveData<Resource<String>> smsCodeResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> loginResult = new MutableLiveData<>();

    public JaltalorPhoneLoginViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<String>> getLoginResult() {
        return loginResult;
    }

    public LiveData<Resource<String>> getSmsCodeResult() {
        return smsCodeResult;
    }

    public void sendSmsCode(FragmentActivity activity, String phone) {
        PassportService.getInstance().sendVerifyCode(activity, phone,
                new RequestCallback<SmsSendResponse>() {
            @Override
            public void onSuccess(@Nullable SmsSendResponse result) {
                // Posts a fixed success text; the response object is not read, so a null result is
                // fine.
                smsCodeResult.postValue(Resource.success("发送验证码成功"));
            }

            @Override
            public void onError(int code, String msg) {
                smsCodeResult.postValue(Resource.error(msg));
            }
        });
    }

    public void loginByPhone(FragmentActivity activity, String phone, String code) {
        PassportService.getInstance().loginWithPhone2(activity, phone, code, new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoginSuccess(LoginInfoModelNew loginInfoModelNew, LoginCredentialsHolder credentials) {
                // Reuses the stored token object when one exists, so fields not set here keep
                // their values; otherwise it starts a new one.
                AccessToken accessToken = UserManager.getInstance().getAccessToken();
                if (accessToken == null) {
                    accessToken = new AccessToken();
                }
                accessToken.setUid(String.valueOf(loginInfoModelNew.getUid()));
                // The prefixed token and the uid set here are what refresh() receives below, and
                // the time records this login.
                accessToken.setToken("______" + loginInfoModelNew.getToken());
                accessToken.setTime(System.currentTimeMillis());
                UserManager.getInstance().setAccessToken(accessToken);
                // The token is stored before the refresh starts. onRefreshed passes the new token
                // on to build and save the account record.
                new TokenRefreshNavigator(new TokenRefreshCallback() {
                    @Override
                    public void onRefreshed(String token) {
                        BabyInfo babyInfo = buildAccountInfo(token, loginInfoModelNew);
                        saveAccountInfo(babyInfo);
                    }

                    @Override
                    public void onRefreshFailed() {
                        loginResult.postValue(Resource.error("登录失败"));
                    }
                }, JaltalorPhoneLoginViewModel.this).refresh(accessToken.getToken(), accessToken.getUid());
            }

            @Override
            public void onError(LoginError loginError) {
                loginResult.postValue(Resource.error(loginError.getMessage()));
            }
        });
    }

    /**
     * Packs the login into a BabyInfo. babyGender holds the cookie string later copied into the
     * access token, babyNote holds the refreshed token used for the profile request, and babyId
     * holds the uid. babyBirthday, babyVersion and createdAt are seconds since the epoch, and
     * updatedAt is the constant 60.
     */
    private BabyInfo buildAccountInfo(String token, LoginInfoModelNew loginInfoModelNew) {
        BabyInfo babyInfo = new BabyInfo();
        // For example, uid 42 and token abc give "1&_token=42&abc".
        babyInfo.babyGender = String.format("1&_token=%s&%s", loginInfoModelNew.getUid(), loginInfoModelNew.getToken());
        babyInfo.babyBirthday = System.currentTimeMillis() / 1000;
        babyInfo.babyExtra = "______" + loginInfoModelNew.getToken();
        babyInfo.babyVersion = System.currentTimeMillis() / 1000;
        babyInfo.babyId = loginInfoModelNew.getUid();
        babyInfo.createdAt = System.currentTimeMillis() / 1000;
        babyInfo.babyNote = token;
        babyInfo.babyAvatarUrl = loginInfoModelNew.getMobileLargeLogo();
        babyInfo.babyName = loginInfoModelNew.getNickname();
        babyInfo.updatedAt = 60;
        return babyInfo;
    }

    /**
     * The profile request uses babyNote, so it relies on buildAccountInfo having put the refreshed
     * token there.
     */
    private void saveAccountInfo(final BabyInfo babyInfo) {
        ApiFactory.Services.analyticsApi().getUserInfo(babyInfo.babyNote)
                .subscribeOnMainUI(new CommonObserver<UserProfile>() {
                    @Override
                    public void onError(String message) {
                        loginResult.postValue(Resource.error(message));
                    }

                    @Override
                    public void onNext(UserProfile userProfile) {
                        handleProfile(userProfile);
                    }

                    private void handleProfile(UserProfile userProfile) {
                        // The profile is saved first. Then the access token stored during
                        // loginByPhone is read again and given the cookie; this needs that earlier
                        // store to have happened.
                        UserManager.getInstance().setProfile(userProfile);
                        AccessToken accessToken = UserManager.getInstance().getAccessToken();
                        accessToken.setCookie(babyInfo.babyGender);
                        UserManager.getInstance().setAccessToken(accessToken);
                        UserManager.getInstance().setBabyInfo(babyInfo);
                        // The login flag is set and success is posted only after every record is
                        // saved, so an observer reacting to success finds them in UserManager.
                        TemporaryProperty.get().setLastLogin(true);
                        loginResult.postValue(Resource.success("登录成功"));
                    }
                });
    }

}
