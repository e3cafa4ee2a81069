/*
 * Forwards a click to the owner dialog's OnButtonClickListener with button index 0, and does
 * nothing when that listener is null.
 */
package com.evvavio.dialog;

import android.view.View;

class LeftButtonClickListener
  implements View.OnClickListener
{
  final CommomDialog owner;
  private final CommomDialog dialog;

  LeftButtonClickListener(CommomDialog owner, CommomDialog dialog)
  {
	  this.owner = owner;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    if (owner.buttonClickListener != null)
    	owner.buttonClickListener.onButtonClick(this.dialog, 0);
  }
}
