/*
 * Binds ApnFragment's annotated fields and click handlers to views found under a root view, and
 * later clears them. The constructor looks up each required view, assigns it to the fragment's
 * field and wires listeners that call the fragment's title-back, country-code and send methods.
 * unbind() reverses all of this once; a second call throws.
 */
package com.jalvano.bodyguard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class ApnFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private ApnFragment target;

  /**
   * These references are kept so unbind() can detach the listeners even after the fragment's
   * fields have been cleared.
   */
  private View titleBackView;
  private View countryCodeView;
  private View sendView;

  @UiThread
  public ApnFragment_ViewBinding(final ApnFragment target, View source) {
    this.target = target;

    View view;
    target.et_watch_num = Utils.findRequiredViewAsType(source, R.id.et_watchsimnum, "field 'et_watch_num'", EditText.class);
    target.et_apn_user = Utils.findRequiredViewAsType(source, R.id.et_apnuser, "field 'et_apn_user'", EditText.class);
    target.et_apn_pwd = Utils.findRequiredViewAsType(source, R.id.et_apnuserpsw, "field 'et_apn_pwd'", EditText.class);
    target.et_mcc = Utils.findRequiredViewAsType(source, R.id.et_mcc, "field 'et_mcc'", EditText.class);
    target.et_mnc = Utils.findRequiredViewAsType(source, R.id.et_mnc, "field 'et_mnc'", EditText.class);
    target.et_apn_name = Utils.findRequiredViewAsType(source, R.id.et_apnname, "field 'et_apn_name'", EditText.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    // findRequiredView throws, naming the field and method in the message, when the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    titleBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
    // titleBack() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    // One view backs a field, a click handler and a long-click handler.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'tv_country_code', method 'chooseCountryCode', and method 'chooseCountryCodeLong'");
    // castView checks that the view is a TextView before assigning it.
    target.tv_country_code = Utils.castView(view, R.id.country_code, "field 'tv_country_code'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCountryCode();
      }
    });
    // The long click is not debounced, and the fragment's return value decides whether the long
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.chooseCountryCodeLong();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = view;
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApnFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_watch_num = null;
    target.et_apn_user = null;
    target.et_apn_pwd = null;
    target.et_mcc = null;
    target.et_mnc = null;
    target.et_apn_name = null;
    target.mTitleName = null;
    target.mTitleBack = null;
    target.tv_country_code = null;
    target.send = null;

    // Listeners are removed so the views stop referring to the fragment through these callbacks.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView.setOnLongClickListener(null);
    countryCodeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
