/*
 * Binds OnlySMSActivity's views with ButterKnife. The constructor looks up each required view by
 * id, stores it in the activity's field, and attaches debounced click listeners that call
 * titleMore and sendSMS. unbind reverses this.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class OnlySMSActivity_ViewBinding implements Unbinder {
  private OnlySMSActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131231162;

  private View view2131231057;

  @UiThread
  public OnlySMSActivity_ViewBinding(OnlySMSActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlySMSActivity_ViewBinding(final OnlySMSActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    // This view is both stored in a field and given a click handler, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.title_more, "field 'mTitleMore' and method 'titleMore'");
    target.mTitleMore = Utils.castView(view, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    view2131231162 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // titleMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleMore();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'mListView'", ListView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_send, "field 'mSendBtn' and method 'sendSMS'");
    target.mSendBtn = view;
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlySMSActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleName = null;
    target.mTitleMore = null;
    target.mListView = null;
    target.etContent = null;
    target.mSendBtn = null;

    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
  }
}
