/*
 * Finds the views of the change-device-info screen by resource id, stores them in
 * ChangeDevInfoActivity's fields, and attaches click listeners that call the activity's handlers.
 * Everything is wired in the constructor, so the layout must already be inflated when it runs. The
 * binding keeps its own reference to each clickable view so that unbind() can detach the listeners
 * later. Three TextViews (persons, things, pets) share chooseGroupItem, which receives the tapped
 * view. unbind() clears the activity's fields and the binding's own references.
 */
package com.jalvano.bodyguard.activity;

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

/**
 * Holds the views of ChangeDevInfoActivity and their seven click handlers. unbind() must be called
 * once to release them.
 */
public class ChangeDevInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private ChangeDevInfoActivity target;

  /**
   * This field and the six view fields below it hold only the views that got a listener, so
   * unbind() can remove exactly those listeners.
   */
  private View view2131231161;

  private View view2131230818;

  private View view2131230939;

  private View view2131231147;

  private View tvPersonsView;

  private View tvThingsView;

  private View tvPetsView;

  @UiThread
  public ChangeDevInfoActivity_ViewBinding(ChangeDevInfoActivity target) {
    // Searches the window's decor view, so this constructor works only after setContentView has
    // inflated the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDevInfoActivity_ViewBinding(final ChangeDevInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // and method in the error message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = view;
    view2131231161 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap calls titleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choosegroup, "field 'chooseGroup' and method 'chooseGroup'");
    target.chooseGroup = view;
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGroup();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'etName'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.group = Utils.findRequiredView(source, R.id.group, "field 'group'");
    target.imgState = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imgState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_headimg, "field 'mImgHead' and method 'chgHeadImg'");
    // castView checks that the found view is an ImageView, so a layout that uses another widget
    // type fails here and not later in the activity.
    target.mImgHead = Utils.castView(view, R.id.iv_headimg, "field 'mImgHead'", ImageView.class);
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chgHeadImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_persons, "field 'tvPersons' and method 'chooseGroupItem'");
    target.tvPersons = Utils.castView(view, R.id.tv_persons, "field 'tvPersons'", TextView.class);
    tvPersonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView. This lets chooseGroupItem tell from its
        // argument which of the three options was tapped.
        target.chooseGroupItem(Utils.castParam(p0, "doClick", 0, "chooseGroupItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_things, "field 'tvThings' and method 'chooseGroupItem'");
    target.tvThings = Utils.castView(view, R.id.tv_things, "field 'tvThings'", TextView.class);
    tvThingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGroupItem(Utils.castParam(p0, "doClick", 0, "chooseGroupItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pets, "field 'tvPets' and method 'chooseGroupItem'");
    target.tvPets = Utils.castView(view, R.id.tv_pets, "field 'tvPets'", TextView.class);
    tvPetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGroupItem(Utils.castParam(p0, "doClick", 0, "chooseGroupItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.textView3, "field 'tvNext'", TextView.class);
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // This is the only binding after the listeners, and it has no handler.
    target.tvChooseGroup = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvChooseGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDevInfoActivity target = this.target;
    // Throws if bindings are already cleared, so the views are never released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once the screen is torn
    // down.
    target.mTitleBack = null;
    target.mTitleName = null;
    target.chooseGroup = null;
    target.etName = null;
    target.etRelation = null;
    target.group = null;
    target.imgState = null;
    target.mImgHead = null;
    target.tvPersons = null;
    target.tvThings = null;
    target.tvPets = null;
    target.tvNext = null;
    target.tvChooseGroup = null;

    // Each listener is an anonymous class that captures target, so each one is removed to stop the
    // views from keeping the activity reachable.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    tvPersonsView.setOnClickListener(null);
    tvPersonsView = null;
    tvThingsView.setOnClickListener(null);
    tvThingsView = null;
    tvPetsView.setOnClickListener(null);
    tvPetsView = null;
  }
}
