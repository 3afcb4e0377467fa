/*
 * Loads one subject category, a group of albums, from the resource API and publishes the outcome
 * through categoryResult. loadSubjectCategory sends the request, applies delay(200L) and observes
 * on the main UI thread. Every outcome becomes a GetSubjectCategory with a state code the observer
 * reads: 10035 when the page list is present, and 10037 for an unsuccessful reply, a null list or
 * a transport error. The subscription is handed to addSubscription from the base class.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.dynpage.GetSubjectCategory;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;

/**
 * <p>
 * 多个专辑组成一个专题，这个ViewModel负责加载指定专题
 * <p>
 */
public class JaltalorMultipleSubjectViewModel extends BaseViewModel {

    /**
     * Both paging fields are private and only read, so every call asks for page 1 with up to 50
     * entries.
     */
    private int pageNumber = 1;
    private int pageSize = 50;
    private MutableLiveData<GetSubjectCategory> categoryResult = new MutableLiveData<>();

    public JaltalorMultipleSubjectViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<GetSubjectCategory> getCategoryResult() {
        return categoryResult;
    }

    public void loadSubjectCategory(String categoryId) {
        Subscription subscription = ApiFactory.Services.resourceApi()
                .getSubjectCategory(categoryId, pageNumber, pageSize)
                .delay(200L)
                .subscribeOnMainUI(new Observer<GetSubjectCategory>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse failure yields no response object. A placeholder
                        // with an empty message and state 10037 is posted, so observers see the
                        // same state as for an unsuccessful reply.
                        GetSubjectCategory getSubjectCategory = new GetSubjectCategory();
                        getSubjectCategory.setMsg("");
                        getSubjectCategory.setState(10037);
                        categoryResult.postValue(getSubjectCategory);
                    }

                    @Override
                    public void onNext(GetSubjectCategory getSubjectCategory) {
                        handleCategory(getSubjectCategory);
                    }

                    private void handleCategory(GetSubjectCategory getSubjectCategory) {
                        if (!getSubjectCategory.hasSuccess()) {
                            getSubjectCategory.setState(10037);
                            categoryResult.postValue(getSubjectCategory);
                            return;
                        }
                        // Only a null list is rejected; an empty list still gets 10035.
                        if (getSubjectCategory.getResult().getPage().getList() != null) {
                            getSubjectCategory.setState(10035);
                            categoryResult.postValue(getSubjectCategory);
                        } else {
                            getSubjectCategory.setState(10037);
                            categoryResult.postValue(getSubjectCategory);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
