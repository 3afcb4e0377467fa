/*
 * A DialogFragment base whose show and dismiss paths do not fail after state is saved: shows
 * commit with the allowing-state-loss variants, and dismiss routes to dismissAllowingStateLoss. A
 * shown flag, combined with isAdded, keeps repeated show or showNow calls from adding the fragment
 * twice. The flag is cleared on dismiss, cancel and destroy, and the last FragmentManager passed
 * in must be non-null for dismissal to reach the superclass.
 */
package com.ximalaya.ting.android.tool.risk;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class RickVerifyBaseDialogFragment extends DialogFragment {
    private FragmentManager fragmentManager;
    /**
     * Covers the gap between committing and the fragment being added, while isAdded is still
     * false.
     */
    private boolean shown = false;

    public void setShown(boolean shown){
        this.shown = shown;
    }
    public boolean isShown(){return shown || isAdded();}

    @Override
    public void show(FragmentManager manager, String tag) {
        fragmentManager = manager;
        if(!isShown()){
            setShown(true);
            // Both show and showNow end here, so even show commits synchronously.
            showNowAllowingStateLoss(manager, tag);
        }
    }

    /**
     * Adds through an asynchronous commit; unlike show, it goes on to add even when already marked
     * shown.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag){
        fragmentManager = manager;
        if(!isShown()){
            setShown(true);
        }
        try {
            // Sets DialogFragment's private dismissed and shown-by-me flags the way the library's
            // own show does; if the reflection or the commit throws, the exception is printed and
            // the fragment is not added.
            Field dismissedFiled  = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedFiled.setAccessible(true);
            dismissedFiled.setBoolean(this, false);
            Field shownByMeFiled  = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeFiled.setAccessible(true);
            shownByMeFiled.setBoolean(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        fragmentManager = manager;
        if(!isShown()){
            setShown(true);
            showNowAllowingStateLoss(manager, tag);
        }
    }

    public void showNowAllowingStateLoss(FragmentManager manager, String tag){
        fragmentManager = manager;
        if(!isShown()){
            setShown(true);
        }
        try {
            Field dismissedFiled  = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedFiled.setAccessible(true);
            dismissedFiled.setBoolean(this, false);
            Field shownByMeFiled  = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeFiled.setAccessible(true);
            shownByMeFiled.setBoolean(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // A dialog that was never added is left alone, and its shown flag is kept.
        if (!this.isAdded())
            return;
        if (fragmentManager != null) {
            // Calls this class's own override, which checks isAdded again before the superclass
            // dismissal.
            dismissAllowingStateLoss();
        }
        setShown(false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (!this.isAdded())
            return;
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss();
        }
        setShown(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setShown(false);
    }

    @Override
    public void onStart() {
        // If the superclass throws while starting the dialog, the error is printed and the
        // fragment is dismissed.
        try {
            super.onStart();
        }catch (Exception e){
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Starts from the host Activity, so the result arrives in the Activity's onActivityResult;
        // with no host the call is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setShown(false);
    }
}
