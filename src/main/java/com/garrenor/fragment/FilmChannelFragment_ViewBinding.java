/*
 * Binds FilmChannelFragment's five annotated view fields from the inflated layout and clears them
 * again. The constructor looks each view up by id and assigns it, and it throws if a view is
 * missing or has the wrong type. unbind() drops the target first, so a binding can be cleared only
 * once.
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

public class FilmChannelFragment_ViewBinding implements Unbinder {
  private FilmChannelFragment target;

  @UiThread
  public FilmChannelFragment_ViewBinding(FilmChannelFragment target, View source) {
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
    FilmChannelFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields let the fragment's response callbacks see that the view is gone before they
    // touch it.
    target.adBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.pullView = null;
  }
}
