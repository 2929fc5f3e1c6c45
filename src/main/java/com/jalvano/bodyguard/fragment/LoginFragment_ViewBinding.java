/*
 * Binds a login fragment's fields to the views under a given root view, routes taps on five of
 * those views to fragment methods, and later undoes all of it. The constructor looks each view up
 * by id, casts it, and stores it in the fragment. For each clickable view it also keeps its own
 * reference and attaches a debouncing click listener. The country-code view also gets a long-click
 * listener. unbind nulls the fragment's fields and detaches every listener, and it may succeed
 * only once per binding.
 */
package com.jalvano.bodyguard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private LoginFragment target;

  /**
   * Each of these fields holds a view that was given a listener, so unbind can still reach it
   * after the fragment's own fields have been nulled.
   */
  private View view2131230990;

  private View view2131231161;

  private View view2131230973;

  private View view2131230976;

  private View view2131230826;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup fail at once, with an error naming the
    // field given in the description string.
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etMail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = view;
    view2131230990 = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on login does not run
    // login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_faq, "field 'mFaq' and method 'onFaq'");
    target.mFaq = view;
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_video, "field 'mVideo' and method 'onVideo'");
    target.mVideo = view;
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideo();
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.tvManual = Utils.findRequiredViewAsType(source, R.id.tv_manual, "field 'tvManual'", TextView.class);
    // Found first as a plain View so the same reference can be stored for listener removal, then
    // cast separately for the fragment's TextView field.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'mCountryCode', method 'chooseCountryCode', and method 'chooseCountryCodeLong'");
    target.mCountryCode = Utils.castView(view, R.id.country_code, "field 'mCountryCode'", TextView.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCountryCode();
      }
    });
    // The fragment's return value is passed through; returning true consumes the long press, so no
    // ordinary click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.chooseCountryCodeLong();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    target.radioRemeYes = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radioRemeYes'", RadioButton.class);
    target.radioRemeNo = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radioRemeNo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMail = null;
    target.etPwd = null;
    target.login = null;
    target.mTitleBack = null;
    target.mFaq = null;
    target.mVideo = null;
    target.mTitleName = null;
    target.tvManual = null;
    target.mCountryCode = null;
    target.radioGroup = null;
    target.radioRemeYes = null;
    target.radioRemeNo = null;

    // Listeners are detached so the views no longer call back into a fragment whose fields are now
    // null.
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230826.setOnClickListener(null);
    // This view is the only one with both a click and a long-click listener, so both are cleared.
    view2131230826.setOnLongClickListener(null);
    view2131230826 = null;
  }
}
