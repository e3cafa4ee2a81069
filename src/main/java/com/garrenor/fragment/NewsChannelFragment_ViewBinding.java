/*
 * Ties NewsChannelFragment's five view fields to views found by id in an inflated layout, and
 * clears them again on unbind. Each lookup fails with an error naming the field if the id is
 * missing or the view has the wrong type.
 */
package com.garrenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvoro.ads.library.act.AdsBanner;
import com.scrollablelayout.ScrollableLayout;
import com.garrenor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewsChannelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Once it is null, it marks that the bindings were
   * already released.
   */
  private NewsChannelFragment target;

  @UiThread
  public NewsChannelFragment_ViewBinding(NewsChannelFragment target, View source) {
    this.target = target;

    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", AdsBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pull_view, "field 'pullView'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsChannelFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment's later callbacks detect that the view is gone.
    target.adBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.pullView = null;
  }
}
