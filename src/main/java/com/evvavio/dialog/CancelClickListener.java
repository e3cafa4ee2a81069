package com.evvavio.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DXPopupWindow popupWindow;

	 CancelClickListener(DXPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * selectedIndex is left unchanged, so dismiss reports -1.
	 */
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
