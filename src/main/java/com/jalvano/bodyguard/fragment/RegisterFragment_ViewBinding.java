/*
 * Wires RegisterFragment's views and handlers to a given root view and later clears them. The
 * constructor looks up each required view by id and assigns it to the fragment's fields. It also
 * attaches click listeners that call register, titleBack, showPwd and chooseCountryCode, plus a
 * long-click listener that calls chooseCountryCodeLong. The views that carry listeners are kept in
 * fields so unbind can detach those listeners and null every bound field.
 */
package com.jalvano.bodyguard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private RegisterFragment target;

  /**
   * The four views that carry listeners are kept only so unbind can remove them.
   */
  private View view2131230826;

  private View view2131231147;

  private View view2131231161;

  private View view2131230900;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_priv, "field 'tvUrl'", TextView.class);
    View view;
    // The country code view gets both a click and a long-click listener, so the description names
    // the field and both methods.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'mCountryCode', method 'chooseCountryCode', and method 'chooseCountryCodeLong'");
    target.mCountryCode = Utils.castView(view, R.id.country_code, "field 'mCountryCode'", TextView.class);
    view2131230826 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on the register
    // button does not start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCountryCode();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.chooseCountryCodeLong();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "field 'mRegist' and method 'register'");
    target.mRegist = view;
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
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
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'mUserPhone'", EditText.class);
    target.mUserPwd = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'mUserPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'imgShowPwd' and method 'showPwd'");
    target.imgShowPwd = Utils.castView(view, R.id.imageView1, "field 'imgShowPwd'", ImageView.class);
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleName = null;
    target.tvUrl = null;
    target.mCountryCode = null;
    target.mRegist = null;
    target.mTitleBack = null;
    target.mUserPhone = null;
    target.mUserPwd = null;
    target.imgShowPwd = null;

    // Removing the listeners drops their references to the fragment. The country code view needs
    // both its click and long-click listeners cleared.
    view2131230826.setOnClickListener(null);
    view2131230826.setOnLongClickListener(null);
    view2131230826 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
