/*
 * Binds the five views of NovelChannelFragment from the inflated layout by id and clears them
 * again, as the Unbinder that ButterKnife.bind returns.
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

public class NovelChannelFragment_ViewBinding implements Unbinder {
  private NovelChannelFragment target;

  @UiThread
  public NovelChannelFragment_ViewBinding(NovelChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, naming the
    // quoted field in the message.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", AdsBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pull_view, "field 'pullView'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NovelChannelFragment target = this.target;
    // A second unbind throws because target is nulled on the first call. Nulling the fields lets
    // the fragment's callbacks detect a destroyed view with null checks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.pullView = null;
  }
}
