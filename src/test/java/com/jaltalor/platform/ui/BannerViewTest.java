package com.jaltalor.platform.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.ui.view.banner.MZBannerView;
import com.jaltalor.platform.ui.view.banner.holder.BannerHolder;
import com.jaltalor.platform.ui.view.banner.holder.HolderCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    static class TextHolder implements BannerHolder<String> {
        TextView view;

        @Override
        public View createView(Context context) {
            view = new TextView(context);
            return view;
        }

        @Override
        public void bindView(Context context, int position, String data) {
            view.setText(data);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pagesComeFromTheHolders_clicksReportThePage_andAutoSwitchWrapsOnlyWhenAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MZBannerView<String> banner = new MZBannerView<>(activity);
        activity.setContentView(banner);
        final List<TextHolder> holders = new ArrayList<>();
        banner.setPages(Arrays.asList("one", "two", "three"), new HolderCreator<TextHolder>() {
            @Override
            public TextHolder newHolder() {
                TextHolder holder = new TextHolder();
                holders.add(holder);
                return holder;
            }
        });
        final List<Integer> clicks = new ArrayList<>();
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                clicks.add(position);
            }
        });
        banner.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 600, 200);
        assertEquals("one", holders.get(0).view.getText().toString());
        holders.get(1).view.performClick();
        assertEquals("[1]", clicks.toString());

        banner.start();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(MZBannerView.SWITCH_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
            shown.add(banner.getCurrentItem());
        }
        assertEquals("[1, 2, 0]", shown.toString());

        banner.setCanAutoSwitch(false);
        banner.start();
        ShadowLooper.idleMainLooper(2 * MZBannerView.SWITCH_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getCurrentItem());
    }
}
