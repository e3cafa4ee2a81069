/*
 * Holds a ListView of search results, 248dp tall and pinned to the bottom, with an empty-state
 * message of the same size and position. It serves as the adapter's SelectPointListener: row and
 * name clicks look up the SearchResult, pass it to the PointListener callback and highlight that
 * row. setResults copies the given list into the list it shares with the adapter, and switches
 * between the adapter and the empty view.
 */
package com.evvavio.views.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(16)
public class DXSearchResultListView extends RelativeLayout implements SelectPointListener {
	protected int  	listViewId = 251723781;
	ListView listView = null;
	private DXSearchResultAdapter adapter = null;
	/**
	 * The adapter is given this same instance, so clearing and refilling it here also changes the
	 * adapter's data.
	 */
	private ArrayList<SearchResult> results = new ArrayList<SearchResult>(); 
	private TextView emptyView;
	
	protected PointListener callback;

	public DXSearchResultListView(Context context) {
		super(context);
		initViews();
	}
	
	public void initViews() {
		Context context = getContext();
		adapter = new DXSearchResultAdapter(context);
		adapter.setListener(this);
		this.listView = new ListView(context);
		
		listView.setId(listViewId);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(Color.WHITE);

		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(248));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(listView, lp);
		
		emptyView = new TextView(context);
		emptyView.setText("没有查到相关结果");
		emptyView.setVisibility(View.GONE);
		emptyView.setTextColor(ViewUtils.themeColor);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setBackgroundColor(ViewUtils.backgroundColor);
		emptyView.setTextSize(20);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(248));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(emptyView, lp2);
	}

	@Override
	public void onPointNameClick(int position) {
		// Without a callback the click does nothing, not even the highlight.
		if (callback == null) {
			return;
		}
		SearchResult result = results.get(position);
		callback.onPointCleared(result);
		
		highlightItem(position);
	}
	
	public void setCallback(PointListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Copies the items instead of keeping the caller's list, and resets the highlight to the first
	 * row.
	 */
	public void setResults(List<SearchResult> results) {
		this.results.clear();
		adapter.setSelectedPosition(0);
		this.results.addAll(results);
		adapter.setResults(this.results);
		int length = results.size();
		// With no results the adapter is detached, and ListView shows its empty view whenever it
		// has no adapter.
		if (length < 1) {
			this.listView.setAdapter(null);
			this.listView.setEmptyView(emptyView);
		} else {
			this.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onPointRowClick(int position) {
		if (callback == null) {
			return;
		}
		SearchResult result = results.get(position);
		callback.onPointSelected(result);
		highlightItem(position);
	}
	
	public void selectPosition(int position) {
		// setSelection scrolls the list without changing the adapter's highlighted row.
		listView.setSelection(position);
	}
	
	public void highlightItem(int position) {
		adapter.setSelectedPosition(position);
		// post defers the scroll to the view's message queue, so it runs after the
		// notifyDataSetChanged call below even though it is queued first.
		listView.post(new ScrollToPositionTask(this, position));
		adapter.notifyDataSetChanged();
	}
}
