package com.jaltalor.platform.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltalor.platform.ui.view.banner.holder.BannerHolder;
import com.jaltalor.platform.ui.view.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页由 {@link HolderCreator} 生成的 {@link BannerHolder} 创建并绑定；
 * 允许自动切换时 {@link #start()} 后每隔 {@link #SWITCH_DELAY} 毫秒翻到下一页，末页后回到首页
 */
public class MZBannerView<T> extends FrameLayout {

    public static final int SWITCH_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private HolderCreator<? extends BannerHolder<T>> holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canAutoSwitch = true;
    private boolean running;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (!running || pages.size() < 2) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, SWITCH_DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> data, HolderCreator<? extends BannerHolder<T>> creator) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        holderCreator = creator;
        viewPager.setAdapter(new BannerAdapter());
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCanAutoSwitch(boolean canAutoSwitch) {
        this.canAutoSwitch = canAutoSwitch;
        if (!canAutoSwitch) {
            pause();
        }
    }

    public void start() {
        handler.removeCallbacks(switchTask);
        running = canAutoSwitch;
        if (running) {
            handler.postDelayed(switchTask, SWITCH_DELAY);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(switchTask);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setBannerBgColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            BannerHolder<T> holder = holderCreator.newHolder();
            View view = holder.createView(container.getContext());
            holder.bindView(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
