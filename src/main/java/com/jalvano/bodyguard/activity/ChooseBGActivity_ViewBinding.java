/*
 * Finds ChooseBGActivity's list, title and cover views by id and assigns them to the activity's
 * fields. It attaches debounced click listeners so that title_back calls titleBack and title_more
 * calls titleMore. unbind() nulls those fields, detaches both listeners, and throws if called a
 * second time.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.UI.MyListView;

public class ChooseBGActivity_ViewBinding implements Unbinder {
  private ChooseBGActivity target;

  private View view2131231161;

  private View view2131231162;

  @UiThread
  public ChooseBGActivity_ViewBinding(ChooseBGActivity target) {
    // Searches the window's decor view, so this only works after the activity's layout is
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBGActivity_ViewBinding(final ChooseBGActivity target, View source) {
    this.target = target;

    View view;
    // Throws if child_persons_lv is missing or is not a MyListView. The same check applies to
    // every required lookup below.
    target.personsLv = Utils.findRequiredViewAsType(source, R.id.child_persons_lv, "field 'personsLv'", MyListView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "field 'mTitleMore' and method 'titleMore'");
    target.mTitleMore = view;
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleMore();
      }
    });
    target.hideCover = Utils.findRequiredView(source, R.id.hide_cover, "field 'hideCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBGActivity target = this.target;
    // A second unbind() call fails here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personsLv = null;
    target.mTitleName = null;
    target.mTitleBack = null;
    target.mTitleMore = null;
    target.hideCover = null;

    // Removing the listeners drops the anonymous classes that captured the activity.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
  }
}
