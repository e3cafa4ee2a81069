// Stand-in for XBanner (1.2-era API): a banner that pages through the items given to setData, one
// ImageView per item that XBannerAdapter.loadBanner fills; a tap on a page calls
// OnItemClickListener.onItemClick with the item's position. With more than one item it turns to
// the next page every 5 seconds while it is on screen, back to the first after the last. A row of
// dots (left, centre or right: setPoinstPosition 0, 1, 2; hidden with setPointsIsVisible(false))
// marks the current page, and the tip of that page (from setData's tips, when given) shows beside it.
// The pages fill the banner however its parent measures it, and notifyDataSetChanged on the
// pager's adapter binds the pages on hand anew (AdsBanner re-applies its height that way).
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private static final long INTERVAL = 5000;

    private final ViewPager pager;
    private final LinearLayout points;
    private final TextView tip;
    private final List<Object> data = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;
    private ViewPager.OnPageChangeListener pageListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
            }
            schedule();
        }
    };

    /** The pages on hand, by position. */
    private final SparseArray<View> shown = new SparseArray<>();

    private final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        /** The pages on hand are bound anew to their items. */
        @Override
        public void notifyDataSetChanged() {
            SparseArray<View> before = shown.clone();
            super.notifyDataSetChanged();
            for (int i = 0; i < before.size(); i++) {
                int position = before.keyAt(i);
                if (adapter != null && position < data.size() && shown.get(position) == before.valueAt(i)) {
                    adapter.loadBanner(XBanner.this, data.get(position), before.valueAt(i), position);
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, data.get(position), view, position);
            }
            shown.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (shown.get(position) == object) {
                shown.remove(position);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(pages);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showPoints();
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        bar.addView(tip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        points = new LinearLayout(context);
        bar.addView(points);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, lp);
        setPoinstPosition(1);
    }

    /** The pages fill the banner, however its parent measures it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /** The items to page through, and an optional tip (caption) per item. */
    public void setData(List<?> models, List<String> tips) {
        data.clear();
        data.addAll(models);
        this.tips = tips;
        pager.setAdapter(pages);
        showPoints();
        schedule();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(pages);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setPointsIsVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Where the dots sit: 0 left, 1 centre, 2 right. */
    public void setPoinstPosition(int position) {
        LinearLayout bar = (LinearLayout) points.getParent();
        bar.removeView(points);
        bar.addView(points, position == 0 ? 0 : bar.getChildCount());
        ((LinearLayout.LayoutParams) tip.getLayoutParams()).weight = position == 1 ? 0 : 1;
        tip.setVisibility(position == 1 ? GONE : VISIBLE);
        bar.setGravity(position == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        tip.requestLayout();
    }

    private void showPoints() {
        int current = pager.getCurrentItem();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        points.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            View v = new View(getContext());
            v.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            points.addView(v, lp);
        }
        tip.setText(tips != null && current < tips.size() ? tips.get(current) : "");
    }

    private void schedule() {
        removeCallbacks(next);
        if (data.size() > 1 && isAttachedToWindow()) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
