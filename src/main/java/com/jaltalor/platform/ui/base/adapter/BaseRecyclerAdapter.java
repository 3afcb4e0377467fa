package com.jaltalor.platform.ui.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器：子类只提供列表项视图，视图实现 {@link ItemBinder} 时绑定数据，
 * 实现 {@link InnerClickable} 时接收内部点击。增删数据后即刷新列表。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    private OnRecyclerViewItemClickListener<T> itemClickListener;
    private InnerClickable.OnItemInnerClickListener innerClickListener;
    private ItemViewCreator itemViewCreator;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract ItemViewCreator getItemViewCreator();

    private ItemViewCreator creator() {
        if (itemViewCreator == null) {
            itemViewCreator = getItemViewCreator();
        }
        return itemViewCreator;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = creator().createView(viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        creator().initHolder(holder, position);
        final T item = getItem(position);
        View itemView = holder.itemView;
        if (itemView instanceof InnerClickable && innerClickListener != null) {
            ((InnerClickable) itemView).setItemClickListener(innerClickListener, position);
        }
        if (itemView instanceof ItemBinder) {
            ((ItemBinder<T>) itemView).bindData(position, item);
        }
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onRecyclerViewItemClick(position, v, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * @return 该位置的数据，越界时为 null
     */
    public T getItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    public List<T> getData() {
        return dataList;
    }

    public void add(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public void add(int index, T item) {
        dataList.add(index, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemInnerClickListener(InnerClickable.OnItemInnerClickListener listener) {
        this.innerClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onRecyclerViewItemClick(int position, View itemView, T item);
    }

    /**
     * 创建列表项视图
     */
    public interface ItemViewCreator {
        View createView(int viewType);

        void initHolder(RecyclerView.ViewHolder holder, int position);
    }

    public abstract static class SimpleItemViewCreator implements ItemViewCreator {
        @Override
        public void initHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
