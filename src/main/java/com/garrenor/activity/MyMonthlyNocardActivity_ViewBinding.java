/*
 * Binds MyMonthlyNocardActivity's annotated fields to views found by id under a root view and
 * sends open-button clicks to onViewClicked. unbind may be called once and clears every field and
 * the listener.
 */
package com.garrenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendator.base.view.MyTopBar;
import com.garrenor.R;

public class MyMonthlyNocardActivity_ViewBinding implements Unbinder {
  private MyMonthlyNocardActivity target;

  /**
   * Stored so unbind can detach the listener from the same button it was set on.
   */
  private View btnOpenView;

  @UiThread
  public MyMonthlyNocardActivity_ViewBinding(MyMonthlyNocardActivity target) {
    // The window's decor view is used as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonthlyNocardActivity_ViewBinding(MyMonthlyNocardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field
    // from the quoted text.
    target.iv_mymonthly = Utils.findRequiredViewAsType(source, R.id.iv_mymonthly, "field 'iv_mymonthly'", ImageView.class);
    target.tv_mymonthType = Utils.findRequiredViewAsType(source, R.id.tv_mymonthType, "field 'tv_mymonthType'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btn_open' and method 'onViewClicked'");
    target.btn_open = Utils.castView(view, R.id.btn_open, "field 'btn_open'", Button.class);
    btnOpenView = view;
    // Rapid repeated taps are filtered before the click reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthlyNocardActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mymonthly = null;
    target.tv_mymonthType = null;
    target.mTopBar = null;
    target.btn_open = null;

    // Detaching the listener drops the button's reference to the activity.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
