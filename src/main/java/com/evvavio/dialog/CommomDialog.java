/*
 * Builds a white, title-less Android dialog entirely in code. It shows a bold centred prompt, a
 * thin black divider, and a 40dp row holding two text buttons separated by a 1px line. The
 * constructor stores the context, the texts and an OnButtonClickListener, and onCreate reads those
 * fields once to create the views. Each button gets its own click listener object. These call the
 * shared OnButtonClickListener with index 0 for the left button and 1 for the right. The base
 * OnButtonClickListener only dismisses the dialog, so callers subclass it to act on the choice.
 */
package com.evvavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommomDialog extends Dialog {
	private View.OnClickListener leftClickListener;
	private View.OnClickListener rightClickListener;
	private Context context;
	/**
	 * May be null; the button listeners then skip the call, and clicks leave the dialog open.
	 */
	OnButtonClickListener buttonClickListener = null;
	/**
	 * Ids passed to setId on the views that use them; they are plain small integers, not generated
	 * resource ids.
	 */
	protected int rootId = 1;
	protected int promptId = 2;
	protected int dividerId = 3;
	protected int buttonRowId = 4;
	protected int leftButtonId = 5;
	protected int rightButtonId = 6;
	/**
	 * Defaults only; the sole constructor overwrites all three texts.
	 */
	private String promptText = "请选择导航模式";
	private String leftButtonText = "模拟导航";
	private String rightButtonText = "开始导航";

	public CommomDialog(Context context, String promptText,
			String leftButtonText, String rightButtonText,
			OnButtonClickListener listener) {
		super(context);
		this.context = context;
		this.buttonClickListener = listener;
		this.promptText = promptText;
		this.leftButtonText = leftButtonText;
		this.rightButtonText = rightButtonText;
	}

	/**
	 * Converts dp to pixels using the screen density, adding 0.5 before the int cast so the result
	 * rounds to nearest. At density 1.5, 25dp gives 37.5 + 0.5 = 38 px.
	 */
	public int dpToPx(int value) {
		float density = this.context.getResources().getDisplayMetrics().density;
		return (int) (value * density + 0.5F);
	}

	/**
	 * onCreate copies the text into the views, so calling a setter after the dialog has been
	 * created does not change what is shown.
	 */
	public void setPromptText(String prompt) {
		this.promptText = prompt;
	}

	public void setLeftButtonText(String text) {
		this.leftButtonText = text;
	}

	public void setRightButtonText(String text) {
		this.rightButtonText = text;
	}

	public void dismiss() {
		super.dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout rootLayout = new LinearLayout(this.context);
		rootLayout.setId(this.rootId);
		rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		TextView promptTextView = new TextView(this.context);
		promptTextView.setId(this.promptId);
		// Gravity.CENTER centres on both axes.
		promptTextView.setGravity(Gravity.CENTER);
		promptTextView.setText(this.promptText);
		promptTextView.setTextSize(18.0F);
		promptTextView.getPaint().setFakeBoldText(true);
		promptTextView.setTextColor(Color.parseColor("#000000"));
        {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 30dp side margins and 20dp top and bottom margins keep the prompt away from the
			// dialog edges.
			layoutParams.setMargins(dpToPx(30), dpToPx(20), dpToPx(30), dpToPx(20));
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;			
			rootLayout.addView(promptTextView, layoutParams);
		}

		View dividerView = new View(this.context);
		// Height 1 here is one pixel, not 1dp.
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		dividerView.setBackgroundColor(Color.parseColor("#000000"));
		rootLayout.addView(dividerView);

		LinearLayout buttonRowLayout = new LinearLayout(this.context);
		buttonRowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				dpToPx(40)));
		buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.addView(buttonRowLayout);

		TextView leftButtonTextView = new TextView(this.context);
		leftButtonTextView.setId(this.leftButtonId);
		leftButtonTextView.setGravity(Gravity.CENTER);
		leftButtonTextView.setText(this.leftButtonText);
		leftButtonTextView.setTextColor(Color.parseColor("#249DDD"));
		leftButtonTextView.setTextSize(16.0F);
		// Both button listeners receive this dialog twice: as owner, whose OnButtonClickListener
		// they read, and as the dialog passed to onButtonClick.
		leftButtonTextView
				.setOnClickListener(new LeftButtonClickListener(this, this));
		// Weight 1.0 on each button lets the two share the row width around the divider.
		leftButtonTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		buttonRowLayout.addView(leftButtonTextView);

		View buttonDividerView = new View(this.context);
		buttonDividerView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttonDividerView.setBackgroundColor(Color.parseColor("#000000"));
		buttonRowLayout.addView(buttonDividerView);

		TextView rightButtonTextView = new TextView(this.context);
		rightButtonTextView.setId(this.rightButtonId);
		rightButtonTextView.setGravity(Gravity.CENTER);
		rightButtonTextView.setText(this.rightButtonText);
		rightButtonTextView.setTextColor(Color.parseColor("#249DDD"));
		rightButtonTextView.setTextSize(16.0F);
		rightButtonTextView
				.setOnClickListener(new RightButtonClickListener(this, this));
		rightButtonTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		buttonRowLayout.addView(rightButtonTextView);

		// Window.FEATURE_NO_TITLE must be requested before setContentView, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootLayout);
	}

	/**
	 * Default handler: closes the dialog whatever button index arrives; override onButtonClick to
	 * react to 0 or 1.
	 */
	public static class OnButtonClickListener {
		public void onButtonClick(CommomDialog dialog, int buttonIndex) {
			dialog.dismiss();
		}
	}
}
