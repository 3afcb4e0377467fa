/*
 * Deprecated view model that holds a polling flag and three SingleLiveEvent fields wrapping
 * Resource values: one for a QR code result, one for a boolean result and one for a string result.
 */
package com.jaltalor.platform.mq;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.bean.net.user.login.QrcodeBean;
import com.jaltalor.platform.mq.livedata.SingleLiveEvent;
import com.jaltalor.platform.viewmodel.BaseViewModel;

@Deprecated
public class QRCodeViewModel extends BaseViewModel {
    /**
     * The application is handed straight to BaseViewModel.
     */
    public QRCodeViewModel(@NonNull Application application) {
        super(application);
    }

    private boolean polling = false;
    private SingleLiveEvent<Resource<QrcodeBean.ResultBean>> qrCodeResult
            = new SingleLiveEvent<>();
    private SingleLiveEvent<Resource<Boolean>> booleanResult
            = new SingleLiveEvent<>();
    private SingleLiveEvent<Resource<String>> stringResult
            = new SingleLiveEvent<>();


}
