/*
 * Draws a rounded white search bar with one horizontal row: back icon, divider, tappable hint
 * area, another divider and search icon. Each of the three tappable parts gets its own listener
 * object built with this view. A SearchViewListener can be stored through setListener, and setHint
 * changes the text shown in the hint area.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.utlis.ViewUtils;

@SuppressLint("NewApi")
public class DXSearchView extends RelativeLayout {
	protected int bgColor = Color.WHITE;
	protected int minHeight = 44;
	/**
	 * Fixed ids, set in initViews on the bar, the back icon and the search icon.
	 */
	protected int layoutId =251723779;
	protected int backButtonId = 251789313;
	protected int inputId =251789314;
	protected int searchButtonId = 251789316;
	/**
	 * Public and mutable. hint takes its value when each instance is constructed, so a change
	 * affects only views created afterwards.
	 */
	public static String defaultHint = "请输入要查询的目的地";
	protected String hint = defaultHint;
	private TextView hintView;

	public DXSearchView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Called from the constructor. hintView is created here, so setHint works only after this has
	 * run.
	 */
	public void initViews() {
		Context context = getContext();
		RelativeLayout searchBack = new RelativeLayout(context);
		searchBack.setId(layoutId);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(ViewUtils.dip2px(10));
		drawable.setColor(Color.parseColor("#ffffff"));
		searchBack.setBackground(drawable);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				ViewUtils.dip2px(40));
		lp.setMargins(ViewUtils.dip2px(10),ViewUtils.dip2px(10),ViewUtils.dip2px(10),ViewUtils.dip2px(10));
		// The bar's RelativeLayout params, including its 10dp margins, are set on the view itself.
		// The later addView(searchBack) call passes no params, so these are used.
		searchBack.setLayoutParams(lp);
		
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		
		searchBack.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		
		ImageView backButton = new ImageView(context);
		backButton.setId(this.backButtonId);
		backButton.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("go_back_gray_3x.png"));
		backButton.setOnClickListener(new SearchViewCloseListener(this));
		LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewUtils.dip2px(20), ViewUtils.dip2px(20));
		itemLp.setMargins(ViewUtils.dip2px(8), ViewUtils.dip2px(10), ViewUtils.dip2px(8), ViewUtils.dip2px(10));

		container.addView(backButton, itemLp);

		RelativeLayout searchDivider1 = new RelativeLayout(context);
        searchDivider1.setBackgroundColor(Color.parseColor("#FFC4C4C4"));
        searchDivider1.setPadding(0, ViewUtils.dip2px(10), 0, ViewUtils.dip2px(10));
        itemLp = new LinearLayout.LayoutParams(ViewUtils.dip2px(1), LayoutParams.MATCH_PARENT);
        itemLp.setMargins(0, ViewUtils.dip2px(7), 0, ViewUtils.dip2px(7));

        container.addView(searchDivider1, itemLp);

		LinearLayout buttonPanel = new LinearLayout(context);
		buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
		// Weight 2 gives the hint area the row's spare width between the fixed-size icons and
		// dividers.
		container.addView(buttonPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2));

		hintView = new TextView(context);
		hintView.setText(hint);
		hintView.setTextColor(Color.rgb(153,153,153));
		hintView.setTextSize(16);
		hintView.setGravity(Gravity.CENTER);
		// A tap anywhere in the hint area, not only on the text, goes to SearchViewClearListener.
		buttonPanel.setOnClickListener(new SearchViewClearListener(this));
		itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemLp.setMargins(ViewUtils.dip2px(8), ViewUtils.dip2px(10), ViewUtils.dip2px(8), ViewUtils.dip2px(10));

		buttonPanel.addView(hintView, itemLp);

		RelativeLayout searchDivider = new RelativeLayout(context);
		searchDivider.setBackgroundColor(Color.parseColor("#FFC4C4C4"));
		searchDivider.setPadding(0, ViewUtils.dip2px(10), 0, ViewUtils.dip2px(10));
		itemLp = new LinearLayout.LayoutParams(ViewUtils.dip2px(1), LayoutParams.MATCH_PARENT);
		itemLp.setMargins(0, ViewUtils.dip2px(7), 0, ViewUtils.dip2px(7));

		container.addView(searchDivider, itemLp);

		ImageView searchButton = new ImageView(context);
		searchButton.setId(searchButtonId);
		searchButton.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("search_icon_blue.png"));

		searchButton.setOnClickListener(new SearchViewClickListener(this));

		itemLp = new LinearLayout.LayoutParams(ViewUtils.dip2px(20), ViewUtils.dip2px(20));
		itemLp.setMargins(ViewUtils.dip2px(8),ViewUtils.dip2px(10),ViewUtils.dip2px(8),ViewUtils.dip2px(10));
		container.addView(searchButton, itemLp);

		this.addView(searchBack);
	}
	

	protected SearchViewListener listener;

	
	public void setListener(SearchViewListener listener) {
		this.listener = listener;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
		// Updates both the stored hint returned by getHint and the visible text.
		hintView.setText(this.hint);
	}
	
	public String getHint() {

		return hint;
	}


}
