/*
 * Loads the program schedule of one live radio channel and publishes it through programResult.
 * loadSchedules sends the channel id, the requested count num and the device id, then maps the
 * reply to a state code. It gives 10035 when the reply succeeded and carries a result, and 10037
 * for a failed reply, a missing result or a transport error. Each call starts its own request and
 * posts its own outcome.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.televise.FmProgramBean;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

/**
 * <pre>
 *     desc   :fm节目播放
 * </pre>
 */
public class JaltalorTelevisePlayViewModel extends BaseViewModel {
    private MutableLiveData<FmProgramBean> programResult = new MutableLiveData<>();

    public JaltalorTelevisePlayViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<FmProgramBean> getProgramResult() {
        return programResult;
    }

    public void loadSchedules(String channelId, int num) {
        Subscription subscription = ApiFactory.Services.liveRadioApi()
                .getSchedules(channelId, num, DeviceIdUtil.get(AppInstance.get()).deviceId())
                .subscribeOnMainUI(new CommonObserver<FmProgramBean>() {
                    @Override
                    public void onError(String message) {
                        // A transport failure yields no response, so a placeholder with an empty
                        // message and 10037 stands in for it.
                        FmProgramBean fmProgramBean = new FmProgramBean();
                        fmProgramBean.setState(10037);
                        fmProgramBean.setMsg("");
                        programResult.postValue(fmProgramBean);
                    }

                    @Override
                    public void onNext(FmProgramBean fmProgram) {
                        handleProgram(fmProgram);
                    }

                    private void handleProgram(FmProgramBean fmProgramBean) {
                        if (!fmProgramBean.hasSuccess()) {
                            fmProgramBean.setState(10037);
                            programResult.postValue(fmProgramBean);
                            return;
                        }
                        // Success alone is not enough: the nested result must also be non-null, so
                        // 10035 always comes with it present.
                        if (fmProgramBean.getResult().getResult() == null) {
                            fmProgramBean.setState(10037);
                            programResult.postValue(fmProgramBean);
                            return;
                        }
                        fmProgramBean.setState(10035);
                        programResult.postValue(fmProgramBean);
                    }
                });
        addSubscription(subscription);
    }
}
