/*
 * Binds the views of a SearchWifiFragment layout to that fragment's fields and sends clicks from
 * four of them to the fragment's onViewClicked method. The constructor looks up each required view
 * in source, casts it to the field's type and stores it. It keeps the four clickable views in its
 * own fields so that unbind can detach their listeners later. unbind then nulls every bound field
 * and works only once per binding.
 */
package com.garrenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrenor.R;

/**
 * The object holds the target fragment and four views between construction and unbind, so it must
 * be unbound before those views are dropped.
 */
public class SearchWifiFragment_ViewBinding implements Unbinder {

  private SearchWifiFragment target;

  /**
   * Keeps the view that has a click listener so unbind can remove that listener. The next three
   * fields do the same for the other clickable views.
   */
  private View view2131756533;

  private View view2131756539;

  private View view2131756534;

  private View view2131756549;

  /**
   * The description strings passed to Utils name the field and method involved, so a view that is
   * absent from source or has the wrong type is reported by name.
   */
  @UiThread
  public SearchWifiFragment_ViewBinding(final SearchWifiFragment target, View source) {
    this.target = target;

    View view;
    // This view is both stored as a field and given a click listener, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_help_wifi, "field 'tv_help' and method 'onViewClicked'");
    target.tv_help = Utils.castView(view, R.id.tv_help_wifi, "field 'tv_help'", TextView.class);
    view2131756533 = view;
    // The debouncing listener drops a click that arrives too soon after an earlier one, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so onViewClicked has to tell the views apart,
        // for example by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.block_success = Utils.findRequiredViewAsType(source, R.id.block1_searchwifi_success, "field 'block_success'", LinearLayout.class);
    target.connect_wifi_name = Utils.findRequiredViewAsType(source, R.id.connect_wifi_name, "field 'connect_wifi_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect_wifi, "field 'btn_disconnect' and method 'onViewClicked'");
    target.btn_disconnect = Utils.castView(view, R.id.btn_disconnect_wifi, "field 'btn_disconnect'", Button.class);
    view2131756539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.block_fail = Utils.findRequiredViewAsType(source, R.id.block2_searchwifi_fail, "field 'block_fail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_connect_wifi, "field 'btn_connect' and method 'onViewClicked'");
    target.btn_connect = Utils.castView(view, R.id.btn_connect_wifi, "field 'btn_connect'", Button.class);
    view2131756534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_usedfloat = Utils.findRequiredViewAsType(source, R.id.tv11_float, "field 'tv_usedfloat'", TextView.class);
    target.tv_restfloat = Utils.findRequiredViewAsType(source, R.id.tv21_float, "field 'tv_restfloat'", TextView.class);
    target.lv_wifi = Utils.findRequiredViewAsType(source, R.id.lv_wifis, "field 'lv_wifi'", ListView.class);
    target.floats_infos = Utils.findRequiredViewAsType(source, R.id.floats_infos, "field 'floats_infos'", LinearLayout.class);
    // No type is requested here, so view_separator stays a plain View and no cast can fail.
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    target.tv_titleWifis = Utils.findRequiredViewAsType(source, R.id.title_wifis, "field 'tv_titleWifis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh_wifis, "field 'iv_refresh' and method 'onViewClicked'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh_wifis, "field 'iv_refresh'", ImageView.class);
    view2131756549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.block3 = Utils.findRequiredViewAsType(source, R.id.block3, "field 'block3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWifiFragment target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_help = null;
    target.block_success = null;
    target.connect_wifi_name = null;
    target.btn_disconnect = null;
    target.block_fail = null;
    target.btn_connect = null;
    target.tv_usedfloat = null;
    target.tv_restfloat = null;
    target.lv_wifi = null;
    target.floats_infos = null;
    target.view_separator = null;
    target.tv_titleWifis = null;
    target.iv_refresh = null;
    target.block3 = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which refer
    // back to the fragment.
    view2131756533.setOnClickListener(null);
    view2131756533 = null;
    view2131756539.setOnClickListener(null);
    view2131756539 = null;
    view2131756534.setOnClickListener(null);
    view2131756534 = null;
    view2131756549.setOnClickListener(null);
    view2131756549 = null;
  }
}
