/*
 * Binds the views of DownloadFilesActivity by id onto its fields and routes clicks on the start,
 * stop and cancel buttons to its onClick, through ButterKnife's helper classes. The constructor
 * does the lookups and the listener wiring. unbind clears the same fields and listeners and works
 * once; a second call throws.
 */
package com.garrenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrenor.R;
import com.vector.update_app.view.NumberProgressBar;

public class DownloadFilesActivity_ViewBinding implements Unbinder {
  private DownloadFilesActivity target;

  /**
   * Kept so that unbind can detach the click listeners set on these three buttons.
   */
  private View startView;
  private View stopView;
  private View cancelView;

  @UiThread
  public DownloadFilesActivity_ViewBinding(DownloadFilesActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadFilesActivity_ViewBinding(final DownloadFilesActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when an id is absent or of another type; the
    // quoted strings name the field for that error message.
    target.mPb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mPb'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'btn_start' and method 'onClick'");
    target.btn_start = Utils.castView(view, R.id.start, "field 'btn_start'", Button.class);
    startView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "field 'btn_stop' and method 'onClick'");
    target.btn_stop = Utils.castView(view, R.id.stop, "field 'btn_stop'", Button.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'btn_cannel' and method 'onClick'");
    target.btn_cannel = Utils.castView(view, R.id.cancel, "field 'btn_cannel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mPb = null;
    target.btn_start = null;
    target.btn_stop = null;
    target.btn_cannel = null;
    target.mSize = null;
    target.mSpeed = null;

    startView.setOnClickListener(null);
    startView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
