/*
 * Lists VIP SKU items and tracks one selected index. setSelectedPosition stores the index and
 * redraws every row, onBindViewHolder passes it to each VipSkuHolder before the base binding runs,
 * and getSelectedItem reads the item at that index. The selection starts at 0, so the first SKU
 * counts as selected until another is chosen.
 */
package com.jaltalor.platform.pad.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.http.bean.net.vip.VipSkuResult;
import com.jaltalor.platform.pad.ui.adapter.dynpage.VipSkuHolder;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;

public class VipListAdapter extends BaseRecyclerAdapter<VipSkuResult.VipSkuItem> {

    //选中的item
    private int selectedPosition = 0;

    public VipListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the old and the new selected rows must rebind to
        // show their state.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The selected index reaches the holder before super binds the data, so the holder knows
        // it when it draws this item.
        if (holder.itemView instanceof VipSkuHolder) {
            ((VipSkuHolder) holder.itemView).setSelectPosition(selectedPosition);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected ItemViewCreator getItemViewCreator() {
        return new SimpleItemViewCreator() {
            @Override
            public View createView(int viewType) {
                return new VipSkuHolder(context);
            }

            @Override
            public void initHolder(RecyclerView.ViewHolder holder, int position) {
                // Replaces whatever layout params the row had with wrap-content in both
                // directions, so each SKU card takes the size of its content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(params);
            }
        };
    }

    public VipSkuResult.VipSkuItem getSelectedItem() {
        // Looks up the item by the stored index, not by row identity, so the result changes if the
        // data is replaced without resetting the selection.
        return getItem(selectedPosition);
    }
}
