/*
 * Loads one subject by id and publishes it through a LiveData with a state code. Each request
 * sends the joined parameter values, the account key, the device id and the user's access token.
 * Earlier subscriptions are cleared before a new one is added. Failures and unsuccessful responses
 * both produce code 10037.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.http.bean.net.dynpage.GetSubject;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Observer;

public class JaltalorMultipleChildViewModel extends BaseViewModel {
    /**
     * Parameter values joined into the subject request; this array is created empty in the
     * constructor.
     */
    private final SparseArray<String> params;
    private MutableLiveData<GetSubject> subjectLiveData = new MutableLiveData<>();

    public JaltalorMultipleChildViewModel(@NonNull Application application) {
        super(application);
        params = new SparseArray<>();
    }

    public MutableLiveData<GetSubject> getSubjectLiveData() {
        return subjectLiveData;
    }

    public void loadSubject(String subjectId) {
        // Runs before the new request is added, so subscriptions held by the base class from
        // earlier loads are cleared first.
        clearSubscriptions();
        addSubscription(ApiFactory.Services.resourceApi().getSubject(subjectId, joinParams(params),
                AppConfig.getAccountKey(), DeviceIdUtil.get(AppInstance.get()).deviceId(), UserManager.getAccessTokenString())
                .delay(500L).subscribeOnMainUI(new Observer<GetSubject>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(GetSubject data) {
                        handleSubject(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.v("SubjectAudioTAG", "ViewModel onError", e);
                        GetSubject subject = new GetSubject();
                        subject.setState(10037);
                        subject.setMsg("");
                        subjectLiveData.postValue(subject);
                    }

                    public void handleSubject(GetSubject data) {
                        // An unsuccessful response is posted as the same object with code 10037. A
                        // successful one gets 10035 only when its result is non-null; otherwise it
                        // is posted with whatever state it already has.
                        if (!data.hasSuccess()) {
                            data.setState(10037);
                            subjectLiveData.postValue(data);
                            return;
                        }
                        if (data.getResult() != null)
                            data.setState(10035);
                        subjectLiveData.postValue(data);
                    }
                }));
    }

    /**
     * Joins the values with commas in ascending key order, without a trailing comma. For example,
     * values "a" and "b" give "a,b", and an empty array gives "".
     */
    private String joinParams(SparseArray<String> arr){
        int size = arr.size();
        Logger.v("SubjectAlbumFragment", "parseAttributes() size = ", size, arr.toString());
        if (size == 0) {
            return "";
        }
        StringBuilder joiner = new StringBuilder();
        for (int i = 0; i < size - 1; i++){
            joiner.append(arr.valueAt(i));
            joiner.append(",");
        }
        joiner.append(arr.valueAt(size - 1));
        return joiner.toString();
    }

    /**
     * Exposes onCleared so callers can run the ViewModel's cleanup themselves.
     */
    public void clear() {
        onCleared();
    }
}
