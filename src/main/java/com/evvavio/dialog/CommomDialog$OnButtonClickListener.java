package com.evvavio.dialog;

/**
 * The default only dismisses. Override it to act on buttonIndex 0 (left) or 1 (right).
 */
public class CommomDialog$OnButtonClickListener {
	public void onButtonClick(CommomDialog dialog, int buttonIndex) {
		dialog.dismiss();
	}
}
