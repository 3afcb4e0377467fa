/*
 * Handles incoming scheme links on a fullscreen page: a URI whose path is "/search" with a
 * non-empty keyword query parameter starts an AutoSearchPlayer search, and anything else goes to
 * the parent NluInterceptActivity. Search callbacks write a result code into the inherited
 * resultIntent and close the page through finishWithResult, while onSearchDone opens
 * PadMainActivity with its player. Running searches are held in one lazily created
 * CompositeSubscription, so a new search can cancel the previous one.
 */
package com.miroria.app.cloud.pad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.ActivityHelper;
import com.jaltalor.platform.utils.ChannelUtil;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ResourceWrapper;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.AutoSearchPlayer;
import com.jaltalor.platform.xiaoyaos.ui.NluInterceptActivity;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.umeng.analytics.MobclickAgent;
import com.miroria.pad.R;

/**
 * 功能描述: 接受外部scheme搜索
 */
public class SchemeInterceptActivity extends NluInterceptActivity implements SubscriptionEnable {

    /**
     * Null until the first addSubscription, and set back to null by closeAll.
     */
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ResourceWrapper.scaleDp(getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        //显示背景图
        if (ChannelUtil.isAddNluLoadingBg()) {
            boolean windowAttached = ActivityHelper.getInstance().isBackgroundOperation();
            // When the flag is true, both the image and its placeholder are this orientation's
            // page background; when false, both are the transparent shape, so nothing shows while
            // loading.
            int resId = ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home;
            // This relies on the layout set up in super.onCreate containing jaltalor_iv_page_bg.
            ImageLoader2.with(this)
                    .setResourceId(windowAttached ? resId : R.drawable.jaltalor_shape_transparent_bg)
                    .placeholder(!windowAttached ? R.drawable.jaltalor_shape_transparent_bg : resId)
                    .into((ImageView) findViewById(R.id.jaltalor_iv_page_bg));
        }
    }

    @Override
    protected boolean shouldIntercept(Intent intent) {
        // With no data URI there is nothing to match, so it returns false without asking the
        // parent.
        if (intent.getData() == null) {
            return false;
        }
        // 未同意隐私政策时不处理外部链接，先到启动页征得同意
        if (!PrivacyManager.getInstance().isGranted()) {
            startActivity(new Intent(this, SplashActivity.class));
            finishWithResult(false);
            return true;
        }
        String host = intent.getData().getPath();
        String keyword = intent.getData().getQueryParameter("keyword");
        // The variable named host holds the URI path. For example, a link with path "/search" and
        // query "keyword=jazz" runs runCommand("jazz") and returns true; the same path with an
        // empty or missing keyword falls through to the parent.
        if ("/search".equals(host) && !TextUtils.isEmpty(keyword)) {//搜索
            runCommand(keyword);
            return true;
        }
        return super.shouldIntercept(intent);
    }

    @Override
    public boolean onIntent(String key, String value) {
        return super.onIntent(key, value);
    }

    private void runCommand(String resName) {
        // Cancels any earlier search so that its callbacks cannot report after this one starts.
        closeAll();
        AutoSearchPlayer player = new AutoSearchPlayer(this, new AutoSearchPlayer.AutoSearchCallback() {
            @Override
            public void onSearchStart() {
                Logger.v("JaltalorTAG onSearchSuccess");
                // Success is reported as code 200, and the page finishes as soon as the search has
                // started; playback is handled afterwards in onSearchDone.
                resultIntent.putExtra("resultCode", 200);
                finishWithResult(true);
            }

            @Override
            public void onSearchDone() {
                Logger.v("JaltalorTAG onPlaySuccess");
                Intent intent = new Intent(SchemeInterceptActivity.this, PadMainActivity.class);
                intent.putExtra("openMusicPlayActivity", true);
                startActivity(intent);
            }

            @Override
            public void onSearchError(int errorCode, String message) {
                Logger.v("JaltalorTAG onSearchFailure");
                // Failure is reported as code 404, together with the player's message.
                resultIntent.putExtra("resultCode", 404);
                resultIntent.putExtra("errorMessage", message);
                finishWithResult(true);
            }
        });
        // Registering the subscription lets closeAll cancel it when the next search begins.
        addSubscription(player.search(resName));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause for analytics timing.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // Created lazily, and created again after closeAll has nulled it.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    private void closeAll() {
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
    }

}
