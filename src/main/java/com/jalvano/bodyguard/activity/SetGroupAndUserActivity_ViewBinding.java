/*
 * Binds the views of SetGroupAndUserActivity by resource id into its fields and routes clicks on
 * textView3 to next through a debouncing listener. unbind reverses this by nulling those fields
 * and removing the click listener; a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class SetGroupAndUserActivity_ViewBinding implements Unbinder {
  private SetGroupAndUserActivity target;

  private View tvNextView;

  @UiThread
  public SetGroupAndUserActivity_ViewBinding(SetGroupAndUserActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGroupAndUserActivity_ViewBinding(final SetGroupAndUserActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'etName'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'etRelation'", EditText.class);
    target.group = Utils.findRequiredView(source, R.id.group, "field 'group'");
    // One lookup serves both the tvNext field and the click listener; the view is kept in
    // tvNextView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.textView3, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.textView3, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tvChooseGroup = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvChooseGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGroupAndUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etRelation = null;
    target.group = null;
    target.tvNext = null;
    target.tvChooseGroup = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
