/*
 * Turns search input into hint results. Each search call posts the text to queryInput, and a
 * switchMap starts searchHint for the newest value and drops the previous source, so
 * getSearchHintResult follows the latest query.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.search.SearchHint;

import kotlin.jvm.functions.Function1;

public class JaltalorSearchHintViewModel extends BaseViewModel {

    private MutableLiveData<String> queryInput = new MutableLiveData<>();
    /**
     * switchMap runs only while the result has an active observer. Because search uses postValue,
     * quick successive calls may be merged so that only the last input reaches the switchMap.
     */
    private LiveData<SearchHint> searchHintResult = Transformations.switchMap(queryInput, new Function1<String, LiveData<SearchHint>>() {
        @Override
        public LiveData<SearchHint> invoke(String input) {
            return ApiFactory.Services.searchApi().searchHint(input);
        }
    });

    public JaltalorSearchHintViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<SearchHint> getSearchHintResult() {
        return searchHintResult;
    }

    public void search(String input) {
        queryInput.postValue(input);
    }
}
