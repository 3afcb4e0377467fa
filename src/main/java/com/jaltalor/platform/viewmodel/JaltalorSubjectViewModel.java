/*
 * Pages through the albums of one subject, 30 per request, and publishes each page through
 * albumListResult with a state code. loadAlbums requests the current pageNumber and advances it on
 * each successful reply, so successive calls walk forward; reloadAlbums resets to page 1 first.
 * Transport and server failures both post 10037. A successful page is tagged 10039 for page 1 and
 * 10035 otherwise, and a separate 10038 list follows when the last of several pages arrives.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.album.AlbumCategoryList;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;

public class JaltalorSubjectViewModel extends BaseViewModel {

    private int pageNumber = 1;
    private MutableLiveData<AlbumCategoryList> albumListResult = new MutableLiveData<>();

    public JaltalorSubjectViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<AlbumCategoryList> getAlbumListResult() {
        return albumListResult;
    }

    /**
     * 加载当前PageNumber的分页数据
     */
    public void loadAlbums(String subjectId) {
        Subscription subscription = ApiFactory.Services.albumApi()
                .getAlbumListByCategoryId(subjectId, pageNumber, 30)
                .delay(200L)
                .subscribeOnMainUI(new Observer<AlbumCategoryList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged, then replaced by an empty-message placeholder,
                        // since a failure yields no list.
                        Logger.w("AlbumCategory", "onError()", e);
                        AlbumCategoryList list = new AlbumCategoryList();
                        list.setState(10037);
                        list.setMsg("");
                        albumListResult.postValue(list);
                    }

                    @Override
                    public void onNext(AlbumCategoryList albumCategoryList) {
                        handleAlbumList(albumCategoryList);
                    }

                    private void handleAlbumList(AlbumCategoryList list) {
                        // pageNumber moves on as soon as the reply reports success, before its
                        // page data is examined, so the next call asks for the following page.
                        if (list.hasSuccess()) {
                            pageNumber++;
                        } else {
                            list.setState(10037);
                            albumListResult.postValue(list);
                            return;
                        }

                        AlbumCategoryList.Page page = list.getResult().getPage();
                        // setValue delivers the page right away on the main thread, where
                        // subscribeOnMainUI runs this callback.
                        if (page.getPageNo() == 1) {
                            list.setState(10039);
                            albumListResult.setValue(list);
                        } else {
                            list.setState(10035);
                            albumListResult.setValue(list);
                        }
                        // On the last of several pages, a second, empty list tagged 10038 goes out
                        // after the page itself; postValue is delivered later, so observers see
                        // the page first. For example, page 3 of 3 gives 10035 then 10038, and
                        // page 1 of 1 gives only 10039.
                        if (page.getPageNo() == page.getTotalPage() && page.getPageNo() > 1) {
                            list = new AlbumCategoryList();
                            list.setState(10038);
                            albumListResult.postValue(list);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 重载第一页分页数据
     */
    public void reloadAlbums(String subjectId) {
        // Resetting before the request makes the reply page 1, so it is tagged 10039.
        pageNumber = 1;
        loadAlbums(subjectId);
    }
}
