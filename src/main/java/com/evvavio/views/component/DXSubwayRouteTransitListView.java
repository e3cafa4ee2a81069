/*
 * Shows a set of transit routes as swipeable pages with one dot per route, above a row holding
 * simulate and start-navigation buttons. It switches between three states: loading spinner, text
 * message, or the pager. clear returns to the spinner, showMessage shows text, and setRoutes
 * rebuilds the pages and dots and reveals the pager. The view registers itself as the pager's
 * page-change listener, so onPageSelected moves the highlighted dot and reports the newly selected
 * and the previously selected route to the selection listener. pageViews, the dots in
 * indicatorContainer and routes stay index-aligned, with one entry per route.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 换车信息列表
 */
@SuppressLint("NewApi")
public class DXSubwayRouteTransitListView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Held by reference. clear empties this same list, which is the caller's own list when it came
     * from setRoutes or from the constructor.
     */
    List<RouteInfo> routes = null;
    /**
     * One page layout per route, in route order; buildPages fills it.
     */
    List<LinearLayout> pageViews = null;
    RoutePager pager = null;
    LinearLayout indicatorContainer = null;
    LinearLayout pagerContainer = null;
    private TextView messageView = null;
    private ProgressBar progressBar = null;
    /**
     * Index of the highlighted dot. It is -1 until buildPages runs with at least one route, and
     * then 0.
     */
    int currentPage = -1;
    /**
     * Receives the new route first and the previous one second whenever a page is selected.
     */
    RouteInfoListener selectionListener = null;

    public DXSubwayRouteTransitListView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * Stores the list but builds no pages; the pages appear only after setRoutes.
     */
    public DXSubwayRouteTransitListView(Context context, List<RouteInfo> infoList) {
        super(context);
        routes = infoList;
        initLayout();
    }

    /**
     * Children are added in this order: message, spinner, then the wrapper holding the pager. The
     * spinner starts visible and the other two hidden, which is the loading state.
     */
    private void initLayout() {
        setGravity(Gravity.CENTER_VERTICAL);

        messageView = new TextView(this.getContext());
        LayoutParams linearLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLp.gravity = Gravity.CENTER;
        int v = ViewUtils.dp(15);
        linearLp.setMargins(v, v, v, v);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        messageView.setTextSize(16);
        // Bold, accent-coloured text, so a message stands out in the space the routes would
        // otherwise fill.
        messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD);
        messageView.setTextColor(ViewUtils.accentColor);

        this.addView(messageView, linearLp);

        v = ViewUtils.dp(3);
        progressBar = new ProgressBar(this.getContext());
        linearLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLp.gravity = Gravity.CENTER;
        // Fourteen times the 3dp unit, about 42dp, sets the spinner's height.
        linearLp.height = v * 14;
        progressBar.setVisibility(View.VISIBLE);
        this.addView(progressBar, linearLp);

        LinearLayout wrapper = new LinearLayout(this.getContext());
        wrapper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(wrapper);

        pagerContainer = new LinearLayout(this.getContext());
        pagerContainer.setOrientation(LinearLayout.VERTICAL);
        // Hidden until setRoutes reveals it.
        pagerContainer.setVisibility(View.GONE);
        LayoutParams rLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wrapper.addView(pagerContainer, rLp);

        int margin = ViewUtils.dp(5);
        // Set after the first children are added. It takes effect only at layout, so the vertical
        // stacking still applies to them.
        this.setOrientation(LinearLayout.VERTICAL);
        pager = new RoutePager(this, this.getContext());
        // This view is the page-change listener, which is how swipes reach onPageSelected.
        pager.setOnPageChangeListener(this);
        rLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rLp.setMargins(margin, margin, margin, margin);
        pagerContainer.addView(pager, rLp);

        indicatorContainer = new LinearLayout(this.getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        linearLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorContainer.setGravity(Gravity.CENTER);
        pagerContainer.addView(indicatorContainer, linearLp);

        LinearLayout buttonRow = new LinearLayout(this.getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        margin = ViewUtils.dp(4);
        buttonRow.setPadding(0, margin, 0, margin);
        rLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rLp.gravity = Gravity.BOTTOM;
        pagerContainer.addView(buttonRow, rLp);

        LinearLayout routeDetailLinear = new LinearLayout(this.getContext());
        routeDetailLinear.setOrientation(LinearLayout.HORIZONTAL);
        routeDetailLinear.setGravity(Gravity.CENTER_VERTICAL);
        routeDetailLinear.setClickable(true);
        LinearLayout.LayoutParams routeDetailLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dp(40), 0.333f);
        routeDetailLayoutParams.setMargins(ViewUtils.dp(3), ViewUtils.dp(2), ViewUtils.dp(3), ViewUtils.dp(2));
        ImageView imageView = new ImageView(this.getContext());
        imageView.setImageBitmap(AssetBitmapLoader.getInstance().load("route_detailed_3x.png"));
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dp(16), ViewUtils.dp(16));
        imageViewLayoutParams.setMargins(ViewUtils.dp(10), 0, ViewUtils.dp(5), 0);
        routeDetailLinear.addView(imageView, imageViewLayoutParams);
        TextView routeDetailTextView = new TextView(this.getContext());
        routeDetailTextView.setText("路线详情");
        routeDetailTextView.setTextSize(16);
        routeDetailTextView.setTextColor(ViewUtils.textColor);
        routeDetailLinear.addView(routeDetailTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        routeDetailLinear.setOnClickListener(new RouteTransitClickListener(this));

        LinearLayout simulateLinear = new LinearLayout(this.getContext());
        simulateLinear.setOrientation(LinearLayout.HORIZONTAL);
        simulateLinear.setClickable(true);
        // Both buttons added to the row use the same 0.333 weight, so they share the row's spare
        // width evenly.
        LinearLayout.LayoutParams simulateLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dp(40), 0.333f);
        simulateLayoutParams.setMargins(ViewUtils.dp(3), ViewUtils.dp(2), ViewUtils.dp(3), ViewUtils.dp(2));
        simulateLinear.setBackground(ViewUtils.roundedBackground(ViewUtils.lightColor, ViewUtils.dp(20), 1, ViewUtils.primaryColor));
        simulateLinear.setGravity(Gravity.CENTER);
        TextView simulateTextView = new TextView(this.getContext());
        simulateTextView.setText("模拟导航");
        simulateTextView.setTextSize(18);
        simulateTextView.setTextColor(ViewUtils.primaryColor);
        simulateLinear.addView(simulateTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        simulateLinear.setOnClickListener(new NaviSimulateClickListener(this));
        buttonRow.addView(simulateLinear, simulateLayoutParams);

        LinearLayout naviLinear = new LinearLayout(this.getContext());
        naviLinear.setOrientation(LinearLayout.HORIZONTAL);
        naviLinear.setGravity(Gravity.CENTER);
        naviLinear.setClickable(true);
        LinearLayout.LayoutParams naviLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dp(40), 0.333f);
        naviLayoutParams.setMargins(ViewUtils.dp(3), ViewUtils.dp(2), ViewUtils.dp(3), ViewUtils.dp(2));
        naviLinear.setBackground(ViewUtils.roundedBackground(ViewUtils.primaryColor, (float) ViewUtils.dp(20)));
        ImageView naviImageView = new ImageView(this.getContext());
        naviImageView.setImageBitmap(AssetBitmapLoader.getInstance().load("startNavi_3x.png"));
        LinearLayout.LayoutParams naviImageLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dp(18), ViewUtils.dp(18));
        naviLinear.addView(naviImageView, naviImageLayoutParams);
        TextView naviTextView = new TextView(this.getContext());
        naviTextView.setText("开始导航");
        naviTextView.setTextSize(18);
        naviTextView.setTextColor(ViewUtils.lightColor);
        naviLinear.addView(naviTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        naviLinear.setOnClickListener(new NaviClickListener(this));
        buttonRow.addView(naviLinear, naviLayoutParams);
    }

    /**
     * With no routes, no adapter is attached and the pager keeps whatever adapter it had before.
     */
    private void setupPager() {
        if (routes.size() != 0) {
            this.pager.setAdapter(new RouteTransitPagerAdapter(this));
            this.pager.setCurrentItem(0);
        }
    }

    /**
     * Appends to indicatorContainer without removing anything, so clear must have emptied it
     * first, as setRoutes ensures.
     */
    private void buildPages() {
        pageViews = new ArrayList<>();
        // Each page stacks a bold black subtitle above a smaller grey title, both centred.
        for (int i = 0; i < routes.size(); i++) {
            RouteInfo route = routes.get(i);

            LinearLayout pageView = new LinearLayout(this.getContext());
            pageView.setOrientation(LinearLayout.VERTICAL);

            TextView subtitleView = new TextView(this.getContext());
            subtitleView.setText(route.subtitle);
            subtitleView.setTextColor(Color.BLACK);
            subtitleView.setTextSize(16);
            subtitleView.setTypeface(subtitleView.getTypeface(), Typeface.BOLD);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;

            pageView.addView(subtitleView, lp);

            TextView titleView = new TextView(this.getContext());
            titleView.setText(route.title);
            titleView.setTextSize(14);
            titleView.setTextColor(Color.GRAY);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.topMargin = ViewUtils.dp(5);

            pageView.addView(titleView, lp);
            pageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            pageViews.add(pageView);
        }

        int margin = ViewUtils.dp(6);
        // One LayoutParams instance is shared by every dot: 6dp square, with 6dp on each side.
        LinearLayout.LayoutParams eLp = new LinearLayout.LayoutParams(margin, margin);
        eLp.gravity = Gravity.CENTER;
        eLp.leftMargin = margin;
        eLp.rightMargin = margin;

        for (int i = 0; i < routes.size(); i++) {
            int color = ViewUtils.inactiveColor;
            // The first dot starts highlighted and currentPage is set to match. With an empty list
            // neither happens, and currentPage keeps its old value.
            if (i == 0) {
                this.currentPage = 0;
                color = ViewUtils.accentColor;
            }

            ColorCircleView indicator = new ColorCircleView(this, this.getContext(), color);
            // Dots start disabled; onPageSelected enables the one it highlights.
            indicator.setEnabled(false);
            indicatorContainer.addView(indicator, eLp);
        }
    }

    /**
     * Returns to the loading state: spinner shown, pager and message hidden. It also empties the
     * held routes list itself and the page list, and removes all dots.
     */
    public void clear() {
        if (routes != null) {
            routes.clear();
        }

        progressBar.setVisibility(View.VISIBLE);
        pagerContainer.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        messageView.setText("");
        if (pageViews != null) {
            pageViews.clear();
            RouteTransitPagerAdapter pa = ((RouteTransitPagerAdapter) this.pager.getAdapter());
        }

        // Without this, the next buildPages would append new dots after the old ones, and dot
        // indices would no longer match page indices.
        indicatorContainer.removeAllViewsInLayout();
    }

    /**
     * Indices at or beyond the page count are ignored. Calling onPageSelected directly updates the
     * dots and notifies the listener along with the pager move.
     */
    public void setCurrentPage(int index) {

        if (index < this.pageViews.size()) {
            this.pager.setCurrentItem(index);
            onPageSelected(index);
        }
    }

    public void setSelectionListener(RouteInfoListener l) {
        this.selectionListener = l;
    }

    /**
     * Hides the spinner and the pager so that only the text shows; the routes and pages stay as
     * they were.
     */
    public void showMessage(String text) {
        this.messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.GONE);
        this.messageView.setText(text);
    }

    /**
     * clear() runs first; a list instance passed again is kept out of it, so its routes stay for
     * the pages. Pages and dots must exist before the adapter is attached and page 0 is selected.
     */
    public void setRoutes(List<RouteInfo> routes) {
        if (this.routes == routes) {
            this.routes = null;
        }
        this.clear();
        this.routes = routes;
        this.buildPages();
        this.setupPager();
        // Routes are loaded: the spinner and message are hidden and the pager is shown.
        messageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Required by the page-change interface; scroll progress is not used here or in the method
     * below.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the position into the page range, clears the old dot, highlights the new one, notifies
     * the listener, and only then updates currentPage.
     */
    @Override
    public void onPageSelected(int position) {
        int size = this.pageViews.size();
        // Wraps the position into range; for example, position 5 with 3 pages gives 2.
        position = position % size;
        //将以前的取消掉
        ColorCircleView v = ((ColorCircleView) indicatorContainer.getChildAt(this.currentPage));
        v.setColor(ViewUtils.inactiveColor);
        //把选中的标记起来
        indicatorContainer.getChildAt(position).setEnabled(true);
        v = ((ColorCircleView) indicatorContainer.getChildAt(position));
        v.setColor(ViewUtils.accentColor);
        // Called before currentPage is updated, so the second argument is still the previously
        // selected route. Moving from page 0 to page 2, for example, passes routes 2 and 0.
        if (this.selectionListener != null) {
            this.selectionListener.onRouteChanged(this.routes.get(position), this.routes.get(this.currentPage));
        }

        // Must come last; placing it above the callback would make both arguments the same route.
        this.currentPage = position;
    }
}
