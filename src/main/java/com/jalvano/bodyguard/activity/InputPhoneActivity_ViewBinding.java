/*
 * Wires InputPhoneActivity's next button, phone field, country-code field and title bar to the
 * activity's fields and handlers, and later detaches them. The one-argument constructor searches
 * the window's decor view, so the activity's content view must already be set before it runs. Each
 * lookup throws when its id is missing or, for typed fields, when the view has the wrong class.
 * The three view fields keep the clickable views so unbind can detach their listeners after the
 * activity's own fields are cleared. unbind can succeed only once.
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

/**
 * Binds InputPhoneActivity's views, click handlers and the country-code long press, and clears
 * them in unbind.
 */
public class InputPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the "already cleared" flag.
   */
  private InputPhoneActivity target;

  /**
   * Held here rather than read back from target, because unbind nulls target's fields before
   * removing listeners.
   */
  private View nextView;
  private View countryCodeView;
  private View titleBackView;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    // The decor view covers the whole window, so an id anywhere in the content view is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description text is what the thrown exception reports when R.id.textView3 is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.textView3, "field 'mNext' and method 'next'");
    target.mNext = view;
    nextView = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps calls next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.mETUserPhone = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'mETUserPhone'", EditText.class);
    // One lookup serves the field and both listeners; castView throws if this view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'mCountryCode', method 'chooseCountryCode', and method 'chooseCountryCodeLong'");
    target.mCountryCode = Utils.castView(view, R.id.country_code, "field 'mCountryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCountryCode();
      }
    });
    // A plain listener, so the activity's boolean decides whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.chooseCountryCodeLong();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a second unbind call sees null and throws instead of touching
    // stale views.
    this.target = null;

    target.mNext = null;
    target.mETUserPhone = null;
    target.mCountryCode = null;
    target.mTitleBack = null;
    target.mTitleName = null;

    // Detaching listeners means the views, if they outlive the activity, no longer call back into
    // it.
    nextView.setOnClickListener(null);
    nextView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView.setOnLongClickListener(null);
    countryCodeView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
