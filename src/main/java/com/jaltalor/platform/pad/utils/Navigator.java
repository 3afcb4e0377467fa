/*
 * Navigates from a wrapped Context. Fragments go through the context's fragment helper. The music
 * player is started as an activity whose class sits in a public static field, which callers can
 * replace.
 */
package com.jaltalor.platform.pad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.sdk.FragmentHelperProvider;

public class Navigator {

    public static Class<? extends Activity> activityClass = MusicPlayerActivity.class;

    public Navigator(Context context) {
        this.context = context;
    }

    private Context context;


    /**
     * Uses the fragment helper's back handling when the context provides one. Otherwise the
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public void goBack() {
        if (context instanceof FragmentHelperProvider) {
            ((FragmentHelperProvider) context).getFragmentHelper().onBackPressed2();
        } else {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * A context that is not a FragmentHelperProvider drops the fragment without any error.
     */
    public void showFragment(Fragment fragment) {
        if (context instanceof FragmentHelperProvider) {
            ((FragmentHelperProvider) context).getFragmentHelper().startFragment2(fragment);
        }
    }

    public void startMusicPlayer(Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static Navigator create(Context context) {
        return new Navigator(context);
    }
}
