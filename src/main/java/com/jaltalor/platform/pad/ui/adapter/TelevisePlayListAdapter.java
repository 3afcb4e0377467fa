/*
 * Supplies rows for the TV play list from Playable items. The base adapter gets its row factory
 * from getItemViewCreator, and each row is a PlayingHolder built from the adapter's context.
 */
package com.jaltalor.platform.pad.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.pad.ui.adapter.dynpage.PlayingHolder;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;

/**
 * 描述：TV播放列表适配器
 */

public class TelevisePlayListAdapter extends BaseRecyclerAdapter<Playable> {


    public TelevisePlayListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewCreator getItemViewCreator() {
       return new SimpleItemViewCreator() {
           @Override
           public View createView(int viewType) {
               // The viewType is ignored, so every Playable gets the same holder view.
               return new PlayingHolder(context);
           }
       };
    }

}
