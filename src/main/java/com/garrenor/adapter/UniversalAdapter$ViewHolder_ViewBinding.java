/*
 * Binds the views of a UniversalAdapter.ViewHolder from an inflated row, wires its clicks, and
 * later undoes both. The constructor looks up each field by id with optional lookups, so a row
 * layout that lacks an id leaves that field null. It attaches debounced click listeners to the
 * root and retry views where they exist, and both route to the holder's onViewClicked. It keeps
 * the target and both clicked views so that unbind, which may run only once, can null the holder's
 * fields and detach those listeners.
 */
package com.garrenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrenor.R;
import com.garrenor.view.EmptyView;

public class UniversalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as released.
   */
  private UniversalAdapter.ViewHolder target;

  /**
   * The view found under R.id.root, kept only so unbind can remove its listener; it stays null
   * when the row has no such view.
   */
  private View view2131755795;

  /**
   * The view found under R.id.retry, kept for the same reason and null when the row lacks it.
   */
  private View view2131757136;

  @UiThread
  public UniversalAdapter$ViewHolder_ViewBinding(final UniversalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textView = Utils.findOptionalViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cover = Utils.findOptionalViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.cover1 = Utils.findOptionalViewAsType(source, R.id.cover1, "field 'cover1'", RoundedImageView.class);
    target.cover2 = Utils.findOptionalViewAsType(source, R.id.cover2, "field 'cover2'", RoundedImageView.class);
    target.cover3 = Utils.findOptionalViewAsType(source, R.id.cover3, "field 'cover3'", RoundedImageView.class);
    target.dateAndView = Utils.findOptionalViewAsType(source, R.id.date_and_view, "field 'dateAndView'", TextView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.category = Utils.findOptionalViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.mask = Utils.findOptionalViewAsType(source, R.id.mask, "field 'mask'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // A plain findViewById is used because a row may lack root or retry; the listener is attached
    // only where the view exists.
    view = source.findViewById(R.id.root);
    if (view != null) {
      view2131755795 = view;
      // Both listeners call the same onViewClicked, which tells root from retry by the clicked
      // view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.retry);
    if (view != null) {
      view2131757136 = view;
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
    UniversalAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.title = null;
    target.cover = null;
    target.cover1 = null;
    target.cover2 = null;
    target.cover3 = null;
    target.dateAndView = null;
    target.name = null;
    target.category = null;
    target.mask = null;
    target.emptyView = null;

    // Only views found at bind time got a listener, so only those are detached here.
    if (view2131755795 != null) {
      view2131755795.setOnClickListener(null);
      view2131755795 = null;
    }
    if (view2131757136 != null) {
      view2131757136.setOnClickListener(null);
      view2131757136 = null;
    }
  }
}
