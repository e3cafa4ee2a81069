/*
 * Finds the clicked row's index by matching its text with indexOf, so duplicate labels report the
 * first match, then dismisses to report it.
 */
package com.evvavio.dialog;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener {
	final DXPopupWindow popupWindow;

	OptionClickListener(DXPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public void onClick(View view) {
		String option=(String) ((TextView)view).getText();
		popupWindow.selectedIndex = popupWindow.options.indexOf(option);
		popupWindow.dismiss();
	}
}
