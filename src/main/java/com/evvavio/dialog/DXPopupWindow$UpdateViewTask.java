package com.evvavio.dialog;

// Applies the alpha to the host activity's window
class DXPopupWindow$UpdateViewTask
  implements Runnable
{
  public float alpha;
  final DXPopupWindow window;

  DXPopupWindow$UpdateViewTask(DXPopupWindow window)
  {
    this.window=window;
    // The default of 1.0 is fully opaque, so a task whose alpha is never set restores the window.
    alpha = 1.0F;
  }

  public void run()
  {
    // Does nothing when no activity is bound.
    if (window.activity != null)
    {
    	this.window.windowParams = this.window.activity.getWindow().getAttributes();
    	this.window.windowParams.alpha = this.alpha;
    	this.window.activity.getWindow().setAttributes(this.window.windowParams);
    }
  }
}
