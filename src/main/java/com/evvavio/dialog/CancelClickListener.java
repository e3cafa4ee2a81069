package com.evvavio.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DXPopupWindow popupWindow;

	 CancelClickListener(DXPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * selectedIndex is left unchanged: -1 unless an option was picked before.
	 */
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
