/*
 * Supplies ListView rows for a list of SearchResult objects. Each new row gets a pin icon, a
 * column with title and detail text, and a route button area on the right. The title, detail and
 * container views are stored in a SearchResultViewHolder, and the holder is told the row's
 * position. The selected position and the SelectPointListener are kept here with accessors, and
 * DXSearchResultListView sets both.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;

/**
 * Builds search result rows in code. Each row's panel carries its SearchResultViewHolder as its tag, so
 * recycled rows are rebound rather than rebuilt.
 */
@SuppressLint("NewApi")
public class DXSearchResultAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so getCount is 0 until setResults is called. It must not be null,
	 * because getCount and getItem call it directly.
	 */
	ArrayList<SearchResult> results;
	SelectPointListener listener;
	/**
	 * Defaults to the first row. Within this class only setSelectedPosition changes it.
	 */
	private int selectedPosition = 0;
	private Context context;
	
	
	public DXSearchResultAdapter(Context context) {
		this.context = context;
		results = new ArrayList<SearchResult>();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setListener(SelectPointListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Stores the reference without notifying observers, so the caller must call
	 * notifyDataSetChanged for the ListView to redraw.
	 */
	public void setResults(ArrayList<SearchResult> results) {
		this.results = results;
	}

	public SelectPointListener getListener() {
		return listener;
	}

	@Override
	public int getCount() {

		return results.size();
	}

	@Override
	public Object getItem(int position) {

		return results.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so an id does not follow its item when the list is
		// reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		SearchResultViewHolder viewholder = null;
		// Only a convertView built by this method may come back here, since the else branch reads
		// its tag as a SearchResultViewHolder.
		if (convertView == null) {
			LinearLayout panel = new LinearLayout(context);
			int pad = ViewUtils.dip2px(5);

			LinearLayout searchResultLayout = new LinearLayout(context);
			searchResultLayout.setGravity(Gravity.CENTER);
			searchResultLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0,ViewUtils.dip2px(3),0,ViewUtils.dip2px(3));
			panel.addView(searchResultLayout,lp);

			// The pin bitmap is requested each time a row is built, not once per adapter.
			Bitmap bitmap = AssetBitmapLoader.getInstance().loadBitmap("select_poi_3x.png");

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			lp = new LinearLayout.LayoutParams(ViewUtils.dip2px(16),ViewUtils.dip2px(16));
			lp.setMargins(ViewUtils.dip2px(15),0,ViewUtils.dip2px(5),0);
			searchResultLayout.addView(imageView,lp);

			LinearLayout textPanel = new LinearLayout(context);
			textPanel.setGravity(Gravity.CENTER_HORIZONTAL);
			textPanel.setOrientation(LinearLayout.VERTICAL);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 6 gives the text column all of the row's spare width, which pushes the route
			// button area to the right edge.
			lp.weight = 6;
			lp.setMargins(pad, pad, pad, pad);
			searchResultLayout.addView(textPanel,lp);

			TextView textView = new TextView(context);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextSize(16);
			textView.setTextColor(Color.BLACK);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, pad, 0, pad);
			lp.gravity = Gravity.LEFT;
			textPanel.addView(textView,lp);

			TextView detailView = new TextView(context);
			detailView.setTextSize(12);
			detailView.setSingleLine(true);
			detailView.setEllipsize(TextUtils.TruncateAt.END);
			detailView.setTextColor(Color.DKGRAY);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT;
			textPanel.addView(detailView,lp);


			// These position tags are written only when the row is built. A recycled row keeps the
			// tag of the position it was first built for.
			textPanel.setTag(position);

			LinearLayout btlayout = new LinearLayout(context);
			btlayout.setTag(position);
			btlayout.setGravity(Gravity.RIGHT);
			btlayout.setPadding(pad, 0, pad, 0);
			btlayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0,0,ViewUtils.dip2px(20),0);
			searchResultLayout.addView(btlayout,layoutParams);

			ImageView btImageView = new ImageView(context);

			btImageView.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("poi_path_3x.png"));
            LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(ViewUtils.dip2px(15),ViewUtils.dip2px(15));
			btlp.gravity = Gravity.CENTER_VERTICAL;
			btlayout.addView(btImageView,btlp);

            TextView imageButtonTextView = new TextView(context);


			imageButtonTextView.setText("路线");
			imageButtonTextView.setTextColor(Color.WHITE);
			imageButtonTextView.setIncludeFontPadding(false);
			imageButtonTextView.setTextSize(14);
			imageButtonTextView.setBackground(null);



			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(pad, pad, pad, pad);
			lp.gravity = Gravity.CENTER_VERTICAL;
			btlayout.addView(imageButtonTextView, lp);

			panel.setClickable(true);

			// The holder is handed the incoming convertView, which is null on this path.
			viewholder = new SearchResultViewHolder(this, convertView);

			viewholder.container = searchResultLayout;
			viewholder.title = textView;
			viewholder.detail = detailView;

			panel.setTag(viewholder);
			convertView = panel;
		} else {
			viewholder = (SearchResultViewHolder) convertView.getTag();
		}

		// bind receives the current position on both paths, so a recycled row is rebound rather
		// than keeping its old position.
		viewholder.bind(position);
		return convertView;
	}

}
