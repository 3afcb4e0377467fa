/*
 * Fetches the VIP list for the current app and device and publishes it through the LiveData
 * returned by getVipList2.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.pay.VipListResult;
import com.jaltalor.platform.utils.AppContext;
import com.jaltalor.platform.utils.ConfigLoader;
import com.jaltalor.platform.utils.DeviceUtils;

import java.util.List;

public class JaltalorVipListViewModel extends BaseViewModel {

    MutableLiveData<List<VipListResult.VipBean>> vipList = new MutableLiveData<>();

    public JaltalorVipListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The app key and token come from the ConfigLoader singleton, and the device id from the
     * application context. Each is read at call time, so every load uses the current token. The
     * request is delayed 200 ms, handed to VipListCallback and tracked by addSubscription.
     */
    public void loadVipList() {
        ConfigLoader configLoader = ConfigLoader.getInstance(AppContext.getContext());
        addSubscription(ApiFactory.Services.liveApi().getVipList(configLoader.getAppKey(),
                DeviceUtils.getDeviceId(AppContext.getContext()), configLoader.getToken())
                .delay(200L)
                .subscribeOnMainUI(new VipListCallback(this)));
    }

    public MutableLiveData<List<VipListResult.VipBean>> getVipList2() {
        return vipList;
    }
}
