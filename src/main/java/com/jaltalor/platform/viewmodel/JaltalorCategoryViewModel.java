/*
 * Fetches the category list on each loadCategories call and publishes it on categoriesLiveData as
 * a success or error Resource.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.Category;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.List;

/**
 * 分类视图模型
 * 
 * <p>处理分类列表数据的加载</p>
 */
public class JaltalorCategoryViewModel extends BaseViewModel {
    
    private final MutableLiveData<Resource<List<Category>>> categoriesLiveData = 
        new MutableLiveData<>();
    
    public JaltalorCategoryViewModel(@NonNull Application application) {
        super(application);
    }
    
    public MutableLiveData<Resource<List<Category>>> getCategoriesLiveData() {
        return categoriesLiveData;
    }
    
    /**
     * 加载分类列表
     */
    public void loadCategories() {
        // Kept in the base container, so a pending request is cancelled when the model is cleared;
        // repeated calls start requests that run side by side.
        addSubscription(
            ApiFactory.Services.radioApi()
                .categoriesList()
                .delay(200L)
                .subscribeOnMainUI(
                    new CommonObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleCategories((List) o);
                        }

                        @Override
                        public void onError(String s) {
                            // The raw error message is wrapped as is, without the message check
                            // that the category detail model applies.
                            categoriesLiveData.postValue(Resource.error(s));
                        }
                        
                        public void handleCategories(List<Category> categories) {
                            // The list is wrapped without a null or empty check.
                            categoriesLiveData.postValue(Resource.success(categories));
                        }
                    }
                )
        );
    }
}
