/*
 * Variant of the loading popup that replaces the parent's text-and-status layout with a single
 * full-screen panel showing an animated GIF from the app assets. buildLayout is reached through
 * the inherited show(fragment), which sets activity first. The window is sized to fill its parent
 * in both directions.
 */
package com.evvavio.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evvavio.utlis.ViewUtils;

public class DXChangeBuildingWindow extends DXMapLoadingWindow{
	private String gifName = "station_loading_2x.gif";
	
	@Override
	public void buildLayout() {
		LinearLayout pager = new LinearLayout(activity);
		pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		pager.setOrientation(LinearLayout.VERTICAL);
		pager.setBackgroundColor(ViewUtils.backgroundColor);

		
		pager.addView(makeLayout());

		setContentView(pager);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	private LinearLayout makeLayout(){
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(ViewUtils.backgroundColor);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		ImageView gif = new ImageView(activity);
		gif.setLayoutParams((new ViewGroup.LayoutParams(
				ViewUtils.dpToPx(150),
				ViewUtils.dpToPx(150))));
		layout.addView(gif);
		// Glide loads the file from the asset path and shows it in the 150dp square view, playing
		// it as a GIF.
		Glide.with(activity)
				.load("file:///android_asset/EvvaVio.bundle/location_switch_android/" + gifName)
				.into(gif);
		return layout;
	}
}
