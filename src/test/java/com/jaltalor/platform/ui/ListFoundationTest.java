package com.jaltalor.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.base.adapter.InnerClickable;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.recyclerview.WrapAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListFoundationTest {

    /** A row that shows its item and reports a tap on itself as an inner click. */
    static class Row extends TextView implements ItemBinder<String>, InnerClickable {
        OnItemInnerClickListener inner;
        int position;

        Row(Activity activity) {
            super(activity);
        }

        @Override
        public void bindData(int position, String data) {
            setText(data);
        }

        @Override
        public void setItemClickListener(OnItemInnerClickListener listener, int position) {
            this.inner = listener;
            this.position = position;
        }
    }

    static class RowAdapter extends BaseRecyclerAdapter<String> {
        RowAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    return new Row((Activity) context);
                }
            };
        }
    }

    @Test
    public void xRecyclerViewPutsHeadersBeforeAndTheFooterAfterTheItems_andRowsBindAndReportClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextView header = new TextView(activity);
        list.addHeaderView(header);
        RowAdapter adapter = new RowAdapter(activity);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onRecyclerViewItemClick(int position, View itemView, String item) {
                clicks.add("item " + position + " " + item);
            }
        });
        adapter.setOnItemInnerClickListener(new InnerClickable.OnItemInnerClickListener() {
            @Override
            public void onItemInnerClick(View view, int position) {
                clicks.add("inner " + position);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addAll(Arrays.asList("a", "b", "c"));
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        ShadowLooper.idleMainLooper();

        WrapAdapter wrap = (WrapAdapter) list.getAdapter();
        // refresh header + added header, three items, load-more footer
        assertEquals(6, wrap.getItemCount());
        assertTrue(wrap.isHeader(1));
        assertTrue(!wrap.isHeader(2) && !wrap.isFooter(4));
        assertTrue(wrap.isFooter(5));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(2);
        assertSame(header, list.findViewHolderForAdapterPosition(1).itemView);
        Row row = (Row) list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("a", ((Row) first.itemView).getText().toString());
        assertEquals("b", row.getText().toString());

        row.performClick();
        row.inner.onItemInnerClick(row, row.position);
        assertEquals("[item 1 b, inner 1]", clicks.toString());
        // out-of-range positions give no item
        assertEquals(null, adapter.getItem(3));
    }
}
