/*
 * Extends RecyclerView with a pull-to-refresh header and a load-more footer. setAdapter wraps the
 * caller's adapter in a WrapAdapter built from the headerViews and footerViews arrays, and
 * forwards the inner adapter's change notifications to that wrapper. Touch handling feeds finger
 * movement to the RefreshHeader and calls LoadingListener.onRefresh on release. When scrolling
 * stops at the end of the list, the footer is switched to loading and onLoadMore is called. The
 * caller ends each cycle with refreshComplete, setNoMore or loadMoreComplete, which update the
 * header or footer and the isLoading and noMoreData flags that gate the next load.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaltalor.platform.ui.R;
import com.jaltalor.platform.ui.recyclerview.LoadMoreFooter;
import com.jaltalor.platform.ui.recyclerview.RefreshHeader;
import com.jaltalor.platform.ui.recyclerview.WrapAdapter;
import com.jaltalor.platform.utils.CheckNetwork;

/**
 * 在RecyclerView上添加的便捷功能：
 * <li><strong>加载动画</strong> — 在列表底部或头部显示加载动画。
 * <li><strong>设置监听器</strong> — 连接或设置 {@link LoadingListener}。
 * <li><strong>开关刷新和加载</strong> — 打开或关闭刷新或加载数据。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Built in setAdapter; dataObserver calls into it when the inner adapter reports changes.
     */
    private WrapAdapter wrapAdapter;

    /**
     * Set by setNoMore, or by updateFooterState when the item count shrinks; while true, reaching
     * the end of the list starts no load. A refresh release and loadMoreComplete clear it.
     */
    public boolean noMoreData;

    /**
     * Header views keyed by position. Key 0 holds the RefreshHeader while pull refresh is on, and
     * new headers go in at key size().
     */
    private SparseArray<View> headerViews = new SparseArray<>();
    /**
     * Holds at most one footer, always at key 0: setFootView clears the array before putting, and
     * only key 0 is ever written.
     */
    private SparseArray<View> footerViews = new SparseArray<>();
    private boolean pullRefreshEnabled = true; // 是否打开下拉刷新功能
    private boolean loadingMoreEnabled = true; // 加载更多功能
    /**
     * -1 means no touch is being tracked; onTouchEvent sets it back on any action other than down
     * or move.
     */
    private float lastTouchY = -1; // Y坐标轴最后一个触摸点
    private RefreshHeader pullRefreshHeader; // 下拉刷新Header头
    private LoadingListener loadingListener; // 加载刷新监听器
    /**
     * True from the start of a load-more in onScrollStateChanged until updateFooterState or
     * setNoMore clears it; refreshComplete uses it to choose between finishing the footer and
     * finishing the header.
     */
    private boolean isLoading;
    private boolean footerKeepVisible = false; // 没有更多数据时是否保持尾部可见
    /**
     * Item count stored at the end of updateFooterState and compared with the next count there. A
     * refresh and loadMoreComplete reset it to 0, so the next comparison counts as growth.
     */
    public int lastItemCount;
    private InterceptTouchListener interceptTouchListener;

    /**
     * Re-sends each change the inner adapter reports to wrapAdapter, so the wrapped list redraws.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };
    /**
     * Layout for the default LoadMoreFooter. It comes from the style attribute, or falls back to
     * jaltalor_list_refresh_footer.
     */
    private int footerLayoutId;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JaltalorXRecyclerView);
        footerLayoutId = a.getResourceId(R.styleable.JaltalorXRecyclerView_jaltalorFooterLoadingLayoutId, R.layout.jaltalor_list_refresh_footer);
        a.recycle();

        // Runs after the attributes are read, because the footer built in initView uses
        // footerLayoutId.
        initView(context);

    }

    private void initView(Context context) {

        // Turns off the platform overscroll effect for this list.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Field initializers have already run at this point, so pullRefreshEnabled is still true
        // and a RefreshHeader always takes key 0 during construction.
        if (pullRefreshEnabled) {
            RefreshHeader refreshHeader = new RefreshHeader(context);
            headerViews.put(0, refreshHeader);
            pullRefreshHeader = refreshHeader;
        }
        // The default footer starts hidden and is shown only when a load begins.
        setFootView(new LoadMoreFooter(context, footerLayoutId), false);
        footerViews.get(0).setVisibility(View.GONE);
    }

    /**
     * Replaces any existing footer. With footerKeepVisible true, setNoMore leaves this footer
     * visible after switching it to no-more.
     */
    public void setFootView(View view, boolean footerKeepVisible) {
        footerViews.clear();
        footerViews.put(0, view);
        this.footerKeepVisible = footerKeepVisible;
    }

    /**
     * If pull refresh is on but key 0 holds no RefreshHeader, a new one is written to key 0 first,
     * replacing whatever view was there, and the given view goes after it. For example, starting
     * from an empty array the header takes key 0 and the view takes key 1.
     */
    public void addHeaderView(View view) {
        if (!pullRefreshEnabled || headerViews.get(0) instanceof RefreshHeader) {
            headerViews.put(headerViews.size(), view);
        } else {
            RefreshHeader refreshHeader = new RefreshHeader(getContext());
            headerViews.put(0, refreshHeader);
            pullRefreshHeader = refreshHeader;
            headerViews.put(headerViews.size(), view);
        }
    }

    /**
     * Finishes a load-more. If the item count stayed the same or grew since the last call, the
     * footer shows complete; if it shrank, the footer shows no-more and noMoreData is set. For
     * example, lastItemCount 20 with 30 items now shows complete and stores 30. A footer that is
     * not a LoadMoreFooter is hidden in both cases.
     */
    private void updateFooterState() {
        isLoading = false;
        View tmpView = footerViews.get(0);
        if (tmpView == null) {
            // Without a footer, only isLoading is cleared and lastItemCount keeps its old value.
            return;
        }
        int curItemCount = getLayoutManager().getItemCount();
        if (lastItemCount <= curItemCount) {
            if (tmpView instanceof LoadMoreFooter) {
                ((LoadMoreFooter) tmpView).setState(LoadMoreFooter.STATE_COMPLETE);
            } else {
                tmpView.setVisibility(View.GONE);
            }
        } else {
            if (tmpView instanceof LoadMoreFooter) {
                ((LoadMoreFooter) tmpView).setState(LoadMoreFooter.STATE_NO_MORE);
            } else {
                tmpView.setVisibility(View.GONE);
            }
            noMoreData = true;
        }
        lastItemCount = getLayoutManager().getItemCount();
    }

    /**
     * 没有更多数据
     */
    public void setNoMore() {
        isLoading = false;
        View view = footerViews.get(0);
        noMoreData = true;
        if (view instanceof LoadMoreFooter) {
            ((LoadMoreFooter) view).setState(LoadMoreFooter.STATE_NO_MORE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Runs after the state change, so a kept-visible custom footer that was just hidden above
        // is shown again.
        if (footerKeepVisible) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 下拉刷新完成
     */
    public void refreshComplete() {
        // With pull refresh on, a load-more in progress is finished before any refresh. With pull
        // refresh off, only the footer is ever completed.
        if (pullRefreshEnabled) {
            if (isLoading) {
                updateFooterState();
            } else {
                pullRefreshHeader.refreshComplete();
            }
        } else {
            updateFooterState();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // RecyclerView only sees the wrapper, which receives both view arrays and the caller's
        // adapter.
        wrapAdapter = new WrapAdapter(headerViews, footerViews, adapter);
        super.setAdapter(wrapAdapter);
        // Registered on the inner adapter, so its notifications reach wrapAdapter through
        // dataObserver.
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only after scrolling has stopped, and only when there is a
        // listener, no load is running and load-more is enabled.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (loadingListener == null) {
                return;
            }
            if (isLoading) {
                return;
            }
            if (!loadingMoreEnabled) {
                return;
            }
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // Each layout manager reports its last visible position in its own way. For a
            // staggered grid, the largest position across all spans is used.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // A load starts when the last visible position is the final item and the list holds
            // more items than are on screen, so a list that fits on one screen never loads. For
            // example, 21 items, 8 children and last visible 20 gives 20 >= 20 and 21 > 8, so a
            // load starts, unless noMoreData is set or the header is at or past STATE_REFRESHING.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !noMoreData
                    && this.pullRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {

                View footView = footerViews.get(0);
                // Set before the callback, so a later idle state cannot start a second load.
                isLoading = true;
                if (footView instanceof LoadMoreFooter) {
                    ((LoadMoreFooter) footView).setState(LoadMoreFooter.STATE_LOADING);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
                // 网络未连接，加载延时1秒
                if (!CheckNetwork.isNetworkConnected(getContext())) {
                    // The footer already shows loading while this call waits.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingListener.onLoadMore();
                        }
                    }, 1000);
                } else {
                    loadingListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Seeds lastTouchY from the current event when a reset left it at -1, so the first move
        // gives a delta of 0 instead of one measured from -1.
        if (lastTouchY == -1) {
            lastTouchY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance since the previous event; positive when the finger moves down.
                final float deltaY = e.getRawY() - lastTouchY;
                lastTouchY = e.getRawY();
                if (hasHeaderView() && pullRefreshEnabled) {
                    // Movement is damped by 1.75, so a 35-pixel drag passes 20 to the header.
                    pullRefreshHeader.onMove(deltaY / 1.75F);
                    // 下拉刷新头部可见且尚未刷新时不交给列表滑动
                    if (pullRefreshHeader.getVisibleHeight() > 0
                            && pullRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastTouchY = -1; // 重置
                // releaseAction reports whether the pull should trigger a refresh. Only then, and
                // only with a listener, does onRefresh run and the load-more state get cleared so
                // the footer can load again.
                if (hasHeaderView() && pullRefreshEnabled && pullRefreshHeader.releaseAction()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                        noMoreData = false;
                        lastItemCount = 0;
                        // A visible default footer is hidden for the new refresh; a custom footer
                        // is left as it is.
                        View view = footerViews.get(0);
                        if (view instanceof LoadMoreFooter) {
                            if (view.getVisibility() != View.GONE) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Expects a non-empty array, which a staggered layout's span count supplies. For example, [5,
     * 7, 6] returns 7.
     */
    private int findMax(int[] into) {
        int max = into[0];
        for (int value : into) {
            if (value > max) max = value;
        }
        return max;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The listener is notified on every intercept check, and the default decision is still
        // returned unchanged.
        if (interceptTouchListener != null) {
            interceptTouchListener.onInterceptTouch();
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setOnInterceptTouchEventListener(InterceptTouchListener interceptTouchListener) {
        this.interceptTouchListener = interceptTouchListener;
    }

    public interface InterceptTouchListener {
        void onInterceptTouch();
    }

    /**
     * True only when a header sits at key 0 and is attached to a parent view.
     */
    public boolean hasHeaderView() {
        return headerViews != null && headerViews.size() != 0
                && headerViews.get(0).getParent() != null;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Only changes the flag. Headers already placed stay, but touch handling, refreshComplete and
     * addHeaderView all read this flag.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Disabling removes the footer at key 0. Enabling installs a fresh default footer with
     * footerKeepVisible false, replacing any custom footer.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            if (footerViews != null) {
                footerViews.remove(0);
            }
        } else {
            if (footerViews != null) {
                setFootView(new LoadMoreFooter(getContext(), footerLayoutId), false);
            }
        }
    }

    /**
     * Removes the footer only if it is the default LoadMoreFooter; a custom footer from
     * setFootView stays.
     */
    public void removeFootView() {
        if (footerViews == null) {
            return;
        }
        View footView = footerViews.get(0);
        if (footView == null) {
            return;
        }
        if (footView instanceof LoadMoreFooter) {
            footerViews.remove(0);
        }
    }


    /**
     * Re-arms loading after a no-more state by clearing noMoreData, zeroing lastItemCount and
     * resetting the default footer.
     */
    public void loadMoreComplete() {
        noMoreData = false;
        lastItemCount = 0;
        View footView = footerViews.get(0);
        if (footView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footView).reset();
        }
    }


    /**
     * Supplied through setLoadingListener. onRefresh runs on a released pull, and onLoadMore runs
     * when scrolling stops at the end of the list.
     */
    public interface LoadingListener {
        /**
         * 下拉刷新数据
         */
        void onRefresh();

        /**
         * 加载更多数据
         */
        void onLoadMore();
    }
}
