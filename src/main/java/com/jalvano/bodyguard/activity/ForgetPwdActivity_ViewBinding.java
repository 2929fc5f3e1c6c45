/*
 * Connects ForgetPwdActivity's annotated fields to the views in its layout, and its click handlers
 * to three of those views. The constructor looks up each id under the given root and stores the
 * view in the activity's field. For the title back, resend and next views it also attaches a click
 * listener that calls titleBack, reGetVerifCode or next. It keeps those three views so that unbind
 * can detach the listeners. unbind clears every field and listener and may run only once.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View titleBackView;
  private View reGetVerifCodeView;
  private View nextView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Without a root, the lookup starts from the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the described field when the id is missing
    // from the layout, and the typed form also checks the view's class.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    titleBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two requests
    // or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView1, "field 'mTvReGetVerifCode' and method 'reGetVerifCode'");
    target.mTvReGetVerifCode = Utils.castView(view, R.id.textView1, "field 'mTvReGetVerifCode'", TextView.class);
    reGetVerifCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reGetVerifCode();
      }
    });
    target.mETVerifCode = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'mETVerifCode'", EditText.class);
    target.mETPwd = Utils.findRequiredViewAsType(source, R.id.EditText01, "field 'mETPwd'", EditText.class);
    target.mETPwdconfirm = Utils.findRequiredViewAsType(source, R.id.EditText02, "field 'mETPwdconfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView3, "field 'mNext' and method 'next'");
    target.mNext = view;
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Clearing target first makes any second call to unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTvReGetVerifCode = null;
    target.mETVerifCode = null;
    target.mETPwd = null;
    target.mETPwdconfirm = null;
    target.mNext = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    reGetVerifCodeView.setOnClickListener(null);
    reGetVerifCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
