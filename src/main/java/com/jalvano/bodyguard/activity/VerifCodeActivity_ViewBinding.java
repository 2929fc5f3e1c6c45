/*
 * Binds VerifCodeActivity's annotated fields and its three click handlers (title back, sign-up and
 * the resend text) to the views of its layout, and clears them again in unbind. Each clickable
 * view is also kept in its own field here, so unbind can remove its listener after the activity's
 * fields are nulled.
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

public class VerifCodeActivity_ViewBinding implements Unbinder {
  private VerifCodeActivity target;

  private View view2131231161;

  private View view2131231198;

  private View view2131231208;

  @UiThread
  public VerifCodeActivity_ViewBinding(VerifCodeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifCodeActivity_ViewBinding(final VerifCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mETVerifCode = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'mETVerifCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_signup, "field 'mSignUP' and method 'signUP'");
    target.mSignUP = view;
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUP();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verifcode_msg, "field 'tvVerifCodeMsg' and method 'resetSMS'");
    // The resend view is found once as a plain View for its click listener, then cast to TextView
    // for the field; castView fails with the quoted description if it is not a TextView.
    target.tvVerifCodeMsg = Utils.castView(view, R.id.tv_verifcode_msg, "field 'tvVerifCodeMsg'", TextView.class);
    view2131231208 = view;
    // Debounced, so quick repeated taps on the resend text do not each call resetSMS.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSMS();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifCodeActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target; the activity fields are
    // cleared before the listeners are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleName = null;
    target.mETVerifCode = null;
    target.mSignUP = null;
    target.tvPhone = null;
    target.tvVerifCodeMsg = null;

    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
  }
}
