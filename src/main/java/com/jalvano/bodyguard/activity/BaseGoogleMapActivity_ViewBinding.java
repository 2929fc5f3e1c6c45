/*
 * Connects the map screen's title bar and radio group to fields of BaseGoogleMapActivity and sends
 * taps on the back and more buttons to titleBack and titleMore. Views are found under the decor
 * view or under a root passed in. A lookup throws when an id is missing or the view has the wrong
 * type. unbind nulls the four fields and detaches the two listeners, and it throws if it is called
 * a second time.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class BaseGoogleMapActivity_ViewBinding implements Unbinder {
  private BaseGoogleMapActivity target;

  private View view2131231161;

  private View view2131231162;

  @UiThread
  public BaseGoogleMapActivity_ViewBinding(BaseGoogleMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseGoogleMapActivity_ViewBinding(final BaseGoogleMapActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'titleBack'");
    // castView checks that the found view is an ImageView. The plain View is still kept separately
    // so its listener can be removed later.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "field 'titleMore' and method 'titleMore'");
    target.titleMore = Utils.castView(view, R.id.title_more, "field 'titleMore'", ImageView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleMore();
      }
    });
    // The radio group is bound without a listener here, so any reaction to its selection has to be
    // set up by the target itself.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGoogleMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.titleBack = null;
    target.titleMore = null;
    target.radioGroup = null;

    // Listeners are detached after the target's fields are nulled, using the views kept in this
    // class.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
  }
}
