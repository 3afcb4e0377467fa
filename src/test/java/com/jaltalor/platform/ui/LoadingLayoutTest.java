package com.jaltalor.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltalor.ui.loadinglayout.LoadingLayout;
import com.jaltalor.ui.loadinglayout.LoadingLayoutController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {

    @Test
    public void wrapTakesTheContentsPlace_andEachStateShowsOnlyItsView_retryCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        TextView content = new TextView(activity);
        page.addView(content);
        final LoadingLayout layout = LoadingLayout.wrap(content);
        activity.setContentView(page);
        assertSame(layout, page.getChildAt(0));
        assertSame(layout, content.getParent());

        LoadingLayoutController controller = new LoadingLayoutController(new LoadingLayoutController.LoadingLayoutProvider() {
            @Override
            public LoadingLayout getLoadingLayout() {
                return layout;
            }
        }, activity);
        controller.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(layout.findViewById(R.id.jaltalor_loading_state_loading).isShown());

        controller.showErrorMessage("服务器开小差了");
        assertTrue(controller.isError());
        assertFalse(layout.findViewById(R.id.jaltalor_loading_state_loading).isShown());
        TextView error = layout.findViewById(R.id.jaltalor_loading_error_text);
        assertTrue(error.isShown());
        assertEquals("服务器开小差了", error.getText().toString());

        final int[] retries = {0};
        controller.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
                layout.showContent();
            }
        });
        layout.findViewById(R.id.jaltalor_loading_retry).performClick();
        assertEquals(1, retries[0]);
        assertTrue(layout.isContent());
        assertTrue(content.isShown());
        assertFalse(error.isShown());

        layout.setEmptyText("空");
        controller.showEmpty();
        assertTrue(controller.isEmpty());
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(((TextView) layout.findViewById(R.id.jaltalor_loading_empty_text)).isShown());
    }
}
