/*
 * Connects MyMonthlyActivity's annotated fields to the views with matching ids under a root view,
 * and routes renew-button clicks to onViewClicked. unbind undoes all of this once, clearing every
 * field and the click listener.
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
import com.scrollablelayout.ScrollableLayout;
import com.garrenor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyMonthlyActivity_ViewBinding implements Unbinder {
  private MyMonthlyActivity target;

  /**
   * Kept so that unbind can detach the click listener it set on this exact view.
   */
  private View btnRenewView;

  @UiThread
  public MyMonthlyActivity_ViewBinding(MyMonthlyActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonthlyActivity_ViewBinding(MyMonthlyActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.iv_mymonthly = Utils.findRequiredViewAsType(source, R.id.iv_mymonthly, "field 'iv_mymonthly'", ImageView.class);
    target.tv_mymonthType = Utils.findRequiredViewAsType(source, R.id.tv_mymonthType, "field 'tv_mymonthType'", TextView.class);
    target.tv_mymonthStatus = Utils.findRequiredViewAsType(source, R.id.tv_mymonthStatus, "field 'tv_mymonthStatus'", TextView.class);
    target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTimeStatus, "field 'tv_leftTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTimeStatus, "field 'tv_endTime'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'btn_renew' and method 'onViewClicked'");
    target.btn_renew = Utils.castView(view, R.id.btn_renew, "field 'btn_renew'", Button.class);
    btnRenewView = view;
    // The debouncing listener filters out rapid repeated taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pull_view, "field 'pullView'", PtrClassicFrameLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthlyActivity target = this.target;
    // A second unbind fails fast instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mymonthly = null;
    target.tv_mymonthType = null;
    target.tv_mymonthStatus = null;
    target.tv_leftTime = null;
    target.tv_endTime = null;
    target.mTopBar = null;
    target.btn_renew = null;
    target.pullView = null;
    target.scrollableLayout = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous callback.
    btnRenewView.setOnClickListener(null);
    btnRenewView = null;
  }
}
