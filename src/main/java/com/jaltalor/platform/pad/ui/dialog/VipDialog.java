/*
 * Prompts the user to open VIP. The close icon just dismisses. The open button has two paths. A
 * logged-in user is sent straight to the VIP fragment. Otherwise the dialog closes and a QR login
 * popup opens, whose result either shows the VIP fragment (for a non-VIP user) or may resume
 * playback (for a VIP user).
 */
package com.jaltalor.platform.pad.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.fragment.JaltalorVipFragment;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.PerfectClickListener;

public class VipDialog extends BaseDialog {

    /**
     * The constructor is private, so the static show method is the only way in, and it always sets
     * the owner activity.
     */
    private VipDialog(@NonNull Activity activity) {
        super(activity);
    }

    public static void show(Activity activity) {
        VipDialog dialog = new VipDialog(activity);
        // The owner activity is needed later to anchor the popup and build a Navigator.
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_dialog_radio_guide_vip;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        findViewById(R.id.jaltalor_pad_dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.jaltalor_pad_dialog_btn_open_vip).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!UserManager.isLoggedIn()){
                    QRCodePopWindow qrCodePopWindow = new QRCodePopWindow(getContext());
                    //login
                    qrCodePopWindow.setCallback(new QRCodePopWindow.PayResultCallback() {
                        @Override
                        public void onPayResult(LoginPayType payType) {
                            // Only a login result continues; any other pay type is ignored.
                            if (payType.code != LoginPayType.Login.code) {
                                return;
                            }
                            // A user who logs in without an active VIP is sent to the VIP
                            // fragment, using the owner activity kept by this dialog.
                            if (!UserManager.isVipActive()){
                                Navigator navigator = new Navigator(getOwnerActivity());
                                navigator.showFragment(new JaltalorVipFragment());
                                return;
                            }
                            final LocalPlayerManager instance = LocalPlayerManager.peekInstance();
                            int playingType = instance.getPlayStatus();
                            if (playingType == 11){
                                LocalPlayerManager.peekInstance().resume();
                            }
                            VipDialog.this.dismiss();
                        }
                    });
                    // Without an owner window the method returns before dismissing, so the dialog
                    // stays open and no popup appears.
                    if (getOwnerActivity() == null || getOwnerActivity().getWindow() == null) return;
                    // The dialog is closed first, and then the popup is shown anchored to the
                    // activity's decor view.
                    dismiss();
                    qrCodePopWindow.showWithPayType(getOwnerActivity().getWindow().getDecorView(), LoginPayType.Login);
                } else {
                    // The fragment opens only when an owner exists, but the dialog is dismissed
                    // either way.
                    if (getOwnerActivity() != null) {
                        Navigator navigator = new Navigator(getOwnerActivity());
                        navigator.showFragment(new JaltalorVipFragment());
                    }
                    dismiss();
                }
            }
        });
    }
}
