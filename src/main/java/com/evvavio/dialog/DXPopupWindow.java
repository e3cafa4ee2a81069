/*
 * Centred selection popup built from a title, one tappable row per option string and a cancel row,
 * inside a 220dp white panel with a rounded outline. The constructor binds the fragment's activity
 * and builds the layout at once. Showing it dims the host activity window to 0.7 alpha. dismiss
 * can be reached from an option click, the cancel row or an outside touch. It reports
 * selectedIndex to the listener, resets it to -1 and restores alpha 1. OptionClickListener writes
 * selectedIndex before dismissing. A selection therefore arrives as the index of its text, and any
 * other close arrives as -1.
 */
package com.evvavio.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvavio.utlis.ViewUtils;

import java.util.List;

public class DXPopupWindow extends PopupWindow{
	WindowManager.LayoutParams windowParams;
	/**
	 * Read by OptionClickListener to turn a clicked row's text back into an index.
	 */
	List<String> options=null;
	private String title=null;
	private DXPopupWindowListener listener=null;
	/**
	 * -1 means no choice. It is reset to -1 after every dismiss so a later showing starts without
	 * a selection.
	 */
	int selectedIndex=-1;
	private Fragment fragment;
	protected Activity activity;
	
	/**
	 * The fragment must already be attached: its activity is read here and used immediately as the
	 * context for every view.
	 */
	public DXPopupWindow(Fragment fragment,List<String> options,String title,DXPopupWindowListener listener){
		this.fragment = fragment;
		this.activity = this.fragment.getActivity();
		this.options=options;
		this.title=title;
		this.listener=listener;
		buildLayout();
	}
	
	/**
	 * Screen width in pixels, taken from the display metrics.
	 */
	public static int getScreenWidth(Context context) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		return screenWidth;
	}
	
	private void buildLayout() {
		{
			LinearLayout pager = new LinearLayout(activity);
			pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));			
			pager.setGravity(Gravity.CENTER);
			pager.setOrientation(LinearLayout.VERTICAL);
			
			{
				LinearLayout popLayout = new LinearLayout(activity);
				popLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				popLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(220),ViewGroup.LayoutParams.WRAP_CONTENT));
				popLayout.setGravity(Gravity.CENTER);
				popLayout.setOrientation(LinearLayout.VERTICAL);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setStroke(ViewUtils.dpToPx(1), Color.parseColor("#F0F0F0"));
				drawable.setColor(Color.parseColor("#FFFFFF"));
				drawable.setCornerRadius(ViewUtils.dpToPx(4));
				// This drawable replaces the plain white colour set above, adding the 4dp corners
				// and the 1dp light grey stroke.
				popLayout.setBackgroundDrawable(drawable);
				pager.addView(popLayout);
				
				{//main title
					TextView title = new TextView(activity);
					title.setText(this.title);
					title.setGravity(Gravity.CENTER);
					title.setTextColor(Color.parseColor("#000000"));
					title.getPaint().setFakeBoldText(true);
					title.setTextSize(18.0F);
					ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(50));
					title.setLayoutParams(params);
					popLayout.addView(title);
					
					View view = new View(activity);
					view.setBackgroundColor(Color.parseColor("#F0F0F0"));
					LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
					viewParams.setMargins(ViewUtils.dpToPx(2), 0, ViewUtils.dpToPx(2), 0);
					view.setLayoutParams(viewParams);
					popLayout.addView(view);
				}
				
				{//options
					// Each option is followed by its own divider, so the last option also has one
					// above the cancel row. An empty list leaves only the title and cancel.
					for(int i=0;i<options.size();i++){
							String option=options.get(i);
							TextView textView = new TextView(activity);
							textView.setText(option);
							textView.setGravity(Gravity.CENTER);
							textView.setTextSize(16);
							textView.setTextColor(Color.parseColor("#249DDD"));
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(ViewUtils.dpToPx(20), ViewUtils.dpToPx(5), ViewUtils.dpToPx(20), ViewUtils.dpToPx(5));				
							textView.setLayoutParams(params);
							// Each row gets a separate listener, all pointing at this window; the
							// row is later identified by its text, not its position.
							textView.setOnClickListener(new OptionClickListener(this));
							popLayout.addView(textView);
							
							View divider = new View(activity);
							divider.setBackgroundColor(Color.parseColor("#F0F0F0"));
							LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
							dividerParams.setMargins(ViewUtils.dpToPx(25), 0, ViewUtils.dpToPx(25), 0);
							divider.setLayoutParams(dividerParams);
							popLayout.addView(divider);
					}
				}
				
				{//cancel
					TextView cancel = new TextView(activity);
					cancel.setText("取消");
					cancel.setGravity(Gravity.CENTER);
					cancel.setTextSize(16.0F);
					cancel.setTextColor(Color.parseColor("#000000"));
					cancel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(40)));
					cancel.setOnClickListener(new CancelClickListener(this));
					popLayout.addView(cancel);
				}
			}	
			
			setContentView(pager);
			// Subtracts 50 pixels, not dp: a 1080px-wide screen gives a 1030px window.
			setWidth(getScreenWidth(fragment.getActivity())-50);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// A transparent background drawable, together with focusable and outside-touchable,
			// lets a touch outside close the popup through dismiss.
			setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		}		
	}
	
	
	
	public void dismiss(){
		super.dismiss();
		// The listener is optional; a null one just skips the report.
		if(this.listener!=null)
			this.listener.onSelectChanged(this.selectedIndex);
		this.selectedIndex=-1;
		UpdateViewTask task = new UpdateViewTask(this);
	    task.alpha = 1.0F;
	    activity.runOnUiThread(task);
	}
	
	
	
	@Override
  public void showAtLocation(View parent, int gravity, int x, int y)
  {
    super.showAtLocation(parent, gravity, x, y);
    UpdateViewTask task = new UpdateViewTask(this);
    // 0.7 dims the host window behind the popup; dismiss brings it back to 1.0.
    task.alpha = 0.7F;

    activity.runOnUiThread(task);
  }		

	// Applies the alpha to the host activity's window
	static class UpdateViewTask
	  implements Runnable
	{
	  public float alpha;
	  final DXPopupWindow window;

	  UpdateViewTask(DXPopupWindow window)
	  {
	    this.window=window;
	    alpha = 1.0F;
	  }

	  /**
	   * Writes the result into the shared windowParams field before applying it, and does nothing
	   * while activity is null.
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
