/*
 * Loads the filter options for one category code and exposes them as LiveData for the screen to
 * observe.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.MetadataList;

import java.util.List;

/**
 * 单个种类下内容筛选
 */
public class JaltalorSortDetailViewModel extends BaseViewModel {

    MutableLiveData<List<MetadataList.SelectItem>> selectItems = new MutableLiveData<>();

    public JaltalorSortDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<MetadataList.SelectItem>> getSelectItems() {
        return selectItems;
    }

    /**
     * The request is delayed 200 ms and registered with addSubscription. SelectItemsCallback
     * receives this view model, whose selectItems field is package-visible.
     */
    public void loadSelectItems(String categoryCode) {
        addSubscription(ApiFactory.Services.radioApi().metadataList(categoryCode)
                .delay(200L)
                .subscribeOnMainUI(new SelectItemsCallback(this)));
    }
}
