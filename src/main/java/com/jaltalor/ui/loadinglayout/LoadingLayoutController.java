/*
 * Switches a LoadingLayout between loading, content, empty and error views, fetching the layout
 * from a provider on first use. Each public method goes through getLoadingLayout and does nothing
 * when the provider yields null; the two queries return false in that case. showErrorMessage falls
 * back to a connectivity-based message when given none.
 */
package com.jaltalor.ui.loadinglayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * <p>Title        : 加载布局控制器</p>
 * <p>Description  : 通过LoadingLayoutProvider获取加载布局并切换其状态.<br/>
 *		[setRetryListener]失败重试回调,
 *		[showLoading]显示异步加载中, [showContent]显示加载完成, [showError]显示加载失败, [showErrorMessage]显示错误消息并加载失败,
 * 		[showEmpty]空布局, [setErrorText]错误文字, [setErrorImage]错误图片,
 * 		[isEmpty]是否为空布局, [isError]是否为异常布局</p>
 */
public class LoadingLayoutController {

	public interface LoadingLayoutProvider {

		LoadingLayout getLoadingLayout();
	}

	private LoadingLayout loadingLayout;
	private LoadingLayoutProvider provider;
	private Context context;

	public LoadingLayoutController(LoadingLayoutProvider provider, Context context) {
		this.provider = provider;
		this.context = context;
	}

	/**
	 * The layout is cached after the first non-null result; while the provider returns null, it is
	 * asked again on every call.
	 */
	protected LoadingLayout getLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = provider.getLoadingLayout();
		}
		return loadingLayout;
	}

	/**
	 * 设置错误页面的重新请求回调
	 *
	 * @param listener 点击重新请求的回调
	 */
	public void setRetryListener(View.OnClickListener listener) {
		if (getLoadingLayout() == null) {
			return;
		}
		getLoadingLayout().setOnRetryListener(listener);
	}

	public void showLoading() {
		if (getLoadingLayout() == null) {
			return;
		}
		getLoadingLayout().showLoading();
	}

	public void showEmpty() {
		if (getLoadingLayout() == null) {
			return;
		}
		getLoadingLayout().showEmpty();
	}

	/**
	 * 设置错误页面图片
	 *
	 * @param iconID 失败背景图
	 */
	public void setErrorImage(int iconID) {
		if (getLoadingLayout() == null) {
			return;
		}
		// The field is read directly because the check above has just cached a non-null layout.
		loadingLayout.setErrorImage(iconID);
	}

	public void setErrorText(String descr) {
		if (getLoadingLayout() == null) {
			return;
		}
		loadingLayout.setErrorText(descr);
	}

	public void showError() {
		if (getLoadingLayout() == null) {
			return;
		}
		getLoadingLayout().showError();
	}

	public void showContent() {
		if (getLoadingLayout() == null) {
			return;
		}
		getLoadingLayout().showContent();
	}

	public boolean isEmpty() {
		if (getLoadingLayout() == null) {
			return false;
		}
		return getLoadingLayout().isEmpty();
	}

	public boolean isError() {
		if (getLoadingLayout() == null) {
			return false;
		}
		return getLoadingLayout().isError();
	}

	/**
	 * 加载错误的状态
	 *
	 * @param message 加载异常信息
	 */
	public void showErrorMessage(String message) {
		// Without a context, the method only logs a warning and leaves the layout unchanged.
		if (context == null) {
			Log.w("LoadingTAG", "getContext() null callback...");
			return;
		}
		if (getLoadingLayout() == null) {
			return;
		}
		// A null or empty message is replaced: with an active connection the request-failure text
		// is used, otherwise the no-network text. For example, "" with no active network yields
		// the no-network text.
		if (TextUtils.isEmpty(message)) {
			if (isNetworkConnected(context)) {
				getLoadingLayout().setErrorMessage("数据请求异常");
			} else {
				getLoadingLayout().setErrorMessage("啊哦，无法连接到网络");
			}
		} else {
			getLoadingLayout().setErrorMessage(message);
		}
		getLoadingLayout().showError();
	}

	/**
	 * 判断网络是否连接 需要与android.permission.ACCESS_NETWORK_STATE权限声明
	 *
	 * @param context 上下文参数
	 * @return true, 已连接；false, 未连接
	 */
	@SuppressLint("MissingPermission")
	public static boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; any exception from
		// the lookup is printed and also treated as not connected.
		if (context != null) {
			try {
				ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				return info != null && info.isConnected();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
