/*
 * Supplies play list rows for Track data. The base adapter gets its row factory from
 * getItemViewCreator, and each row is a PlayListItemView that numbers and titles one track.
 */
package com.jaltalor.platform.pad.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.pad.ui.adapter.dynpage.PlayListItemView;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;

/**
 * 描述：播放列表适配器
 */

public class PlayListAdapter extends BaseRecyclerAdapter<Track> {


    public PlayListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewCreator getItemViewCreator() {
       return new SimpleItemViewCreator() {
           @Override
           public View createView(int viewType) {
               // The viewType is ignored, so every track row is the same view class.
               return new PlayListItemView(context);
           }
       };
    }

}
