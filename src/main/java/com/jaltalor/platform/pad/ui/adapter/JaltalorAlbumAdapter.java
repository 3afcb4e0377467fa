/*
 * Supplies album rows for a recycler list. The base adapter gets its row factory from
 * getItemViewCreator, and each row it creates is an AlbumGridItemView that binds one Album.
 */
package com.jaltalor.platform.pad.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.ui.adapter.dynpage.AlbumGridItemView;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;

/**
 * 描述：专辑列表适配器
 */

public class JaltalorAlbumAdapter extends BaseRecyclerAdapter<Album> {


    public JaltalorAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewCreator getItemViewCreator() {
       return new SimpleItemViewCreator() {
           @Override
           public View createView(int viewType) {
               // The viewType is ignored, so every row uses the same album grid view built from
               // the adapter's context.
               return new AlbumGridItemView(context);
           }
       };
    }

}
