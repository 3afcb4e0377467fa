/*
 * Asks the server whether this app may still be used and reports the answer through a callback.
 * validate() turns the app key and package name into JSON, encrypts it with an encoder chosen from
 * the runtime class of the subscription holder, and sends it to the validation endpoint. The
 * request's subscription is handed to that holder. A reply that is both successful and enabled
 * leads to onValid; any other reply, or a request error, leads to onInvalid.
 */
package com.jaltalor.platform.viewmodel;

import android.os.Bundle;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.ValidState;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.EncryptUtil;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证 APP 使用状态。是否允许继续使用。
 */
public class ValidStateChecker {

    private ValidStateCallback callback;
    private SubscriptionEnable subscriptions;
    /**
     * Outcome of the last completed check; it stays false until a reply passes both tests in
     * handleState.
     */
    private boolean valid = false;

    public ValidStateChecker(SubscriptionEnable subscriptions, ValidStateCallback callback) {
        this.callback = callback;
        this.subscriptions = subscriptions;
    }

    public void validate() {
        Map<Object, Object> params = new HashMap<>();
        params.put("appKey", AppConfig.getAppKey());
        params.put("packageName", AppConfig.getPackageName());
        String sParams = GsonHelper.toJson(params);
        Logger.v("validParam", sParams);
        // The encoder is looked up from the class of the subscription holder, so different holders
        // may encode the same JSON differently.
        String encryptData = EncryptUtil.parseEncrypt(subscriptions.getClass())
                .encoder(AppInstance.get(), UserManager.getInstance(), sParams, new Bundle());
        Subscription subscription = ApiFactory.Services.radioApi().validateState(encryptData)
                .subscribeOnMainUI(new Observer<ValidState>() {

                    @Override
                    public void onCompleted() {

                    }

                    private void handleState(ValidState state) {
                        // Both flags must hold, so a successful reply whose state is disabled
                        // still counts as invalid.
                        if (state.hasSuccess() && state.enableState()) {
                            valid = true;
                            callback.onValid();
                        } else {
                            valid = false;
                            callback.onInvalid();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        valid = false;
                        callback.onInvalid();
                    }

                    @Override
                    public void onNext(ValidState validState) {
                        handleState(validState);
                    }
                });
        // The holder keeps this subscription along with its other requests.
        subscriptions.addSubscription(subscription);
    }

    public interface ValidStateCallback {
        void onValid();

        void onInvalid();
    }
}
