package com.jaltalor.platform.pad.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The prompt the bought list shows when an album has no paid tracks: it shows its text and closes on its button. */
@RunWith(RobolectricTestRunner.class)
public class PayPromptViewTest {

    @Test
    public void showsTheTextAndClosesOnTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        ShadowLooper.idleMainLooper();

        PayPromptView prompt = new PayPromptView(activity);
        prompt.show(anchor);
        assertTrue(prompt.isShowing());
        TextView text = prompt.getContentView().findViewById(R.id.jaltalor_pad_dialog_tv_content);
        assertEquals(activity.getString(R.string.jaltalor_pay_prompt_text), text.getText().toString());

        prompt.getContentView().findViewById(R.id.jaltalor_pad_dialog_btn_confirm).performClick();
        assertFalse(prompt.isShowing());
    }
}
