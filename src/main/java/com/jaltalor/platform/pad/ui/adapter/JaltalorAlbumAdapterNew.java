/*
 * Supplies album rows for the search results list. The base adapter gets its row factory from
 * getItemViewCreator, and each row is a SearchAlbumGridItemView that binds one Album using the
 * search layout.
 */
package com.jaltalor.platform.pad.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.ui.adapter.dynpage.SearchAlbumGridItemView;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;

/**
 * 描述：搜索结果页，专辑列表适配器
 */

public class JaltalorAlbumAdapterNew extends BaseRecyclerAdapter<Album> {


    public JaltalorAlbumAdapterNew(Context context) {
        super(context);
    }

    @Override
    protected ItemViewCreator getItemViewCreator() {
       return new SimpleItemViewCreator() {
           @Override
           public View createView(int viewType) {
               // The viewType is ignored, so every search row uses one view class.
               return new SearchAlbumGridItemView(context);
           }
       };
    }

}
