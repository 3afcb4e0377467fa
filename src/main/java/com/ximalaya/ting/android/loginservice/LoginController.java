/*
 * Entry point that turns a login request into LoginApi calls, using the LoginRequestHandler stored
 * by initialize, which must run first. dispatchLogin signals onStart, checks the activity, then
 * picks a flow by login type. Type 0 posts a password login, and type 6 verifies an SMS code and
 * feeds the returned bizKey into a quick login. Any other type with an action hands off to that
 * action. Successful results reach LoginCallback.onLoginSuccess together with a holder of the
 * plain credentials.
 */
package com.ximalaya.ting.android.loginservice;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.LoginAction;
import com.ximalaya.ting.android.loginservice.base.LoginError;
import com.ximalaya.ting.android.loginservice.base.LoginRequestHandler;
import com.ximalaya.ting.android.loginservice.base.LoginService;
import com.ximalaya.ting.android.loginservice.base.RequestCallback;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;

import java.util.HashMap;
import java.util.Map;

public class LoginController implements LoginService {

    /**
     * The holder class is loaded on the first getInstance call, and class initialization runs
     * once, so exactly one instance is created, lazily.
     */
    private static class SingletonHolder {
        private final static LoginController INSTANCE = new LoginController();
    }

    public static LoginController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoginRequestHandler loginDelegate;

    /**
     * Only the handler is kept. Every later request uses it, and calling again replaces it for
     * later logins.
     */
    public void initialize(Context context, LoginRequestHandler loginDelegate) {
        this.loginDelegate = loginDelegate;
    }

    public void loginWithMobileCode(FragmentActivity activity, String mobile, String code, LoginService.LoginListener callback) {
        // mobile and code travel as the account and password of the credentials object.
        dispatchLogin(6, null, activity, new LoginCredentialsHolder.AccountCredentials(mobile, code), callback);
    }

    private void dispatchLogin(int loginType, LoginAction action, final FragmentActivity activity, LoginCredentialsHolder.AccountCredentials credentials, LoginService.LoginListener callback) {
        if (callback != null) {
            // onStart fires before the activity check, so a rejected call sees onStart and then
            // onError with code 1.
            callback.onStart();
        }

        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(new LoginError(1, "activity不能为空！"));
            }
            return;
        }

        // The listener must be a LoginCallback or null; any other LoginListener makes this cast
        // throw ClassCastException.
        final LoginCallback callback1 = (LoginCallback) callback;

        if (loginType == 0) {

            Map<String, String> params = new HashMap<>();
            params.put("account", credentials.getAccount());
            params.put("password", credentials.getPassword());
            final LoginCredentialsHolder holder = new LoginCredentialsHolder();
            // The holder is filled from params before LoginApi encrypts that map in place, so it
            // keeps the plaintext account and password.
            holder.credentials = new LoginCredentialsHolder.Credentials(params.get("account"), params.get("password"));
            LoginApi.loginWithPassword(activity, loginDelegate, params, new RequestCallback<LoginInfoModelNew>() {
                @Override
                public void onSuccess(@Nullable LoginInfoModelNew limn) {
                    if (callback1 != null) {
                        callback1.onLoginSuccess(limn, holder);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (callback1 != null) {
                        callback1.onError(new LoginError(code, message));
                    }
                }
            });
        } else if (loginType == 6) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", credentials.getAccount());
            params.put("code", credentials.getPassword());
            final LoginCredentialsHolder holder = new LoginCredentialsHolder();
            holder.credentials = new LoginCredentialsHolder.Credentials(params.get("mobile"), params.get("code"));
            LoginApi.verifySmsCode(loginDelegate, params, new RequestCallback<VerifySmsResponse>() {
                @Override
                public void onSuccess(@Nullable final VerifySmsResponse response) {
                    // A verify result counts only with ret 0 and a non-empty bizKey, which becomes
                    // the quick login's smsKey. Busy answers with ret -1 land in the else branch.
                    if (response != null && response.getRet() == 0 && !TextUtils.isEmpty(response.getBizKey())) {
                        Map<String, String> params = new HashMap<>();
                        // The plaintext mobile is read again from credentials because the earlier
                        // params map now holds the encrypted value; quickLogin encrypts it itself.
                        params.put("mobile", credentials.getAccount());
                        params.put("smsKey", response.getBizKey());
                        LoginApi.quickLogin(loginDelegate, params, new RequestCallback<LoginInfoModelNew>() {
                            @Override
                            public void onSuccess(LoginInfoModelNew limn) {
                                if (callback1 != null) {
                                    callback1.onLoginSuccess(limn, holder);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (callback1 != null) {
                                    callback1.onError(new LoginError(code, message));
                                }
                            }
                        });
                    } else {
                        if (callback1 != null) {
                            if (response != null) {
                                // On failure the server's ret is kept, with its msg when present,
                                // else a default server-error text. A null response reports -1.
                                String msg = "服务端错误";
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    msg = response.getMsg();
                                }
                                callback1.onError(new LoginError(response.getRet(), msg));
                            } else {
                                callback1.onError(new LoginError(-1, "服务端错误"));
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (callback1 != null) {
                        callback1.onError(new LoginError(code, message));
                    }
                }
            });
        } else if (action != null) {
            // Any other type runs the action with an empty callback, so nothing from this path
            // reaches the listener. With a null action the call ends after onStart.
            action.startLogin(activity, credentials, new LoginAction.ActionCallback() {});
        }

    }

    public LoginRequestHandler getDelegate() {
        return loginDelegate;
    }

}
