package com.miroria.app.cloud.pad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltalor.platform.MediaSdk;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.sdk.FragmentHelper;
import com.jaltalor.platform.sdk.FragmentHelperImpl;
import com.jaltalor.platform.sdk.FragmentHelperProvider;

/**
 * 竖屏主页面（singleTask，见清单），承载首页的容器
 */
public class PadMainActivity extends FragmentActivity implements FragmentHelperProvider {
    private FragmentHelper fragmentHelper;

    public static void start(Context context) {
        start(context, PadMainActivity.class);
    }

    static void start(Context context, Class<? extends PadMainActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_jump_proxy);
        fragmentHelper = new FragmentHelperImpl(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_jump_proxy_root, fragmentHelper.createFragment(false)).commit();
        openMusicPlayer(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openMusicPlayer(intent);
    }

    //语音搜索播放后打开播放页
    private void openMusicPlayer(Intent intent) {
        if (intent.getBooleanExtra("openMusicPlayActivity", false)) {
            MediaSdk.startMusicPlayer(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragmentHelper.onBackPressed2()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentHelper.release();
    }

    @Override
    public FragmentHelper getFragmentHelper() {
        return fragmentHelper;
    }
}
