/*
 * Connects MyLocationActivity's fields to views in its layout and routes clicks on nine of them to
 * activity methods. The constructor looks up each view under a root view, which is the window's
 * decor view by default. It stores every clickable view in a private field so that unbind can
 * later remove its listener. unbind nulls each bound field of the activity and each stored view,
 * and may run only once.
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

public class MyLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private MyLocationActivity target;

  /**
   * Holds the view bound to track(); this field and the eight like it below each keep one
   * clickable view so unbind can remove its listener.
   */
  private View view2131230900;

  private View view2131230901;

  private View view2131230902;

  private View view2131230903;

  private View view2131231147;

  private View view2131231148;

  private View view2131231161;

  private View view2131231162;

  private View view2131230786;

  @UiThread
  public MyLocationActivity_ViewBinding(MyLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLocationActivity_ViewBinding(final MyLocationActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    // Each clickable view is fetched once, cast for its field, kept for unbind and given a
    // listener. A DebouncingOnClickListener blocks further debounced clicks, on any view, until a
    // task it posts runs on the main thread.
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'track' and method 'track'");
    target.track = Utils.castView(view, R.id.imageView1, "field 'track'", View.class);
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.track();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.imageView2, "field 'back'", View.class);
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView3, "field 'call' and method 'call'");
    target.call = Utils.castView(view, R.id.imageView3, "field 'call'", View.class);
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "field 'quickRoute' and method 'quickRoute'");
    target.quickRoute = Utils.castView(view, R.id.imageView4, "field 'quickRoute'", View.class);
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "field 'roadCar' and method 'roadCar'");
    target.roadCar = Utils.castView(view, R.id.textView3, "field 'roadCar'", View.class);
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roadCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView4, "field 'roadFeet' and method 'roadFeet'");
    target.roadFeet = Utils.castView(view, R.id.textView4, "field 'roadFeet'", View.class);
    view2131231148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roadFeet();
      }
    });
    // Views without a click method are only assigned, so they need no extra field for unbind.
    target.routeView = Utils.findRequiredView(source, R.id.qucik_route, "field 'routeView'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "field 'mTitleMore' and method 'titleMore'");
    target.mTitleMore = Utils.castView(view, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleMore();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.timeAndLocfrom = Utils.findRequiredViewAsType(source, R.id.time_locfrom, "field 'timeAndLocfrom'", TextView.class);
    target.locType = Utils.findRequiredViewAsType(source, R.id.loc_type, "field 'locType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_sos, "field 'btnCancelSOS' and method 'cancelSOS'");
    target.btnCancelSOS = view;
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSOS();
      }
    });
    target.imgSOS = Utils.findRequiredView(source, R.id.img_sos, "field 'imgSOS'");
    target.sportRes = Utils.findRequiredView(source, R.id.sports, "field 'sportRes'");
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.sport_speed, "field 'tvSpeed'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.sport_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'tvTime'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.sport_calories, "field 'tvCalories'", TextView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
    target.imgBatteryLevel = Utils.findRequiredViewAsType(source, R.id.img_battery_level, "field 'imgBatteryLevel'", ImageView.class);
    target.imgFrom = Utils.findRequiredViewAsType(source, R.id.img_from, "field 'imgFrom'", ImageView.class);
    target.tvSportName = Utils.findRequiredViewAsType(source, R.id.sport_name, "field 'tvSportName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields keeps it from holding the views after unbinding.
    target.radioGroup = null;
    target.track = null;
    target.back = null;
    target.call = null;
    target.quickRoute = null;
    target.roadCar = null;
    target.roadFeet = null;
    target.routeView = null;
    target.tvAddress = null;
    target.mTitleBack = null;
    target.mTitleMore = null;
    target.titleName = null;
    target.timeAndLocfrom = null;
    target.locType = null;
    target.btnCancelSOS = null;
    target.imgSOS = null;
    target.sportRes = null;
    target.tvSpeed = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvCalories = null;
    target.tvBatteryLevel = null;
    target.imgBatteryLevel = null;
    target.imgFrom = null;
    target.tvSportName = null;

    // Each listener captured target, so removing it drops the views' references back to the
    // activity.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231148.setOnClickListener(null);
    view2131231148 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}
