/*
 * Loads the filter options of a category and pages through its albums, publishing each outcome as
 * a Resource. loadAlbums remembers the category and tag it was given, so that loadNextAlbums and
 * resetAndLoad can repeat the request for another page; it must therefore be called before either
 * of them. Each response writes its page numbers into currentPage and totalPages, which
 * loadNextAlbums compares to detect the end.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.MetadataList;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.utils.ErrorMsgUtils;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.List;

/**
 * 分类详情视图模型
 * 
 * <p>处理分类的筛选条件和专辑分页加载</p>
 */
public class JaltalorCategoryDetailViewModel extends BaseViewModel {
    
    private int currentPage = 1;
    /**
     * Stays -1 until a page has loaded, so loadNextAlbums cannot report the end before the first
     * response.
     */
    private int totalPages = -1;
    private String categoryId;
    private String tagName;
    
    private final SparseArray<MetadataList.Attributes> attributesCache = new SparseArray<>();
    
    private final MutableLiveData<Resource<List<MetadataList.SelectItem2>>> selectItemsLiveData =
        new MutableLiveData<>();
    private final MutableLiveData<Resource<List<Album>>> albumsLiveData =
        new MutableLiveData<>();
    
    public JaltalorCategoryDetailViewModel(@NonNull Application application) {
        super(application);
    }
    
    public LiveData<Resource<List<MetadataList.SelectItem2>>> getSelectItemsLiveData() {
        return selectItemsLiveData;
    }
    
    public LiveData<Resource<List<Album>>> getAlbumsLiveData() {
        return albumsLiveData;
    }
    
    /**
     * 加载筛选项列表
     */
    public void loadSelectItems(String categoryId) {
        addSubscription(
            ApiFactory.Services.radioApi()
                .metadataList2(categoryId, 0)
                .delay(200L)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleSelectItems((List) o);
                    }

                    @Override
                    public void onError(String message) {
                        // The message is passed through ErrorMsgUtils.checkErrorMessage before it
                        // is wrapped, as in loadAlbums.
                        selectItemsLiveData.postValue(
                            Resource.error(ErrorMsgUtils.checkErrorMessage(message)));
                    }
                    
                    public void handleSelectItems(List<MetadataList.SelectItem2> selectItems) {
                        selectItemsLiveData.postValue(Resource.success(selectItems));
                    }
                })
        );
    }
    
    /**
     * 加载下一页专辑
     */
    public void loadNextAlbums() {
        // At the last loaded page an empty Resource is published and no request is made.
        if (currentPage == totalPages) {
            albumsLiveData.postValue(Resource.empty());
            return;
        }
        // The increment stays if the request fails; only a successful response rewrites
        // currentPage.
        currentPage++;
        loadAlbums(categoryId, tagName);
    }
    
    /**
     * 重新加载第一页
     */
    public void resetAndLoad() {
        currentPage = 1;
        loadAlbums(categoryId, tagName);
    }
    
    /**
     * 加载专辑
     */
    public void loadAlbums(String categoryId, String tagName) {
        this.categoryId = categoryId;
        this.tagName = tagName;
        // Cancels every pending request of this model, including a loadSelectItems request still
        // in flight, because both share the base container.
        clearSubscriptions();
        
        addSubscription(
            ApiFactory.Services.albumApi()
                .metadataAlbums2(
                    categoryId,
                    tagName,
                    1,
                    currentPage,
                    30,
                    true
                )
                .delay(500L)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        handlePage((AlbumPage) o);
                    }

                    @Override
                    public void onError(String s) {
                        albumsLiveData.postValue(Resource.error(ErrorMsgUtils.checkErrorMessage(s)));
                    }
                    
                    public void handlePage(AlbumPage albumPage) {
                        // The server's page numbers replace the local ones, so the next
                        // loadNextAlbums continues from the page that was actually returned.
                        currentPage = albumPage.getCurrentPage();
                        totalPages = albumPage.getTotalPage();
                        // A page with no album list is published as empty rather than as an error.
                        if (albumPage.getAlbums() == null) {
                            albumsLiveData.postValue(Resource.empty());
                        } else {
                            albumsLiveData.postValue(Resource.success(albumPage.getAlbums()));
                        }
                    }
                })
        );
    }
    
    /**
     * 是否是第一页
     */
    public boolean isFirstPage() {
        // True after resetAndLoad and before any later page has been requested or loaded.
        return currentPage == 1;
    }
}
