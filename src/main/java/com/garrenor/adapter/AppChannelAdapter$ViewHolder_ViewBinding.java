/*
 * Wires an AppChannelAdapter.ViewHolder to its item view and later releases it. The constructor
 * looks up each child by id and stores it on the holder. It gives the root and retry views, when
 * present, debounced click listeners that both call the holder's onViewClicked. unbind clears
 * those fields and listeners and may run only once per binding.
 */
package com.garrenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvoro.ads.library.act.AdsBanner;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyImageView;
import com.garrenor.R;
import com.garrenor.view.EmptyView;

public class AppChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppChannelAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener; stays null when the layout has no root
   * view.
   */
  private View rootView;

  private View retryView;

  @UiThread
  public AppChannelAdapter$ViewHolder_ViewBinding(final AppChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Optional lookups leave a field null when the layout lacks that id, so one holder type can
    // serve row layouts that hold different subsets of these views.
    target.adBanner = Utils.findOptionalViewAsType(source, R.id.ad_banner, "field 'adBanner'", AdsBanner.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.alias = Utils.findOptionalViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.contents = Utils.findOptionalViewAsType(source, R.id.contents, "field 'contents'", MyFullGridView.class);
    target.cover = Utils.findOptionalViewAsType(source, R.id.cover, "field 'cover'", MyImageView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = source.findViewById(R.id.root);
    if (view != null) {
      rootView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so one tap gives one onViewClicked
      // call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.retry);
    if (view != null) {
      retryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AppChannelAdapter.ViewHolder target = this.target;
    // The target field doubles as the released flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
    target.recyclerView = null;
    target.name = null;
    target.alias = null;
    target.contents = null;
    target.cover = null;
    target.emptyView = null;

    // Removing the listeners stops these views from holding on to the released holder.
    if (rootView != null) {
      rootView.setOnClickListener(null);
      rootView = null;
    }
    if (retryView != null) {
      retryView.setOnClickListener(null);
      retryView = null;
    }
  }
}
