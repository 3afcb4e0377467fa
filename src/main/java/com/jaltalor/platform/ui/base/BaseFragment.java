package com.jaltalor.platform.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;
import com.jaltalor.ui.loadinglayout.LoadingLayout;
import com.jaltalor.ui.loadinglayout.LoadingLayoutController;

/**
 * 页面基类：用数据绑定加载 {@link #getLayoutId()}，视图创建后依次调用
 * {@link #initViews()}、{@link #initViewModel()}、{@link #initListeners()}、{@link #initEvents()}、{@link #initData()}。
 * 加载布局由 {@link #getLoadingLayout()} 提供（默认取 {@link #createLoadingLayout()}），
 * 通过 {@link #getLoadingController()} 切换状态；页面销毁视图时取消添加的订阅。
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment
        implements SubscriptionEnable, LoadingLayoutController.LoadingLayoutProvider, View.OnClickListener {

    protected B binding;
    private LoadingLayout loadingLayout;
    private LoadingLayoutController loadingController;
    private CompositeSubscription subscriptions;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return createContentView(binding.getRoot());
    }

    /**
     * @return 页面显示的视图，默认为布局的根视图
     */
    protected View createContentView(View contentView) {
        return contentView;
    }

    /**
     * 页面尚无加载布局时，用新的加载布局包住 contentView
     */
    protected View wrapLoadingLayout(View contentView) {
        if (getLoadingLayout() != null) {
            return contentView;
        }
        loadingLayout = LoadingLayout.wrap(contentView);
        return loadingLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initViewModel();
        initListeners();
        initEvents();
        initData();
    }

    protected void initViews() {
    }

    protected void initViewModel() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        if (loadingLayout == null && binding != null) {
            loadingLayout = createLoadingLayout();
        }
        return loadingLayout;
    }

    /**
     * @return 页面的加载布局，null 为没有
     */
    public LoadingLayout createLoadingLayout() {
        return null;
    }

    public LoadingLayoutController getLoadingController() {
        if (loadingController == null) {
            loadingController = new LoadingLayoutController(this, getContext());
        }
        return loadingController;
    }

    /**
     * 点击这些视图时回调 {@link #onViewClick(View)}
     */
    protected void setOnClickViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected void onViewClick(View view) {
    }

    @Override
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingLayout = null;
        loadingController = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}
