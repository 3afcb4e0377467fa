/*
 * Shows a slider bound to the system volume through VolumeUtils, with minus and plus buttons that
 * step it by one. A one-second interval on the main thread closes the dialog once more than three
 * seconds pass without a progress change. lastTouchTime is the shared state: show and every
 * progress change reset it. dismiss cancels the timer.
 */
package com.jaltalor.platform.pad.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.utils.VolumeUtils;
import com.jaltalor.platform.utils.BaseTools;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.concurrent.TimeUnit;

public class VolumeDialog extends BaseDialog {

    private SeekBar volumeBar;
    /**
     * Read in adjustWindow during onCreate, so it must be set before the first show.
     */
    private boolean bottomAligned = false;
    /**
     * The time of the last show or progress change, in milliseconds; the auto-dismiss check
     * measures from this value.
     */
    private long lastTouchTime;
    private Subscription autoDismissSubscription;

    public VolumeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_dialog_voice;
    }

    public void setBottomAligned(boolean value) {
        this.bottomAligned = value;
    }

    @Override
    protected void setupViews() {
        // This turns back on the outside-touch cancel that BaseDialog disables, which works
        // because setupViews runs after those defaults.
        setCanceledOnTouchOutside(true);
        volumeBar = (SeekBar) findViewById(R.id.jaltalor_pad_sb_voice);

        findViewById(R.id.jaltalor_voice_reduce_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = volumeBar.getProgress();
                // At 0 nothing happens; otherwise progress 5 becomes 4 and the volume is set to 4.
                if (volume == 0)
                    return;
                // setProgress fires onProgressChanged with fromUser false, which refreshes
                // lastTouchTime but does not set the volume, so it is set explicitly next.
                volumeBar.setProgress(--volume);
                VolumeUtils.setVolume(getContext(), volumeBar.getProgress());
            }
        });
        findViewById(R.id.jaltalor_voice_add_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = volumeBar.getProgress();
                if (volume == volumeBar.getMax()) {
                    return;
                }
                volumeBar.setProgress(++volume);
                VolumeUtils.setVolume(getContext(), volumeBar.getProgress());
            }
        });

        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The timestamp is updated before the fromUser check, so button steps and the
                // initial progress also delay auto-dismiss.
                lastTouchTime = System.currentTimeMillis();
                if (!fromUser) {
                    return;
                }

                VolumeUtils.setVolume(getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final int maxVoice = VolumeUtils.getMaxVolume(getContext());
        final int volume = VolumeUtils.getVolume(getContext());
        // The maximum is set before the progress so the current volume is not clamped to the
        // SeekBar's previous maximum.
        volumeBar.setMax(maxVoice);
        volumeBar.setProgress(volume);

        // The first tick fires at once, and the tick count is ignored; each tick only compares the
        // clock with lastTouchTime.
        autoDismissSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOnMainUI(new CommonObserver<Long>() {
            @Override
            public void onNext(Long o) {
                checkAutoDismiss(o);
            }

            @Override
            public void onError(String errorMsg) {

            }

            public void checkAutoDismiss(Long timer){
                // If the last change was at time t, the tick at t+3s sees 3000, which is not
                // greater than 3000, and the tick at t+4s dismisses, so the dialog closes three to
                // four seconds after the last change.
                if ((System.currentTimeMillis() - lastTouchTime) > 3 * 1000){
                    dismiss();
                }
            }
        });
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }


    @Override
    protected void adjustWindow(WindowManager.LayoutParams params) {
        // The window sits 60dp from its gravity edge.
        params.y = CommonUtils.dpToPx(60);

        // The start-and-top placement applies only in landscape with bottomAligned set; portrait
        // always uses top.
        if (ScreenUtils.isPortrait() || !bottomAligned) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.START | Gravity.TOP;
        }

        // On screens where isWidth481 holds, the dialog is 60% of the window width, so 1000 pixels
        // gives 600; otherwise -1 makes it match the parent width.
        if (ScreenUtils.isWidth481()) {
            params.width = (int) (0.6 * BaseTools.getWindowWidth(getContext()));
        } else {
            params.width = -1;
        }
        super.adjustWindow(params);
    }

    @Override
    public void show() {
        super.show();
        // Reset after showing so the three-second countdown starts from the moment the dialog
        // appears.
        lastTouchTime = System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the interval whether the dialog was closed by the user, an outside touch or the
        // timer itself.
        if (autoDismissSubscription != null && !autoDismissSubscription.isUnsubscribed()){
            autoDismissSubscription.unsubscribe();
        }
    }
}
