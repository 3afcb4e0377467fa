/*
 * Lists ProgramInfo entries in a recycler view on the subject detail page. Every row the base
 * adapter asks for is a WatermarkAlbumHolder built from the adapter's context.
 */
package com.jaltalor.platform.pad.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaltalor.platform.pad.trial.ProgramInfo;
import com.jaltalor.platform.pad.ui.adapter.dynpage.WatermarkAlbumHolder;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;

/**
 * 描述：专题二级页-专辑item适配器
 */

public class JaltalorSubjectAlbumAdapter extends BaseRecyclerAdapter<ProgramInfo> {

    public JaltalorSubjectAlbumAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ItemViewCreator getItemViewCreator() {
        return new SimpleItemViewCreator(){
            @Override
            public View createView(int viewType) {
                // The viewType is ignored, so every entry uses the same holder class.
                return new WatermarkAlbumHolder(context);
            }
        };
    }

}
