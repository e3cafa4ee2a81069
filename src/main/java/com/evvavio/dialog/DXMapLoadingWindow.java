/*
 * Full-screen PopupWindow with an upper panel holding an instruction text and an animated GIF.
 * Below it is a 130dp strip with a satellite icon, a status label, a light grey rule and a hint
 * line. show(fragment) binds the fragment, takes its activity as the context for every view, then
 * builds the layout. Binding must therefore come before buildLayout, showAtLocation or dismiss.
 * Showing sets the host activity window's alpha to 0 and dismissing sets it back to 1. Both
 * changes run through UpdateViewTask on the UI thread, which writes through the shared
 * windowParams field.
 */
package com.evvavio.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.utlis.ViewUtils;

@SuppressLint("NewApi")
public class DXMapLoadingWindow extends PopupWindow{
	/**
	 * Context for all created views and the target of the alpha changes; null until bindFragment
	 * runs.
	 */
	protected Activity activity;
	/**
	 * Holds the last attributes read from the activity window; UpdateViewTask overwrites it on
	 * each run.
	 */
	WindowManager.LayoutParams windowParams;	
	private Fragment fragment;
	/**
	 * GIF file name appended to the asset folder path in makeMainLayout.
	 */
	private String loadingGifName="initialize_loading_2x.gif";
	/**
	 * Builds the content view from the bound activity. Subclasses override it to supply a
	 * different layout, and show calls whichever version the instance has.
	 */
	public void buildLayout() {
		LinearLayout pager = new LinearLayout(activity);
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pager.setLayoutParams(params);
		pager.setOrientation(LinearLayout.VERTICAL);
		pager.setBackgroundColor(ViewUtils.backgroundColor);
		
		params.gravity = Gravity.BOTTOM;
		pager.setGravity(Gravity.BOTTOM);


		// Order matters: the main panel is added first so it sits above the fixed-height bottom
		// strip.
		pager.addView(makeMainLayout());
		pager.addView(makeBottomLayout());
	
		setContentView(pager);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	private LinearLayout makeMainLayout(){
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(ViewUtils.accentColor);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		// MATCH_PARENT height with weight 9 lets LinearLayout shrink this panel so the 130dp
		// bottom strip still fits below it.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 9.0F));
		
		TextView textView = new TextView(activity);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextColor(ViewUtils.backgroundColor);
		textView.setTextSize(17.0F);
		textView.setText("请摇\"8\"字校准手机，如下图");
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = ViewUtils.dpToPx(40);
		layout.addView(textView, textParams);
		
		ImageView gif = new ImageView(activity);
		LinearLayout.LayoutParams gifParams
        = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // 80dp side margins narrow the GIF view; its height follows the loaded image.
      gifParams.leftMargin = ViewUtils.dpToPx(80);
      gifParams.rightMargin = ViewUtils.dpToPx(80);
      gifParams.topMargin = ViewUtils.dpToPx(30);
      layout.addView(gif, gifParams);
		
      Glide.with(activity)
		.load("file:///android_asset/EvvaVio.bundle/location_switch_android/" + loadingGifName)
		.into(gif);

		return layout;
	}
	
	private LinearLayout makeBottomLayout(){

		{
			LinearLayout layout = new LinearLayout(activity);
			// Fixed 130dp height; Gravity.BOTTOM stacks the three rows inside from the bottom
			// edge.
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(130)));
			layout.setBackgroundColor(ViewUtils.backgroundColor);
			layout.setGravity(Gravity.BOTTOM);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			
			{
				LinearLayout subLayout = new LinearLayout(activity);
				subLayout.setBackgroundColor(ViewUtils.backgroundColor);
				subLayout.setGravity(Gravity.CENTER);
				subLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				subParams.gravity = Gravity.CENTER;
				layout.addView(subLayout, subParams);
				
				{
					ImageView image = new ImageView(activity);
					// The bitmap comes from a shared asset loader instance, looked up by file
					// name.
					Bitmap bitmap = AssetBitmapLoader.getInstance().loadBitmap("satellite.png");
					image.setImageBitmap(bitmap);
					LinearLayout.LayoutParams imageParams
		            = new LinearLayout.LayoutParams(ViewUtils.dpToPx(25), ViewUtils.dpToPx(25));
					imageParams.topMargin = ViewUtils.dpToPx(10);
					imageParams.bottomMargin = ViewUtils.dpToPx(10);
					imageParams.rightMargin = ViewUtils.dpToPx(10);
		          subLayout.addView(image, imageParams);
					
					TextView textView = new TextView(activity);
					textView.setTextColor(ViewUtils.statusTextColor);
					textView.setTextSize(17.0F);
					textView.setText("定位中");
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					textParams.topMargin = ViewUtils.dpToPx(10);
					textParams.bottomMargin = ViewUtils.dpToPx(10);
					subLayout.addView(textView, textParams);
				}
			}
			
			{
				LinearLayout subLayout = new LinearLayout(activity);
				subLayout.setBackgroundColor(Color.rgb(230, 230, 230));
				// A 1dp-high empty layout with 20dp side insets serves as a grey rule between the
				// status row and the hint.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
				layoutParams.leftMargin = ViewUtils.dpToPx(20);
				layoutParams.rightMargin = ViewUtils.dpToPx(20);

				layout.addView(subLayout, layoutParams);
			}
			
			{
				TextView textView = new TextView(activity);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setTextColor(ViewUtils.hintTextColor);
				textView.setTextSize(17.0F);
				textView.setText("请打开蓝牙和GPS定位");
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = ViewUtils.dpToPx(20);
				layoutParams.bottomMargin = ViewUtils.dpToPx(20);

				layout.addView(textView, layoutParams);
			}

			return layout;
		}
	}
	
	/**
	 * Prepares the window without displaying it; showAtLocation does the actual showing later.
	 */
	public void show(Fragment fragment) {
		bindFragment(fragment);
		buildLayout();
	}
	
	
	/**
	 * The activity is read once, here; Fragment.getActivity returns null for a fragment not
	 * attached to an activity.
	 */
	public void bindFragment(Fragment fragment) {
		this.fragment = fragment;
		this.activity = this.fragment.getActivity();
	}
	
	@Override
  public void dismiss(){
    super.dismiss();
    UpdateViewTask task = new UpdateViewTask(this);
    task.alpha = 1.0F;

    activity.runOnUiThread(task);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y)
  {
    super.showAtLocation(parent, gravity, x, y);
    UpdateViewTask task = new UpdateViewTask(this);
    task.alpha = 0.0F;

    activity.runOnUiThread(task);
  }

	// Applies the alpha to the host activity's window
	static class UpdateViewTask
	  implements Runnable
	{
	  public float alpha;
	  final DXMapLoadingWindow window;

	  UpdateViewTask(DXMapLoadingWindow window)
	  {
	    this.window=window;
	    alpha = 1.0F;
	  }

	  /**
	   * Reads the window attributes, changes only alpha and writes them back; a null activity
	   * makes this a no-op.
	   */
	  public void run()
	  {
	    if (window.activity != null)
	    {
	    	this.window.windowParams = this.window.activity.getWindow().getAttributes();
	    	this.window.windowParams.alpha = this.alpha;
	    	this.window.activity.getWindow().setAttributes(this.window.windowParams);
	    }
	  }
	}
}
