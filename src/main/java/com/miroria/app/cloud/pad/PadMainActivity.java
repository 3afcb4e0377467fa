package com.miroria.app.cloud.pad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltalor.platform.pad.R;

/**
 * 竖屏主页面（singleTask，见清单），承载首页的容器
 */
public class PadMainActivity extends FragmentActivity {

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
    }
}
