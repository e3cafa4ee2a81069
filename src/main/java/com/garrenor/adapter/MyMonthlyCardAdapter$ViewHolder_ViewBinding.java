/*
 * Connects the row holder of the month-card list to its views. The constructor looks up twelve
 * views by id under the row's root view, casts each one to its widget type and stores it in the
 * matching holder field. unbind later sets every one of those fields back to null. The binding
 * keeps the holder in target between the two calls, and unbind may run only once.
 */
package com.garrenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrenor.R;

public class MyMonthlyCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  private MyMonthlyCardAdapter.ViewHolder target;

  /**
   * Each lookup throws instead of leaving a field null when the id is absent under source or the
   * view has another type; the quoted string names the field in that error.
   */
  @UiThread
  public MyMonthlyCardAdapter$ViewHolder_ViewBinding(MyMonthlyCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_imymonthTitle = Utils.findRequiredViewAsType(source, R.id.tv_imymonthTitle, "field 'tv_imymonthTitle'", TextView.class);
    target.iv_imymonthStatus = Utils.findRequiredViewAsType(source, R.id.iv_imymonthStatus, "field 'iv_imymonthStatus'", ImageView.class);
    target.tv_iv_imymonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_iv_imymonthPrice, "field 'tv_iv_imymonthPrice'", TextView.class);
    target.useTime_block = Utils.findRequiredViewAsType(source, R.id.useTime_block, "field 'useTime_block'", LinearLayout.class);
    target.tv_iuseTime = Utils.findRequiredViewAsType(source, R.id.tv_iuseTime, "field 'tv_iuseTime'", TextView.class);
    target.endTime_block = Utils.findRequiredViewAsType(source, R.id.endTime_block, "field 'endTime_block'", LinearLayout.class);
    target.tv_iendTime = Utils.findRequiredViewAsType(source, R.id.tv_iendTime, "field 'tv_iendTime'", TextView.class);
    target.tv_ibuyTime = Utils.findRequiredViewAsType(source, R.id.tv_ibuyTime, "field 'tv_ibuyTime'", TextView.class);
    target.tv_iorderNo = Utils.findRequiredViewAsType(source, R.id.tv_iorderNo, "field 'tv_iorderNo'", TextView.class);
    target.lLayout_btn = Utils.findRequiredViewAsType(source, R.id.lLayout_btn, "field 'lLayout_btn'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  /**
   * Clears target before the fields, so a second call throws IllegalStateException instead of
   * touching the holder again.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Local copy, because the field itself is nulled before the holder's views are released.
    MyMonthlyCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_imymonthTitle = null;
    target.iv_imymonthStatus = null;
    target.tv_iv_imymonthPrice = null;
    target.useTime_block = null;
    target.tv_iuseTime = null;
    target.endTime_block = null;
    target.tv_iendTime = null;
    target.tv_ibuyTime = null;
    target.tv_iorderNo = null;
    target.lLayout_btn = null;
    target.btn_cancel = null;
    target.btn_pay = null;
  }
}
