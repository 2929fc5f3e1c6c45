/*
 * Connects the add-device screen's views to fields of AddNewDeviceActivity and sends taps on four
 * of them to its handler methods. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches any root it is given. Both need the layout to be inflated
 * already, because every lookup throws when its id is missing. Each clickable view is also kept in
 * a field here, so unbind can detach its listener after it has cleared the target's fields. unbind
 * works only once.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class AddNewDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings are already cleared.
   */
  private AddNewDeviceActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled those fields.
   */
  private View view2131231131;

  private View view2131231141;

  private View view2131230762;

  private View view2131231161;

  @UiThread
  public AddNewDeviceActivity_ViewBinding(AddNewDeviceActivity target) {
    // Using the decor view as the root lets lookups search the whole window, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewDeviceActivity_ViewBinding(final AddNewDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description, which names the field and the handler, when
    // the layout has no such id.
    view = Utils.findRequiredView(source, R.id.textView1, "field 'addDevice' and method 'selectAddType'");
    target.addDevice = view;
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddType();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "field 'addDeviceById' and method 'addDeviceById'");
    target.addDeviceById = view;
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceById();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_by_albums, "field 'addByAlbums' and method 'addByAlbums'");
    target.addByAlbums = view;
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addByAlbums();
      }
    });
    // This view has no click handler, so no field is kept for it here. A view of the wrong type
    // fails at this point.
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
    // mTitleMore is bound but gets no listener, so unbind only has to null it.
    target.mTitleMore = Utils.findRequiredView(source, R.id.title_more, "field 'mTitleMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewDeviceActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDevice = null;
    target.addDeviceById = null;
    target.addByAlbums = null;
    target.mTitleName = null;
    target.mTitleBack = null;
    target.mTitleMore = null;

    // Clearing the listeners drops their references to the target. This lets the views outlive the
    // activity without keeping it alive.
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
  }
}
