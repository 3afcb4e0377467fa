/*
 * Loads the category list and exposes it through LiveData that observers read via getCategories.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.Category;

import java.util.List;

public class JaltalorSortViewModel extends BaseViewModel {

    MutableLiveData<List<Category>> categories = new MutableLiveData<>();

    public JaltalorSortViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<Category>> getCategories() {
        return categories;
    }

    /**
     * The request is delayed 200 ms and handed to CategoriesCallback through subscribeOnMainUI.
     * addSubscription keeps the subscription in the base view model.
     */
    public void loadCategories() {
        addSubscription(ApiFactory.Services.radioApi().categoriesList()
                .delay(200L)
                .subscribeOnMainUI(new CategoriesCallback(this)));
    }
}
