/*
 * Shows one of three states at a time (a centred message, a progress spinner or route content) by
 * switching their visibility, and showLoading, setRoutes and showMessage each switch to one of
 * them. setRoutes fills a horizontal strip with one RouteOptionView per route, separated by thin
 * vertical dividers, and makes this view the click handler of each option. Selection is held in
 * selectedItem: selectItem picks an option by list index and onClick picks the tapped one. Both
 * then deselect the previous option, select the new one and report the route list and the chosen
 * item's sortKey to the RouteTransitCallback. Under the strip, a bar holds two navigation buttons
 * whose clicks go to listener objects built with this view.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.utlis.ViewUtils;

import java.util.List;

@SuppressLint("NewApi")
public class DXRouteTransitListView extends LinearLayout implements View.OnClickListener {
	/**
	 * Holds the same list instance given to the constructor or setRoutes, not a copy, so clearing
	 * it in showLoading also empties the caller's list.
	 */
	private List<RouteTransitItem> routeList = null;
	/**
	 * The option currently marked selected. It stays null until selectItem first succeeds, and
	 * onClick ignores taps while it is null.
	 */
	private RouteOptionView selectedItem = null;
	private LinearLayout itemContainer = null;
	private ProgressBar progressBar = null;
	private LinearLayout bottomBar = null;
	private LinearLayout contentLayout = null;
	private RouteTransitCallback listener = null;
	private TextView messageView = null;
	
	public DXRouteTransitListView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * initViews must run before setRoutes, because setRoutes adds options to itemContainer and
	 * initViews creates it.
	 */
	public DXRouteTransitListView(Context context, List<RouteTransitItem> routeList) {
		super(context);
		this.routeList = routeList;
		initViews();
		setRoutes(routeList);
	}

	/**
	 * Builds the fixed view tree once. messageView, progressBar and contentLayout go straight into
	 * this view, and itemContainer, a 1-pixel horizontal divider and bottomBar go into
	 * contentLayout in that order. The spinner keeps its default visible state while the message
	 * and content start hidden, so a new view starts in the loading state.
	 */
	public void initViews() {
        setFocusable(true);
        setClickable(true);
		messageView = new TextView(getContext());
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		int pad = ViewUtils.dip2px(15);
		lp1.setMargins(pad, pad, pad, pad);
		messageView.setGravity(Gravity.CENTER);
		messageView.setVisibility(View.GONE);
		
		messageView.setTextSize(16);
		messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD);
		messageView.setTextColor(ViewUtils.messageTextColor);
		addView(messageView, lp1);
		int ph = ViewUtils.dip2px(3);
		progressBar = new ProgressBar(getContext());
		// The height is fourteen times the pixel size of 3dp, roughly 42dp.
		lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 14*ph);
		lp1.gravity = Gravity.CENTER_VERTICAL;
		addView(progressBar, lp1);
		
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(VERTICAL);
		contentLayout.setVisibility(View.GONE);
		LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		addView(contentLayout, containerLayoutParams);
		
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(HORIZONTAL);
		itemContainer.setClickable(true);
		// Weight 1 lets the option strip take the space left in contentLayout after the divider
		// and the bottom bar.
		lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		pad = ViewUtils.dip2px(5);
		lp1.setMargins(0, pad, 0, 0);
		contentLayout.addView(itemContainer, lp1);
		
		
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(HORIZONTAL);
        lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundColor(ViewUtils.dividerColor);
        contentLayout.addView(view, lp1);


		bottomBar = new LinearLayout(getContext());
		bottomBar.setOrientation(HORIZONTAL);
		bottomBar.setPadding(0, ViewUtils.dip2px(4), 0, ViewUtils.dip2px(4));
		contentLayout.addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// The detail button is prepared but not placed in the bottom bar.
		LinearLayout detailButton = new LinearLayout(getContext());
		detailButton.setOrientation(HORIZONTAL);
		detailButton.setGravity(Gravity.CENTER_VERTICAL);
		detailButton.setClickable(true);
		LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				ViewUtils.dip2px(40), 0.333f);
		dlp.setMargins(ViewUtils.dip2px(3),ViewUtils.dip2px(2),ViewUtils.dip2px(3),ViewUtils.dip2px(2));

		ImageView itemView = new ImageView(getContext());

		itemView.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("route_detailed_3x.png"));
		LayoutParams itemLp = new LayoutParams(ViewUtils.dip2px(16),ViewUtils.dip2px(16));
		itemLp.setMargins(ViewUtils.dip2px(10),0,0,0);

		detailButton.addView(itemView, itemLp);

		TextView itemTextView = new TextView(getContext());
		itemTextView.setText("路线详情");
		itemTextView.setTextSize(16);
		itemTextView.setTextColor(ViewUtils.detailTextColor);
		detailButton.addView(itemTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		detailButton.setOnClickListener(new IdleClickListener(this));

		LinearLayout simulationBtn = new LinearLayout(getContext());
		simulationBtn.setOrientation(HORIZONTAL);
		simulationBtn.setClickable(true);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				ViewUtils.dip2px(40), 0.333f);
		slp.setMargins(ViewUtils.dip2px(3),ViewUtils.dip2px(2),ViewUtils.dip2px(3),ViewUtils.dip2px(2));

		// Outlined in themeColor with a 20dp corner radius, while the navigation button below is
		// filled with themeColor and its label is drawn in backgroundColor.
		simulationBtn.setBackground(ViewUtils.createStrokeDrawable(ViewUtils.backgroundColor, ViewUtils.dip2px(20), 1, ViewUtils.themeColor));
		simulationBtn.setGravity(Gravity.CENTER);
		TextView simulationTx = new TextView(getContext());
		simulationTx.setText("模拟导航");
		simulationTx.setTextSize(18);
		simulationTx.setTextColor(ViewUtils.themeColor);
		simulationBtn.addView(simulationTx, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		simulationBtn.setOnClickListener(new SimulateClickListener(this));
		// Each button has weight 0.333 and bottomBar sets no weightSum, so the two buttons placed
		// here share its spare width equally.
		bottomBar.addView(simulationBtn, slp);

		LinearLayout naviButton = new LinearLayout(getContext());
		naviButton.setOrientation(HORIZONTAL);
		naviButton.setGravity(Gravity.CENTER);
		naviButton.setClickable(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				ViewUtils.dip2px(40), 0.333f);
		lp.setMargins(ViewUtils.dip2px(3),ViewUtils.dip2px(2),ViewUtils.dip2px(3),ViewUtils.dip2px(2));

		naviButton.setBackground(ViewUtils.createRoundDrawable(ViewUtils.themeColor,
				(float) ViewUtils.dip2px(20)));

		ImageView largeImageView = new ImageView(getContext());

		largeImageView.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("startNavi_3x.png"));
		naviButton.addView(largeImageView, new LayoutParams(ViewUtils.dip2px(18), ViewUtils.dip2px(18)));

		TextView naviBtText = new TextView(getContext());
		naviBtText.setText("开始导航");
		naviBtText.setTextSize(18);
		naviBtText.setTextColor(ViewUtils.backgroundColor);
		naviButton.addView(naviBtText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		naviButton.setOnClickListener(new RouteTransitNaviClickListener(this));
		bottomBar.addView(naviButton, lp);


	}
	
	/**
	 * Position is the route's index in the list. A divider follows every route but the last in
	 * itemContainer, so route i sits at child 2*i. With three routes there are five children. An
	 * out-of-range position returns without selecting anything or notifying the listener.
	 */
	public void selectItem(int position) {		
		int len = itemContainer.getChildCount();
		if (position >=0 && position * 2 < len) {
			if (selectedItem != null) {
				selectedItem.setSelected(false);
			}
			selectedItem = (RouteOptionView) itemContainer.getChildAt(position * 2);
		} else {
			return;
		}
		selectedItem.setSelected(true);
		if (listener != null) {
			// The callback gets the whole route list and the chosen item's sortKey, not its index.
			listener.onItemsChanged(routeList, selectedItem.getItem().sortKey);
		}

	}
	
	public void setOnRouteSelectListener( RouteTransitCallback listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Switches to the message state. The routes are hidden but stay in itemContainer until the
	 * next setRoutes or showLoading.
	 */
	public void showMessage(String error) {
		messageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		messageView.setText(error);
	}
	
	/**
	 * Rebuilds the strip from scratch: n routes give n options and n-1 dividers, so two routes
	 * give option, divider, option. A null list leaves the strip empty but still switches to the
	 * content state.
	 */
	public void setRoutes(List<RouteTransitItem> routeList) {
		int pad = ViewUtils.dip2px(3);
		this.routeList = routeList;
		itemContainer.removeAllViewsInLayout();
		if (this.routeList == null) {
		} else {
			for(int index = 0 ; index < routeList.size(); index++) {
				RouteTransitItem routeItem = routeList.get(index);
				RouteOptionView itemView = new RouteOptionView(this, getContext(), routeItem);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
				lp.setMargins(pad, ViewUtils.dip2px(1), pad, pad);
				// Option ids run from 0 to n-1 in list order.
				itemView.setId(index);
				itemView.setOnClickListener(this);
				itemContainer.addView(itemView, lp);
				// No divider follows the last route, which keeps the child count at 2n-1.
				if (index < routeList.size() - 1) {
					LinearLayout view = new LinearLayout(getContext());
					view.setOrientation(VERTICAL);
					lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
					view.setBackgroundColor(ViewUtils.dividerColor);
					lp.setMargins(0, ViewUtils.dip2px(6), 0, ViewUtils.dip2px(6));
					itemContainer.addView(view, lp);
				}
			}

		}

		progressBar.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
	}
	
	/**
	 * Switches to the loading state and drops the current routes. The stored list is cleared in
	 * place and the strip emptied, while selectedItem keeps its last reference.
	 */
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		messageView.setText("");
        if (routeList != null) {
            routeList.clear();
        }
		itemContainer.removeAllViewsInLayout();
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until selectItem has chosen an option, because there is no previous
		// option to deselect.
		if (selectedItem == null) {
			return;
		}
		
		selectedItem.setSelected(false);
		// In setRoutes only route options get this view as their click handler, and the cast
		// depends on that.
		selectedItem = (RouteOptionView) v;
		selectedItem.setSelected(true);
		
		if (listener != null) {
			listener.onItemsChanged(routeList, selectedItem.getItem().sortKey);
		}
		
	}

}
