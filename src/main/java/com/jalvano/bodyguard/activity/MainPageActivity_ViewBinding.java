/*
 * Connects MainPageActivity's view fields and click handlers to its layout and disconnects them
 * again. The constructor looks up each view by id under the given root and casts it where the
 * field needs a specific type. It then assigns the view to the activity. For clickable views it
 * also keeps a reference and attaches a debounced listener that calls the matching activity
 * method. unbind reverses this by clearing the activity's fields and removing every listener it
 * attached. The constructor must run after the activity's content view is set, and unbind may be
 * called only once per binding.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class MainPageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null in unbind, which is how a second unbind is detected.
   */
  private MainPageActivity target;

  /**
   * Each of these fields holds a view that received a listener, so unbind can detach it after the
   * activity's own field is cleared; display-only views such as mImgSos are not kept.
   */
  private View trackView;
  private View backHomeView;
  private View callView;
  private View devHeadImgView;
  private View nameAndGroupView;
  private View titleMoreView;
  private View batteryView;
  private View geofenceView;
  private View sendSmsView;
  private View trackHistoryView;
  private View notifyCenterView;
  private View bindingAccountView;
  private View monitoringView;
  private View switchMonitoringView;
  private View sleepTimeView;
  private View languageView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public MainPageActivity_ViewBinding(MainPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException, naming the field and method from its
   * description string, when the id is missing under source, and castView throws when the view is
   * not of the requested class. A layout change that drops or retypes one of these ids therefore
   * fails at bind time.
   */
  @UiThread
  public MainPageActivity_ViewBinding(final MainPageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.track, "field 'track' and method 'track'");
    target.track = Utils.castView(view, R.id.track, "field 'track'", LinearLayout.class);
    trackView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous debounced click, across all such listeners, so rapid taps do not call
    // track twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.track();
      }
    });
    // Fields typed as plain View take the found view directly, with no cast.
    view = Utils.findRequiredView(source, R.id.back_home, "field 'mBtnBackHome' and method 'backHome'");
    target.mBtnBackHome = view;
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'call'");
    target.call = view;
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.mImgSos = Utils.findRequiredViewAsType(source, R.id.img_sos, "field 'mImgSos'", ImageView.class);
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    // Both the head image and the name-and-group row call changeInfo, so either opens the same
    // handler.
    view = Utils.findRequiredView(source, R.id.devHeadImg, "field 'mDevHeadImg' and method 'changeInfo'");
    target.mDevHeadImg = Utils.castView(view, R.id.devHeadImg, "field 'mDevHeadImg'", ImageView.class);
    devHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_and_group, "field 'll_deviceName' and method 'changeInfo'");
    target.ll_deviceName = view;
    nameAndGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "field 'mTitleMore' and method 'titleMore'");
    target.mTitleMore = view;
    titleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleMore();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The battery text view is both displayed and clickable; tapping it calls getBatt.
    view = Utils.findRequiredView(source, R.id.tv_battery, "field 'tvBatt' and method 'getBatt'");
    target.tvBatt = Utils.castView(view, R.id.tv_battery, "field 'tvBatt'", TextView.class);
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBatt();
      }
    });
    target.tvTrackTime = Utils.findRequiredViewAsType(source, R.id.tv_track_time, "field 'tvTrackTime'", TextView.class);
    target.mBarGetAddr = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mBarGetAddr'", ProgressBar.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleeptime, "field 'tvSleepTime'", TextView.class);
    // tvGeofence receives the found view without a cast, so the activity declares it as View or a
    // supertype, not TextView.
    view = Utils.findRequiredView(source, R.id.layout_geofence, "field 'tvGeofence' and method 'geofence'");
    target.tvGeofence = view;
    geofenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.geofence();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_send_sms, "field 'tvSendSMS' and method 'sendsms'");
    target.tvSendSMS = view;
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendsms();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_track_history, "field 'tvHistory' and method 'history'");
    target.tvHistory = view;
    trackHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notify_centere, "field 'layoutNotification' and method 'onShowNotifition'");
    target.layoutNotification = view;
    notifyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowNotifition();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_binding_account, "field 'layoutBindingAccount' and method 'onShowMembers'");
    target.layoutBindingAccount = view;
    bindingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMembers();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_monitoring, "field 'layoutSetMonitoring' and method 'setMonitoring'");
    target.layoutSetMonitoring = view;
    monitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMonitoring();
      }
    });
    // The monitoring row and the switch image both call setMonitoring, giving two tap targets for
    // one action.
    view = Utils.findRequiredView(source, R.id.img_switch_monitoring, "field 'mImgMonitoring' and method 'setMonitoring'");
    target.mImgMonitoring = Utils.castView(view, R.id.img_switch_monitoring, "field 'mImgMonitoring'", ImageView.class);
    switchMonitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMonitoring();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sleep_time, "field 'layoutSleepTime' and method 'onSetSleepMode'");
    target.layoutSleepTime = view;
    sleepTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSleepMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_language, "field 'layoutLanguage' and method 'onSetLanguage'");
    target.layoutLanguage = view;
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields and listeners, so the binding counts as released even if a later
    // step throws.
    this.target = null;

    // Clearing the activity's view fields lets the views be released even while the activity
    // object is still referenced.
    target.track = null;
    target.mBtnBackHome = null;
    target.call = null;
    target.mImgSos = null;
    target.mImgTitle = null;
    target.mDevHeadImg = null;
    target.ll_deviceName = null;
    target.mTitleMore = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvBatt = null;
    target.tvTrackTime = null;
    target.mBarGetAddr = null;
    target.tvSleepTime = null;
    target.tvGeofence = null;
    target.tvSendSMS = null;
    target.tvHistory = null;
    target.layoutNotification = null;
    target.layoutBindingAccount = null;
    target.layoutSetMonitoring = null;
    target.mImgMonitoring = null;
    target.layoutSleepTime = null;
    target.layoutLanguage = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so the views
    // no longer keep it reachable; each stored view is then cleared too.
    trackView.setOnClickListener(null);
    trackView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    callView.setOnClickListener(null);
    callView = null;
    devHeadImgView.setOnClickListener(null);
    devHeadImgView = null;
    nameAndGroupView.setOnClickListener(null);
    nameAndGroupView = null;
    titleMoreView.setOnClickListener(null);
    titleMoreView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
    geofenceView.setOnClickListener(null);
    geofenceView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    trackHistoryView.setOnClickListener(null);
    trackHistoryView = null;
    notifyCenterView.setOnClickListener(null);
    notifyCenterView = null;
    bindingAccountView.setOnClickListener(null);
    bindingAccountView = null;
    monitoringView.setOnClickListener(null);
    monitoringView = null;
    switchMonitoringView.setOnClickListener(null);
    switchMonitoringView = null;
    sleepTimeView.setOnClickListener(null);
    sleepTimeView = null;
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
