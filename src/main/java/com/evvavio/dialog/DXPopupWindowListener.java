/*
 * Receives the chosen option's index, or -1 when closed without choosing.
 */
package com.evvavio.dialog;

public interface DXPopupWindowListener {
	public void onSelectChanged(int index);

}
