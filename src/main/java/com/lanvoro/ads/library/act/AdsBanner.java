/*
 * Shows a carousel of banner images built on XBanner, with a title line and a dot indicator drawn
 * by this class rather than by XBanner. initAdsBanner loads the ads for one slot type from
 * Database. setBannerContent mixes those ads into caller-supplied items at a 1-based position and
 * returns the total count. The merged list in contents drives image binding, the dots, the title
 * and click handling. A BannerType event on EventBus for the same type reloads the ads and
 * rebuilds the merged list from the stored advertOrder and commentContents.
 */
package com.lanvoro.ads.library.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvoro.ads.library.R;
import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.lanvoro.ads.library.request.AdsClickRequest;
import com.lanvoro.ads.library.request.AdsShowRequest;
import com.lanvoro.ads.library.utils.BannerType;
import com.lanvoro.ads.library.utils.Database;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdsBanner extends FrameLayout {

    protected View rootView;
    private Context context;
    private TextView title;
    private XBanner banner;
    protected LinearLayout points;
    /**
     * Items actually displayed; positions from XBanner index into this list for binding, clicks
     * and titles.
     */
    private ArrayList<AdsBeanBanner> contents = new ArrayList();
    /**
     * Ads most recently loaded by initAdsBanner; setBannerContent merges whatever is here, so
     * calling initAdsBanner first is what gets ads into the mix.
     */
    private ArrayList<AdsBeanBanner> ads = new ArrayList();
    private int bannerPointDefult = R.drawable.selector_banner_poiint_default;
    private int bannerPointSelected = R.drawable.selector_banner_poiint_selected;
    private int time = 3000;
    private RequestOptions options;
    /**
     * Last measured width and the height derived from it in onMeasure; loadBanner reads h as the
     * minimum height of each page.
     */
    private int w;
    private int h;
    private String type = "";
    OnItemClickListener onItemClickListener;
    /**
     * Last page reported by onPageSelected, reused by setBannerPoint to redraw the dots.
     */
    private int viewpagerIndex;

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // height follows a 750:280 aspect ratio of the measured width
        this.w = getMeasuredWidth();
        this.h = w * 280 / 750;
        Log.i("AdsBanner", "初始化AdsBanner...." + this.h);
        // Refreshes the pages after h is recomputed, since the adapter's loadBanner sizes views
        // from h.
        banner.getViewPager().getAdapter().notifyDataSetChanged();
        // h is passed as an EXACTLY measure spec, so the frame takes the 750:280 height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registers at construction; the check avoids registering twice and
        // re-registers after a detach.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public AdsBanner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdsBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    /**
     * Builds the view tree and starts hidden; it becomes visible only once a content method finds
     * at least one item.
     */
    private void init() {
        removeAllViews();
        Log.i("AdsBanner", "初始化AdsBanner....");
        this.setBackgroundColor(Color.parseColor("#eeeeee"));
        options = new RequestOptions().placeholder(R.drawable.ads_banner_default).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ads_banner_default);
        EventBus.getDefault().register(this);
        setVisibility(View.GONE);
        rootView = View.inflate(context, R.layout.layout_ads_banner, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = (TextView) rootView.findViewById(R.id.title);
        banner = (XBanner) rootView.findViewById(R.id.banner);
        points = (LinearLayout) rootView.findViewById(R.id.points);
        invalidate();
    }

    public void setTitleView(int visibility) {
        title.setVisibility(visibility);
    }

    public void initXBanner(ArrayList<AdsBeanBanner> imgesUrl) {

        ViewTreeObserver vto2 = getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                AdsBanner.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        Log.i("wocad", getHeight() + "-----------");
        banner.invalidate();
        // XBanner's own indicator is hidden below because the points layout shows the position
        // instead.
        banner.setData(imgesUrl, null);
        banner.setPoinstPosition(1);
        banner.setPointsIsVisible(false);

        refreshAdapter();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // viewpagerIndex is the XBanner position, which pointsSelected folds into the dot
                // count with a modulo.
                viewpagerIndex = position;
                pointsSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Ad items open BrowserActivity when clickable or show a toast otherwise, and send
                // a click report either way; all other items go to the external listener if one is
                // set.
                AdsBeanBanner bean = contents.get(position);
                Log.i("AdsBanner", "点击:" + bean.getLink());
                if (bean.isAds()) {
                    if (bean.isClickEnable()) {
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("linkUrl", bean.getLink());
                        intent.putExtra("title","");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "不可点击", Toast.LENGTH_SHORT).show();
                    }
                    new AdsClickRequest(context, bean.getClickUrl(), "");
                } else {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(bean);
                }

            }
        });
    }

    private void refreshAdapter() {
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                Log.i("AdsBanner", "  height:" + h);
                // The frame, the banner and the page view all get h as their minimum height, so
                // pages bound before layout still reserve the aspect-ratio height.
                setMinimumHeight(h);
                banner.setMinimumHeight(h);
                view.setMinimumHeight(h);
                Log.i("AdsBanner", "AdsBanner height:" + getHeight());
                Log.i("AdsBanner", "banner height:" + banner.getHeight());
                Log.i("AdsBanner", "banner height:" + view.getHeight());
                final AdsBeanBanner bean = contents.get(position);
                String url = bean.getImageUrl();
                final ImageView image = (ImageView) view;

                Log.i("AdsBanner", "url:" + url);
                // A null or empty URL skips loading, so the view keeps whatever it last showed.
                if (url != null && !"".equals(url))
                    Glide.with(context)
                            .load(url)
                            .apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning true marks the failure as handled, so Glide does
                                    // not pass it on to the target; the placeholder set at request
                                    // start stays in place.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // An impression is reported for ad items each time an image
                                    // finishes loading, sent through AdsShowRequest to the bean's
                                    // click URL; returning false lets Glide still set the image.
                                    Log.i("AdsBanner", "曝光:" + bean.getClickUrl());
                                    if (bean.isAds()) {
                                        new AdsShowRequest(context, bean.getClickUrl(), "");
                                    }
                                    return false;
                                }
                            })
                            .into(image);
            }
        });
    }

    /**
     * Creates one dot per displayed item with a 5-pixel margin, then marks index 0 as selected.
     */
    private void initPoints(int size) {
        points.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView image = new ImageView(context);
            image.setBackgroundResource(R.drawable.selector_banner_poiint_default);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            points.addView(image, params);
            pointsSelected(0);
        }

    }

    /**
     * Folds any position into the dot range, e.g. 4 dots and position 5 give i = 1. It then
     * highlights that dot and shows that item's title. The dot row is shown only when there is
     * more than one item.
     */
    private void pointsSelected(int index) {
        if (contents != null && !contents.isEmpty())
            if (points.getChildCount() > 0) {
                int i = index % points.getChildCount();
                int n = points.getChildCount();
                for (int n1 = 0; n1 < n; n1++) {
                    ImageView image = (ImageView) points.getChildAt(n1);
                    image.setBackgroundResource(bannerPointDefult);
                    if (n1 == i) {
                        image.setBackgroundResource(bannerPointSelected);
                    }
                }
                if (n > 1)
                    points.setVisibility(View.VISIBLE);
                else
                    points.setVisibility(View.GONE);
                title.setText(contents.get(i).getTitle());
            }
    }

    /**
     * Applies new dot drawables at once to the page last selected.
     */
    public void setBannerPoint(int resourcedefult, int resourceSelected) {
        bannerPointDefult = resourcedefult;
        bannerPointSelected = resourceSelected;
        pointsSelected(viewpagerIndex);
    }

    /**
     * Prepends the loaded ads to whatever contents already holds, without clearing it. Dots are
     * rebuilt only when ads were found; the banner is then shown if anything is in contents.
     */
    public void initAdsBanner(String type) {
        this.type = type;
        ads.clear();
        ads.addAll(Database.getBanners(context, type).getList());
        if (ads != null && ads.size() > 0) {
            contents.addAll(0, ads);
            initPoints(contents.size());
        }

        if (contents.size() > 0)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
        initXBanner(contents);
    }

    /**
     * 1-based position of the ads within the caller's items, kept by setBannerContent for reuse
     * when a refresh event arrives.
     */
    int advertOrder;
    ArrayList<AdsBeanBanner> commentContents;

    /**
     * Time of the last accepted refresh, used to ignore events arriving within 1000 ms of it.
     */
    long lastRefreshTime = 0;

    /**
     * Handles BannerType events on the main thread. Only events whose type matches this banner's
     * non-empty type are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wifiChange(BannerType bannerType) {
        if (!type.equals(bannerType.type) || "".equals(type))
            return;
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        contents.clear();
        // Reloads ads for the type; the ads-only list this displays is then replaced by the merged
        // list below.
        initAdsBanner(type);
        int index = advertOrder - 1;
        if (commentContents == null) {
            commentContents = new ArrayList();
        }
        Log.i("AdsBanner", "------------------------------------");
        Log.i("AdsBanner", "广告位:" + type);
        Log.i("AdsBanner", "广告数量:" + ads.size());
        Log.i("AdsBanner", "广告位置:" + advertOrder);
        Log.i("AdsBanner", "推荐内容数量:" + commentContents.size());

        // Same merge as setBannerContent, using the stored caller items, which become an empty
        // list if none were supplied.
        if (commentContents != null) {
            contents.clear();
            contents.addAll(commentContents);
            if (ads != null && !ads.isEmpty()) {
                index = index < 0 ? 0 : index;
                // out-of-range positions fall back to before the last item
                int insertIndex = contents.size() - 1 >= 0 ? contents.size() - 1 : 0;
                index = index < contents.size() ? index : insertIndex;
                contents.addAll(index, ads);
            }
        }
        initPoints(contents.size());

        if (contents.size() > 0)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
        initXBanner(contents);
    }

    /**
     * Returns the number of items displayed, caller items plus ads. For example, advertOrder 3
     * with 5 caller items and 2 ads gives c0, c1, a0, a1, c2, c3, c4 and returns 7. Any exception
     * is swallowed, and the current size of contents is still returned.
     */
    public int setBannerContent(int advertOrder, ArrayList<AdsBeanBanner> commentContents) {
        try {
            int index = advertOrder - 1;
            this.advertOrder = advertOrder;
            // The field keeps the caller's reference even if it is null; only the local is swapped
            // for an empty list.
            this.commentContents = commentContents;
            if (commentContents == null) {
                commentContents = new ArrayList();
            }
            Log.i("AdsBanner", "-----------------------------------");
            Log.i("AdsBanner", "广告位:" + type);
            Log.i("AdsBanner", "广告数量:" + ads.size());
            Log.i("AdsBanner", "广告位置:" + advertOrder);
            Log.i("AdsBanner", "推荐内容数量:" + commentContents.size());
            contents.clear();
            contents.addAll(commentContents);
            if (ads != null && !ads.isEmpty()) {
                // An advertOrder of 0 or less puts the ads first. An index past the end puts them
                // before the last item, e.g. advertOrder 10 with 5 items inserts at 4. With no
                // caller items the list becomes just the ads.
                index = index < 0 ? 0 : index;
                int insertIndex = contents.size() - 1 >= 0 ? contents.size() - 1 : 0;
                index = index < contents.size() ? index : insertIndex;
                contents.addAll(index, ads);
            }
            initPoints(contents.size());
            if (contents.size() > 0)
                setVisibility(VISIBLE);
            else
                setVisibility(GONE);
            initXBanner(contents);
        } catch (Exception e) {
        }

        return contents.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Receives only non-ad items; ad clicks are handled inside the banner.
     */
    public interface OnItemClickListener {
        void onItemClick(AdsBeanBanner contentBean);
    }
}
