/*
 * Finds HistoryActivity's title views under a root view, stores them in the activity's fields and
 * attaches click handlers that call titleBack and showOrHideCal. unbind reverses every step and
 * may run only once per binding.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

/**
 * Binds HistoryActivity's title bar: back closes the screen and the calendar button shows or hides
 * the calendar. The two clickable views are kept so unbind can remove their listeners.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View view2131231161;

  private View view2131231162;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searching the window's decor view means any view of the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'titleBack'");
    // castView throws if the view is not an ImageView.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231161 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a rapid double tap calls titleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_more, "field 'titleMore' and method 'showOrHideCal'");
    target.titleMore = Utils.castView(view, R.id.title_more, "field 'titleMore'", ImageView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideCal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.titleMore = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
  }
}
