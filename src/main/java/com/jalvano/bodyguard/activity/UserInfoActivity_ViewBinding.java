/*
 * Wires UserInfoActivity's annotated view fields and click handlers to the views in its layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id and assigns it to the
 * activity. The two clickable views are also kept here, so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131231115;

  private View view2131231161;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no explicit root, the window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, using the quoted description, if the id is missing or the view
    // has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = view;
    view2131231115 = view;
    // Clicks go through a debouncing listener, so a rapid second tap does not call submit again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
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
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'etFirstName'", EditText.class);
    target.etSuperName = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'etSuperName'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.submit = null;
    target.mTitleName = null;
    target.mTitleBack = null;
    target.etFirstName = null;
    target.etSuperName = null;
    target.radioGroup = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // handlers.
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
  }
}
