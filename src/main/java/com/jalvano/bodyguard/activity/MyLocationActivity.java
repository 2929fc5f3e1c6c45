/*
 * Shows a tracked device's last reported position on a Google map next to the phone's own
 * location, and keeps that position refreshed. Server replies come back through the shared
 * HttpUtils callback asyncInterface, keyed by an op string ("normal_loc", "gps_loc", "cancel_sos",
 * "exercise"). They are applied on the UI thread to the fields latitude, longitude, locfrom,
 * loctime and range, which the marker, circle, camera, route and info-window methods then read.
 * Polling runs on a java.util.Timer that startGetGpsLocTimer restarts at different rates for idle,
 * SOS and sport states, plus Handler-posted runnables for token follow-ups and sport data. A
 * broadcast receiver triggers immediate refreshes, SOS cancel handling and SMS-sent follow-ups.
 * The map arrives asynchronously, so most drawing methods check mMap for null, and onDestroy
 * releases the timers, location updates, posted messages and the receiver.
 */
package com.jalvano.bodyguard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zendatro.API.CSSResult;
import com.zendatro.API.HttpAsyncCallBack;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.MoreSetAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.bean.GpsLocInfo;
import com.jalvano.bodyguard.bean.SafeZoneInfo;
import com.jalvano.bodyguard.bean.SportJsonBean;
import com.jalvano.bodyguard.dialog.AlertDialog_InsertWatchNum;
import com.jalvano.bodyguard.dialog.ShowSendBySmsDialog;
import com.jalvano.bodyguard.historyUtils.MapUtil;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.intf.GoogleRouteTaskCallBack;
import com.jalvano.bodyguard.intf.OnGpsHistoryResultListener;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.GetAddrFromGeoCoderAsynsTask;
import com.jalvano.bodyguard.runnable.GoogleRouteTask;
import com.jalvano.bodyguard.runnable.UploadDeviceInfoRunn;
import com.jalvano.bodyguard.runnable.UploadSmsPlainRunnable;
import com.jalvano.bodyguard.runnable.UploadWatchNumTask;
import com.jalvano.bodyguard.task.GetGpsHistoryAsyncTask;
import com.jalvano.bodyguard.utils.ConvertUtil;
import com.jalvano.bodyguard.utils.GetGeofenceFromDB;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;
import com.jalvano.bodyguard.utils.SendSmsTask;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.jalvano.bodyguard.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the Play services LocationListener and the platform
 * android.location.LocationListener, so onLocationChanged receives fixes from the fused client
 * callback and from the LocationManager GPS and network providers alike.
 * GoogleRouteTaskCallBack.isEnd closes the progress dialog once a route task finishes, and the
 * InfoWindowAdapter methods build the popups for this activity's markers.
 */
@SuppressLint("NewApi")
public class MyLocationActivity extends BaseFragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleRouteTaskCallBack,
        android.location.LocationListener, GoogleMap.InfoWindowAdapter {

    /**
     * Request code for the system location-settings screen opened from the GPS prompt in onCreate;
     * onActivityResult matches it to register location updates again.
     */
    private static final int REQUEST_CODE_SET_GPS = 0;
    /**
     * Number entered in the insert-number dialog, kept so that the handler's message 30 can store
     * it in app state and preferences and upload it with the device record.
     */
    protected String simCode;
    /**
     * Becomes true once the camera has a starting position, either from the intent extras or from
     * the phone's first fix; onLocationChanged moves the camera only while it is false.
     */
    private boolean setLocal;
    /**
     * isCar and isFeet remember the last chosen route mode, so each new gps_loc result requests
     * driving or walking directions again to the new position; track() clears both.
     */
    private boolean isCar;
    private boolean isFeet;
    private boolean isSportShow;
    private boolean isRouteShow;
    /**
     * The single sport-track polyline; addLine removes the previous one before adding its
     * replacement.
     */
    private Polyline sportLine;
    private GoogleMap mMap;
    /**
     * The indicator view currently being animated; setIndicator points it at a different view for
     * each map type.
     */
    private ImageView mIndicator;
    /**
     * Lets setIndicator keep the new indicator visible when a tracking animation is already
     * running.
     */
    private boolean isIndicatorShow;

    @BindView(R.id.imageView1)
    View track;
    @BindView(R.id.imageView2)
    View back;
    @BindView(R.id.imageView3)
    View call;
    @BindView(R.id.imageView4)
    View quickRoute;
    @BindView(R.id.textView3)
    View roadCar;
    @BindView(R.id.textView4)
    View roadFeet;
    @BindView(R.id.img_sos)
    View imgSOS;
    @BindView(R.id.btn_cancel_sos)
    View btnCancelSOS;
    @BindView(R.id.qucik_route)
    View routeView;
    @BindView(R.id.time_locfrom)
    TextView timeAndLocfrom;
    @BindView(R.id.img_from)
    ImageView imgFrom;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;
    @BindView(R.id.img_battery_level)
    ImageView imgBatteryLevel;

    @BindView(R.id.sport_name)
    TextView tvSportName;
    @BindView(R.id.sport_speed)
    TextView tvSpeed;
    @BindView(R.id.sport_distance)
    TextView tvDistance;
    @BindView(R.id.sport_time)
    TextView tvTime;
    @BindView(R.id.sport_calories)
    TextView tvCalories;


    @BindView(R.id.loc_type)
    TextView locType;
    @BindView(R.id.sports)
    View sportRes;

    /**
     * Last delay and interval given to startGetGpsLocTimer, in milliseconds; -1 means none yet. A
     * later call with the same pair returns without restarting the timer.
     */
    long delay = -1;
    long interval = -1;

    /**
     * Current device position and details from the intent extras or the last gps_loc result. A
     * latitude or longitude of exactly 0 makes addMarker return null, so no marker is drawn.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Seconds since the epoch as a string; showTrackTimeAndType appends "000" to turn it into
     * milliseconds.
     */
    private String loctime = "";
    /**
     * Numeric source code as a string: 1 GPS, 2 WiFi, 3 hybrid, and 4 or any other value GSM, as
     * mapped in showTrackTimeAndType, checkGsmLoc and showInfoWindow.
     */
    private String locfrom = "";
    /**
     * Accuracy radius in meters, used for the orange circle and for the zoom chosen by movecamera;
     * 50 is used when the intent gives none.
     */
    private int range = 50;
    private String address = "";


    boolean isMarkerWhite;
    /**
     * Marker whose info window was built last; the geocoder callback hides and shows it again to
     * refresh the address.
     */
    private Marker clickMarker;
    /**
     * Set after the SMS location request has been sent; the next usable gps_loc result shows a
     * success toast, clears the flag and stops the indicator.
     */
    private boolean isTrackLoc = false;
    /**
     * Fetches the device's latest location once. The receiver removes any pending post of it from
     * mHandler before it fetches directly.
     */
    private Runnable getGpsLocRunnable = new Runnable() {

        @Override
        public void run() {
            HttpUtils.newInstance(MyLocationActivity.this).
                    getGPSLoc(DemoApplication.getInstance().deviceId, false);
        }
    };
    /**
     * Token from a normal_loc reply, sent with every follow-up poll by getGpsLoc4TokenRunnable; a
     * value of "0" starts no follow-up.
     */
    private String normaltk;
    private int getGpsLoc4TKCount = 0;
    /**
     * Follow-up poll after a one-shot location request. It is first posted 30 s after the request
     * is accepted and then posts itself every 22 s while the count allows.
     */
    private Runnable getGpsLoc4TokenRunnable = new Runnable() {

        @Override
        public void run() {
            HttpUtils.newInstance(MyLocationActivity.this).
                    getGPSLoc(DemoApplication.getInstance().deviceId, normaltk, false);

            // The comparison uses the value before the increment: runs with counts 0, 1, 2 and 3
            // post again, and the run with count 4 stops. That gives five requests, at about 30,
            // 52, 74, 96 and 118 s, before the "cannot get location" toast.
            if (getGpsLoc4TKCount++ <= 3) {
                mHandler.postDelayed(this, 22000);
            } else {
                // Clearing this lets a later empty gps_loc reply hide the indicator, and resetting
                // the count readies the runnable for the next request.
                isNormalLocStart = false;

                getGpsLoc4TKCount = 0;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(MyLocationActivity.this, R.string.can_not_get_loc);
                    }
                });
            }
        }
    };
    /**
     * True while token follow-up polling runs; an empty gps_loc reply then leaves the indicator
     * animating instead of hiding it.
     */
    private boolean isNormalLocStart;
    public boolean isSporting;
    /**
     * Idle polling delay and interval: 5 × 60 × 1000 = 300000 ms, five minutes.
     */
    private final static long GETGPSLOC_DELAY = 5 * 60 * 1000;
    private final static long GETGPSLOC_INTERVAL = 5 * 60 * 1000;
    /**
     * Set by a marker tap; the next info window built for that marker starts a reverse geocode,
     * and the geocoder callback clears it.
     */
    private boolean isNoGetAddr;
    /**
     * SOS mode flag. It is seeded from the "isSOS" intent extra and changed by startSOS, stopSOS
     * and a successful cancel_sos reply; it also decides whether cancelSOS sends anything.
     */
    private boolean isSOSstate;
    /**
     * Accuracy circle around the GPS fix, created once and then moved; addLoc sets it to null
     * after clearing the map so that it is created again.
     */
    private Circle myCircle;
    /**
     * Zoom level last reported by the camera listener. movecamera picks a zoom from range only
     * while this is below 10, so a zoom the user set at 10 or above is kept.
     */
    private float cameraZoom;
    private String TAG = MyLocationActivity.class.getSimpleName();
    private Location mLocation;
    private UiSettings mUiSettings;
    private SimpleDateFormat dateFormat;
    /**
     * Indicator image chosen on the indicator Timer thread and read by the UI runnable that
     * applies it.
     */
    private int resid = 0;
    private PopupWindow pop;
    /**
     * Text of the single item in the title popup menu, switched between "show" and "hide" sports
     * by showSport.
     */
    private String showOrHideSport;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    /**
     * Receives messages from UploadWatchNumTask and UploadDeviceInfoRunn, both of which are handed
     * this handler. Codes 1 and 2 are only logged; 30 and 31 end the wait dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e(TAG, "upload simcode success");
                    break;
                case 2:
                    Log.e(TAG, "upload simcode fail");
                    break;
                case 30:
                    hideShowDlg();
                    ToastUtil.show(MyLocationActivity.this, R.string.uploaddeviceinfo_success);

                    // On code 30 the new number becomes the current one in app state and in the
                    // per-device preferences. The device record is then rebuilt from the stored
                    // DeviceInfo with the new number and uploaded on a separate thread, which
                    // reports back to this same handler.
                    DemoApplication.getInstance().curSimNum = MyLocationActivity.this.simCode;
                    SharepreUtils.getInstance(MyLocationActivity.this).
                            setDeviceSimCode(DemoApplication.getInstance().deviceId, MyLocationActivity.this.simCode);
                    DeviceInfo deviceInfo = new Devices.Builder(MyLocationActivity.this).devId(DemoApplication.getInstance().deviceId).build().queryDeviceInfo();
                    Devices devices = new Devices.Builder(MyLocationActivity.this).admin(DemoApplication.getInstance().curUser)
                            .devGroup(deviceInfo.group).devId(deviceInfo.id).devName(deviceInfo.name)
                            .hadHeadImgFile(deviceInfo.headImg).qrCode(deviceInfo.qrCode).simCode(MyLocationActivity.this.simCode).build();

                    new Thread(new UploadDeviceInfoRunn(MyLocationActivity.this, devices, this)).start();
                    break;
                case 31:
                    hideShowDlg();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Handles the pushed location actions, the cancel-SOS push and the SMS-sent result. Every
     * action other than "action_msm_send" also reaches the final else branch, so a cancel_sos_loc
     * push for the current device both stops SOS and fetches a fresh location.
     */
    private BroadcastReceiver getLocReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Pushes for other devices are ignored; only a devId equal to the device on screen
            // ends SOS mode here.
            if (intent.getAction().equals("com.jalvano.bodyguard.cancel_sos_loc")){
                String pushDevid = intent.getStringExtra("devId");
                String curDevid = DemoApplication.getInstance().deviceId;
                if (curDevid.equals(pushDevid)) {
                    stopSOS();
                    ToastUtil.show(MyLocationActivity.this, R.string.cancelSOSsuc);
                }
            }

            // getResultCode carries the outcome of the SMS send. Any code other than RESULT_OK
            // shows "send failed" and nothing else happens.
            if (intent.getAction().equals("action_msm_send")) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Bundle bundle = intent.getExtras();
                        String tag = bundle.getString("tag");
                        // Only a "constantly" send whose message is "location" starts tracking.
                        // Because the timer is restarted with the fields' own delay and interval,
                        // which are unchanged, startGetGpsLocTimer normally returns early and the
                        // current schedule stays.
                        if ("constantly".equals(tag) && bundle.getString("msg").equals("location")) {
                            showIndicator();
                            isTrackLoc = true;
                            startGetGpsLocTimer(delay, interval);
                            String token = bundle.getString("token");
                            String op = bundle.getString("op");
                            EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new UploadSmsPlainRunnable(context, token, op));
                        }
                        break;
                    default:
                        ToastUtil.show(MyLocationActivity.this, R.string.send_failed);
                        break;
                }
            } else {
                // For normal_loc, sos_record, new_sim_loc and cancel_sos_loc pushes about the
                // current device, the pending one-shot runnable is removed and the location is
                // requested at once.
                String pushDevid = intent.getStringExtra("devId");
                String curDevid = DemoApplication.getInstance().deviceId;
                if (curDevid.equals(pushDevid)) {
                    mHandler.removeCallbacks(getGpsLocRunnable);
                    /**
                     * 得到当前的定位结果
                     */
                    HttpUtils.newInstance(MyLocationActivity.this).
                            getGPSLoc(DemoApplication.getInstance().deviceId, false);
                }
            }

        }
    };
    /**
     * Each op branch switches to the UI thread with runOnUiThread before touching views, the map
     * or the handler, and the JSON parsing for the location ops also runs there.
     */
    private HttpAsyncCallBack asyncInterface = new HttpAsyncCallBack() {

        @Override
        public void onGetResult(String op, CSSResult<Integer, String> result) {
            Log.e(TAG, "result: " + op + " getStatus=" + result.getStatus() + "  onGetResult=" + result.getResp());
            if ("normal_loc".equals(op)) {
                // A null body or the literal "{}" counts as no data.
                if (result != null && result.getResp() != null && !"{}".equals(result.getResp())) {
                    final HashMap<String, String> parseNorLocJson = JsonUtils.parseNorLocJson(result);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // An "na" value of "0" means the one-shot request was accepted. Any
                            // other value, or a failed parse, shows a failure toast and stops the
                            // indicator.
                            if (parseNorLocJson != null && "0".equals(parseNorLocJson.get(JsonUtils.NA))) {
                                ToastUtil.show(MyLocationActivity.this, R.string.sendInstrSuc);
                                normaltk = parseNorLocJson.get(JsonUtils.TK);
                                if (!"0".equals(normaltk)) {
                                    getGpsLoc4TKCount = 0;
                                    isNormalLocStart = true;
                                    mHandler.postDelayed(getGpsLoc4TokenRunnable, 30000);
                                }
                            } else {
                                ToastUtil.show(MyLocationActivity.this, R.string.sendInstrFail);
                                hideIndicator();
                            }
                        }
                    });
                } else {
                    // A normal_loc reply without a body ends the wait dialog and the indicator at
                    // once.
                    hideShowDlg();
                    hideIndicator();
                }
            } else if ("gps_loc".equals(op)) {
                // gps_loc replies come from the timer, the one-shot runnables, the receiver and
                // onMapReady, and all of them are handled by the same code.
                if (result != null && result.getResp() != null && !"{}".equals(result.getResp())) {
                    final CSSResult<Integer, String> resul = result;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            HashMap<String, String> parseGpsLocJson = JsonUtils.parseGpsLocJson(resul);
                            if (parseGpsLocJson != null) {

                                String locCmd = parseGpsLocJson.get(JsonUtils.USER_CMD);
                                // A new_sim_loc command opens the number dialog and skips the
                                // rest, so the position fields keep their old values for that
                                // reply.
                                if (checkLocCmdIsNewSim(locCmd)) return;
                                longitude = Double.parseDouble(parseGpsLocJson.get(JsonUtils.LON_STR));
                                latitude = Double.parseDouble(parseGpsLocJson.get(JsonUtils.LAT_STR));

                                /*电子围栏*/
                                LatLng latLng = doAreaDetection(latitude, longitude);

                                // doAreaDetection may replace the reported position with the
                                // center of a nearby safe zone, and that snapped position is the
                                // one stored and drawn.
                                latitude = latLng.latitude;
                                longitude = latLng.longitude;


                                //更新经纬度坐标
                                tempLatLng = new LatLng(latitude, longitude);

                                locfrom = parseGpsLocJson.get(JsonUtils.SIGNAL_STR);
                                loctime = parseGpsLocJson.get(JsonUtils.TIME_STR);
                                // The range value must be numeric here; it feeds the accuracy
                                // circle and the zoom choice.
                                range = Integer.parseInt(parseGpsLocJson.get(JsonUtils.RANGE_STR));

                                // Draws the markers and the circle for the new source before the
                                // time, source and battery labels are updated.
                                checkGsmLoc(locfrom, resul);

                                String battery = parseGpsLocJson.get(JsonUtils.BAT);
                                showTrackTimeAndType(battery);

                                // Keeps an open route current by requesting the directions again,
                                // from the phone's position to the new device position.
                                if (isCar) {
                                    roadCar();
                                } else if (isFeet) {
                                    roadFeet();
                                }
                                // Ends a tracking request started by SMS; the check runs only for
                                // parsable results, so a failure leaves the indicator running.
                                if (isTrackLoc) {
                                    ToastUtil.show(MyLocationActivity.this, R.string.locSuc);
                                    isTrackLoc = false;
                                    hideIndicator();
                                }
                            }
                        }

                        // Any non-null command other than sos_loc first calls cancelSOS, which
                        // sends a cancel request only while in SOS mode. Example: cancel_sos_loc
                        // during SOS sends that request and then stopSOS resets the view. Only
                        // new_sim_loc returns true.
                        private boolean checkLocCmdIsNewSim(String locCmd) {
                            if (locCmd != null) {
                                if ("sos_loc".equals(locCmd)) {
                                    startSOS();
                                } else {
                                    cancelSOS();
                                    if ("cancel_sos_loc".equals(locCmd)) {
                                        stopSOS();
                                    } else if ("new_sim_loc".equals(locCmd)) {
                                        modifySimNum();
                                        return true;
                                    } else if ("normal_loc".equals(locCmd)) {
                                        isNormalLocStart = false;
                                        mHandler.removeCallbacks(getGpsLoc4TokenRunnable);
                                    }
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    hideShowDlg();
                    // While token polling is still pending, an empty reply keeps the indicator,
                    // because a later poll may still succeed.
                    if (!isNormalLocStart) {
                        hideIndicator();
                    }
                }
            } else if ("cancel_sos".equals(op)) {
                // A successful cancel is status 200 with "na" 0. The button is then greyed and
                // disabled and SOS mode is cleared before the device confirms with its own push.
                final CSSResult<Integer, String> resul = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (resul != null && resul.getStatus() == 200 && resul.getResp() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(resul.getResp());
                                int na = jsonObject.optInt("na", -1);
                                if (0 == na) {
                                    ToastUtil.show(MyLocationActivity.this, R.string.cancel_sos_wait);
                                    btnCancelSOS.setClickable(false);
                                    btnCancelSOS.setBackgroundResource(R.drawable.bg_shape_grey_corners);
                                    isSOSstate = false;
                                    // After 40 s the button is enabled again only if a new SOS has
                                    // arrived in the meantime, so a repeated SOS can be cancelled.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isSOSstate) {
                                                btnCancelSOS.setClickable(true);
                                                btnCancelSOS.setBackgroundResource(R.drawable.bg_reg_add);
                                            }
                                        }
                                    }, 40000);

                                } else {
                                    ToastUtil.show(MyLocationActivity.this, R.string.cancelSOSfail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(MyLocationActivity.this, R.string.cancelSOSfail);

                        }
                    }
                });
            } else if ("exercise".equals(op)) {
                // Sport status reply; each branch below also decides how often the location and
                // the sport data are polled next.
                final CSSResult<Integer, String> resul = result;
                Log.e(TAG, "resul:" + resul.getResp());


                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (resul != null && resul.getStatus() == 200) {
                            SportJsonBean sport = JsonUtils.parseSportStr(resul.getResp());
                            // A missing session or a zero timestamp means no sport is running.
                            // showSport then flips the panel state, which hides it when it was
                            // shown.
                            if (sport == null || sport.sportTs == 0) {
                                ToastUtil.show(MyLocationActivity.this, R.string.sportNoStart);
                                showSport();
                                return;
                            }

                            tvSportName.setText(sport.sportNameResID);
                            tvSpeed.setText(sport.sportSpeed + "");
                            tvDistance.setText(sport.sportDistance);
                            tvTime.setText(sport.sportTime);
                            tvCalories.setText(sport.sportCalorie);

                            if (isSportShow) {
                                sportRes.setVisibility(View.VISIBLE);
                                // State 0 polls the location every five minutes and checks sport
                                // again after 60 s. States 3 through 7 poll the location every 10
                                // s from now and check sport after 5 s. Any other state toggles
                                // the panel off. Each reply schedules the next sport request, so
                                // the loop ends once a reply finds isSportShow false.
                                switch (sport.sportState) {
                                    case 0:
                                        isSporting = false;
                                        startGetGpsLocTimer(GETGPSLOC_DELAY, GETGPSLOC_INTERVAL);
                                        getSportFromsevDelay(60000);
                                        break;
                                    case 3:
                                    case 4:
                                        isSporting = true;
                                        startGetGpsLocTimer(0, 10000);
                                        getSportFromsevDelay(5000);
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        isSporting = true;
                                        startGetGpsLocTimer(0, 10000);
                                        getSportFromsevDelay(5000);
                                        break;
                                    default:
                                        showSport();
                                        break;
                                }

                                // The line is updated on every shown reply, including state 0, but
                                // doDrawSportLine appends points only for non-zero states.
                                doDrawSportLine(sport);
                            }
                        } else {
                            ToastUtil.show(MyLocationActivity.this, R.string.getSportDataFail);
                            showSport();
                        }
                    }
                });
            }
        }

        @Override
        public void onGetSyncFromResult(String op, CSSResult<Integer, byte[]> result) {

        }

        @Override
        public void onGetSyncToResult(String op, CSSResult<Integer, Boolean> result) {

        }
    };
    private boolean isGetLocFromSrv = false;
    private ArrayList<LatLng> tempList = new ArrayList<LatLng>();
    private LatLng tempLatLng;
    /**
     * The first call loads the session's track from the server between its start and end times,
     * and that list becomes tempList. Later calls in active states append the latest device
     * position, even when it has not changed, and update the existing polyline.
     */
    private void doDrawSportLine(final SportJsonBean sport) {
        if (!isGetLocFromSrv) {
            new GetGpsHistoryAsyncTask(MyLocationActivity.this, DemoApplication.getInstance().deviceId,
                    sport.startTime, sport.endTime, new OnGpsHistoryResultListener() {
                @Override
                public void onResult(ArrayList<LatLng> locList) {
                    isGetLocFromSrv = true;
                    tempList = locList;
                    addLine(tempList);
                }
            })
                    .execute();
        } else {
            if(sport.sportState !=0){
                tempList.add(tempLatLng);
                if (sportLine == null) {
                    addLine(tempList);
                } else {
                    sportLine.setPoints(tempList);
                }
            }
        }
    }

    /**
     * Replaces sportLine with a new blue 5 px polyline. mMap must already be set.
     */
    private void addLine(ArrayList<LatLng> tempList) {
        Log.e(TAG, "templist:"+tempList.toString());
        // Removing the old line first keeps only one sport track on the map, including on every
        // camera change, which calls this method too.
        if (sportLine != null) {
            sportLine.remove();
        }
        PolylineOptions polylineOpt = new PolylineOptions();
        polylineOpt.width(5f);
        polylineOpt.color(Color.BLUE);
        polylineOpt.addAll(tempList);
        sportLine = mMap.addPolyline(polylineOpt);
    }

    /**
     * SOS polls the device position immediately and then every 6 s, and shows the SOS image and
     * the cancel button.
     */
    private void startSOS() {
        isSOSstate = true;
        startGetGpsLocTimer(0, 6000);
        imgSOS.setVisibility(View.VISIBLE);
        btnCancelSOS.setVisibility(View.VISIBLE);//显示取消SOS按钮
    }

    /**
     * Returns polling to the five-minute idle schedule and restores the cancel button to its
     * clickable, hidden state for the next SOS.
     */
    private void stopSOS() {
        isSOSstate = false;
        startGetGpsLocTimer(GETGPSLOC_DELAY, GETGPSLOC_INTERVAL);
        imgSOS.setVisibility(View.GONE);
        btnCancelSOS.setClickable(true);//可点击
        btnCancelSOS.setVisibility(View.GONE);//隐藏取消SOS按钮
        btnCancelSOS.setBackgroundResource(R.drawable.bg_reg_add);
    }

    /**
     * Bound to the cancel button and also called for every non-SOS location command; outside SOS
     * mode it sends nothing.
     */
    @OnClick(R.id.btn_cancel_sos)
    public void cancelSOS() {
        Log.e(TAG, "cancelSOS");
        if (isSOSstate) {
            HttpUtils.newInstance(this).cancelSOS(DemoApplication.getInstance().deviceId);
        }
    }

    /**
     * Does nothing while a number dialog is already open, so repeated new_sim_loc results do not
     * stack dialogs. The QR code is read from the local device table, or fetched with qr_view on a
     * worker thread when none is stored.
     */
    private void modifySimNum() {
        hideShowDlg();
        if (algInsertNum == null) {
            String qr = new Devices.Builder(this)
                    .devId(DemoApplication.getInstance().deviceId).build().queryQrCode();
            if (qr == null) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        CSSResult<Integer, String> qr_view = HttpUtils.newInstance(getBaseContext()).
                                qr_view(DemoApplication.getInstance().deviceId);
                        if (qr_view != null && qr_view.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(qr_view.getResp());
                                String qrcode = jsonObject.optString("qr");
                                // An "ak" value in the qr_view reply is stored per device before
                                // the dialog opens.
                                if (jsonObject.has("ak")) {
                                    String akey = jsonObject.optString("ak");
                                    SharepreUtils.getInstance(getBaseContext()).
                                            storeAkey(DemoApplication.getInstance().deviceId, akey);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showInsertNumDialog(qrcode);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(MyLocationActivity.this, R.string.request_qr_fail);
                                }
                            });
                        }
                    }
                }).start();
            } else {
                showInsertNumDialog(qr);
            }
        }
    }

    /**
     * The positive button reads the entered fields. The "no" entry becomes simCode, and
     * UploadWatchNumTask reports to mHandler as message 30 or 31. A null map closes the dialog
     * without uploading.
     */
    private void showInsertNumDialog(String qr) {
        algInsertNum = new AlertDialog_InsertWatchNum(this, qr, null, null, true);
        algInsertNum.setPositiveButton(R.string.ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> getdict = algInsertNum.getdict();
                hideModifySimDlg();
                if (getdict != null) {
                    simCode = getdict.get("no");
                    new UploadWatchNumTask(MyLocationActivity.this, getdict, mHandler).execute();
                }
            }
        });
        algInsertNum.setNegativeButton(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideShowDlg();
                hideModifySimDlg();
            }
        });
    }

    /**
     * Setting the field to null lets modifySimNum open a dialog again on the next new_sim_loc.
     */
    private void hideModifySimDlg() {
        if (algInsertNum != null) {
            algInsertNum.dismiss();
            algInsertNum = null;
        }
    }

    private AlertDialog_InsertWatchNum algInsertNum;

    /**
     * initIntentAndView must run before the SOS check, because it reads isSOSstate from the
     * intent. The map is requested first, and its ready callback arrives later. Either branch
     * starts the location timer: at 6 s for SOS, five minutes otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        initMap();
        DemoApplication.getInstance().activities.add(this);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",Locale.ENGLISH);
        inittitle();
        HttpUtils.newInstance(this).registerCallBack(asyncInterface);
        initIntentAndView();
        if (isSOSstate) {
            startSOS();
        } else {
            stopSOS();
            // Outside SOS the user is offered the location settings when GPS is off; returning
            // from them re-registers the updates.
            if (!Utils.isGPSOpen(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.opengps));
                builder.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(intent, REQUEST_CODE_SET_GPS);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            }
        }

        // Registers the phone's own GPS and network updates, used as the route origin and for the
        // first camera move.
        requestLocUpdate();
    }

    /**
     * Needs fine or coarse permission; without either it logs and returns and requests none. With
     * 0 ms and 0 m both providers report every fix to onLocationChanged. Any exception is logged
     * and ignored.
     */
    private void requestLocUpdate() {
        try {
            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "checkSelfPermission fail permission.ACCESS_FINE_LOCATION  permission.ACCESS_COARSE_LOCATION");
                return;
            } else {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0F, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0F, this);
            }


        } catch (Exception e) {

            if (e != null) {
                Log.e(TAG, "requestLocUpdate fail:" + e.toString());
            }

        }


    }

    /**
     * 当延时或间隔改变时，重新启动获取GPS定位的定时器
     *
     * @param delay
     * @param interval
     */
    private void startGetGpsLocTimer(long delay, long interval) {

        // Restarts only when the pair differs from the stored one. Example: stored 300000/300000
        // and a call with 0/6000 store the new pair and reschedule; a second 0/6000 call returns
        // at once.
        if ((delay == -1 && interval == -1) ||
                (this.delay != delay || this.interval != interval)) {

            this.delay = delay;
            this.interval = interval;
        } else if (this.delay == delay && this.interval == interval) {
            return;
        }

        // Cancelling first means the old schedule stops when the new one starts, and only one
        // polling timer is referenced.
        stopGetGpsLocTimer();
        getGpsLocTimer = new Timer();
        // The task runs on the Timer's own background thread; getGPSLoc's reply comes back through
        // asyncInterface as op "gps_loc".
        getGpsLocTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                Log.e(TAG, "getGpsLocTimer:" + new Date(System.currentTimeMillis()));
                HttpUtils.newInstance(MyLocationActivity.this).
                        getGPSLoc(DemoApplication.getInstance().deviceId, false);
            }
        }, delay, interval);
    }

    private Timer getGpsLocTimer;
    private Timer indicatorTimer;

    private void stopGetGpsLocTimer() {
        if (getGpsLocTimer != null) {
            getGpsLocTimer.cancel();
        }
        getGpsLocTimer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer threads, location updates and posted runnables outlive the activity, so they are
        // released here.
        stopGetGpsLocTimer();
        if (indicatorTimer != null) {
            indicatorTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Drops pending token polls, sport requests and the delayed re-enable of the SOS button.
        mHandler.removeCallbacksAndMessages(null);
        // The receiver is registered in initIntentAndView; the exception is caught for the case
        // where registration never happened.
        try {
            unregisterReceiver(getLocReceiver);
        } catch (Exception e) {
            Log.e(TAG, "Receiver not registered");
        }

    }

    /**
     * Back from the location-settings screen the updates are registered again, but only once the
     * map exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SET_GPS:
                Log.e(TAG, "onActivityResult");
                if (mMap != null) {
                    requestLocUpdate();
                }

                break;

            default:
                break;
        }

    }

    private ArrayList<SafeZoneInfo> zoneList = new ArrayList<SafeZoneInfo>();

    /**
     * Reloads the safe zones from the database and draws each one as a circle. This also replaces
     * zoneList, which doAreaDetection reads, so zones are reloaded whenever the map is cleared. A
     * null or empty list draws nothing.
     */
    private void initGeofence() {
        //1. 获取数据
        zoneList = GetGeofenceFromDB.getGeofenceList(MyLocationActivity.this);
        if (zoneList != null && zoneList.size() > 0) {
            Log.e("","zoneList.size():"+zoneList.size());
            for (SafeZoneInfo zoneinfo : zoneList) {
                LatLng geoLatLng = new LatLng(zoneinfo.lat, zoneinfo.lng);
                int radius = zoneinfo.radius;

                addCircle(geoLatLng, radius);
            }
        }
    }

    /**
     * Zone circles are not kept in a field; only mMap.clear() in addLoc removes them. This
     * overload differs from addCircle(int, LatLng), which maintains the single accuracy circle.
     */
    private void addCircle(LatLng geoLatLng, int radius) {
        Log.e("","addCircle:"+geoLatLng+"  radius:"+radius);
        if (mMap != null) {
            mMap.addCircle(new CircleOptions()
                    .center(geoLatLng)
                    .radius(radius) // In meters
                    .strokeColor(0xffd3ecd4)
                    .fillColor(0x3366aaee)
                    .strokeWidth(1));
        }
    }

    /**
     * The map is requested before the Play services client is built and connected; onConnected
     * then starts the fused updates.
     */
    private void initMap() {
        setUpMapIfNeeded();

        setUpGoogleApiClientIfNeeded();
        mGoogleApiClient.connect();
    }

    private void inittitle() {
        titleName.setText(R.string.cap_tracking);
        mTitleBack.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @OnClick(R.id.title_back)
    public void titleBack() {
        finish();
    }

    /**
     * Builds a one-item popup whose text is showOrHideSport, dropped 2 px below the title button.
     * With a background drawable set, setOutsideTouchable lets a touch outside dismiss it.
     */
    @OnClick(R.id.title_more)
    public void titleMore() {

        MoreSetAdapter moreSetAdapter = new MoreSetAdapter(this);
        ArrayList<MoreSetAdapter.MoreSetBean> list = new ArrayList<>();
        list.add(new MoreSetAdapter.MoreSetBean(showOrHideSport, MoreSetAdapter.TYPE_NO_SWITCH));
        moreSetAdapter.setData(list);


        View layout = getLayoutInflater().inflate(R.layout.ppw_title_more, null);
        ListView mView = (ListView) layout.findViewById(R.id.listView1);
        mView.setAdapter(moreSetAdapter);
        mView.setOnItemClickListener(moreSetListener);

        pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pop.setFocusable(true);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        pop.showAsDropDown(mTitleMore, 0, 2);
    }

    /**
     * Only the first item, the sport toggle, has an action.
     */
    private AdapterView.OnItemClickListener moreSetListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (pop != null) {
                pop.dismiss();
            }

            switch (position) {
                case 0:
                    showSport();

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Hiding removes the line, clears the points and resets the history flag so the next show
     * reloads the track, then returns to idle polling. Showing requests sport data at once, and
     * the panel appears only when that reply arrives.
     */
    private void showSport() {
        if (pop != null) {
            pop.dismiss();
        }

        if (isSportShow) {
            isSportShow = false;
            //设置文本
            showOrHideSport = getString(R.string.showSports);
            sportRes.setVisibility(View.GONE);
            if (sportLine != null) {
                sportLine.remove();
            }
            isGetLocFromSrv = false;
            tempList.clear();
            startGetGpsLocTimer(GETGPSLOC_DELAY, GETGPSLOC_INTERVAL);
        } else {
            isSportShow = true;
            getSportFromsevDelay(0);
            //设置文本
            showOrHideSport = getString(R.string.hideSports);
        }
    }

    /**
     * 延时去服务器得到运动数据
     */

    private void getSportFromsevDelay(long delay) {
        // Each call posts a new runnable and does not cancel earlier ones; the reply is handled in
        // the "exercise" branch.
        mHandler.postDelayed(new Runnable() {


            @Override
            public void run() {
                HttpUtils.newInstance(MyLocationActivity.this).
                        getSport(DemoApplication.getInstance().deviceId, false);
            }
        }, delay);
    }

    /**
     * Registers the receiver for the four pushed actions and the SMS-sent action. When opened from
     * the main page, the extras seed the position, time, source, battery, range and SOS state.
     */
    private void initIntentAndView() {

        showOrHideSport = getString(R.string.showSports);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvano.bodyguard.normal_loc");
        intentFilter.addAction("com.jalvano.bodyguard.sos_record");
        intentFilter.addAction("com.jalvano.bodyguard.new_sim_loc");
        intentFilter.addAction("com.jalvano.bodyguard.cancel_sos_loc");

        intentFilter.addAction("action_msm_send");
        // From API 33 a runtime receiver must declare whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only broadcasts from this app are delivered
            registerReceiver(getLocReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(getLocReceiver, intentFilter);
        }
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type.equals(MainPageActivity.TAG)) {
            longitude = intent.getDoubleExtra("longitude", 0);
            latitude = intent.getDoubleExtra("latitude", 0);
            address = intent.getStringExtra("addr");
            loctime = intent.getStringExtra("loctime");
            locfrom = intent.getStringExtra("locfrom");
            String battery = intent.getStringExtra("battery");
            isSOSstate = intent.getBooleanExtra("isSOS", false);//设置是否显示SOS状态

            range = intent.getIntExtra("range", 50);
            showTrackTimeAndType(battery);
            tvAddress.setText(address);
            Log.e(TAG, "longitude:" + longitude + " latitude:" + latitude + "  range:"+range + "  isSOSstate:"+isSOSstate);
            // Setting setLocal here means the phone's first fix leaves the camera where onMapReady
            // puts it.
            setLocal = true;
            tempLatLng = new LatLng(latitude,longitude);
        }

        // Starts with the indicator belonging to the normal map type, the default radio choice.
        mIndicator = (ImageView)findViewById(R.id.imageView5);
        radioGroup.setOnCheckedChangeListener(onChecklistener);
    }

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;

    /**
     * Normal maps use the dark device marker, while satellite and hybrid maps use the white one
     * for contrast on imagery.
     */
    private RadioGroup.OnCheckedChangeListener onChecklistener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {


            switch (checkedId) {
                case R.id.radio0:
                    setMarkerIconBlack();
                    setIndicator(GoogleMap.MAP_TYPE_NORMAL, R.id.imageView5);
                    break;
                case R.id.radio1:
                    setMarkerIconWhite();
                    setIndicator(GoogleMap.MAP_TYPE_SATELLITE, R.id.ImageView01);
                    break;
                case R.id.radio2:
                    setMarkerIconWhite();
                    setIndicator(GoogleMap.MAP_TYPE_HYBRID, R.id.ImageView02);

                    break;

                default:
                    break;
            }
        }

        // Each radio button has its own indicator view. The animation timer
        // writes to whatever mIndicator points at, so a running animation moves to the new view.
        private void setIndicator(int mapType, int resId) {
            if (mMap != null) {
                mMap.setMapType(mapType);
            }

            // The old indicator is hidden before the switch, so only the current map type's
            // indicator is ever visible.
            mIndicator.setVisibility(View.INVISIBLE);
            mIndicator = (ImageView)findViewById(resId);
            if (isIndicatorShow) {
                mIndicator.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Shows the fix time, the source label and icon, and the battery level. Battery thresholds,
     * for example: "9" gives icon 01, "10" to "29" give 02, "45" gives 03 with text "45%", "60" to
     * "89" give 04, and 90 or more gives 05.
     */
    private void showTrackTimeAndType(final String battery) {

        Log.e("","loctime:"+loctime+"   locfrom:"+locfrom);
        // A source outside 1 to 4 leaves the previous time and source labels as they were.
        if (loctime != null && !loctime.isEmpty() && !locfrom.isEmpty()) {

            switch (Integer.parseInt(locfrom)) {
                case 1:
                    // Example: loctime "1500" becomes "1500000" milliseconds before it is
                    // formatted as dd/MM/yyyy HH:mm:ss.
                    timeAndLocfrom.setText(dateFormat.format(Long.parseLong(loctime + "000")));
                    locType.setText(R.string.forGps);
                    imgFrom.setImageResource(R.mipmap.ic_gps);
                    break;
                case 2:
                    timeAndLocfrom.setText(dateFormat.format(Long.parseLong(loctime + "000")));
                    locType.setText(R.string.forWifi);
                    imgFrom.setImageResource(R.mipmap.ic_wifi);
                    break;
                case 3:
                    timeAndLocfrom.setText(dateFormat.format(Long.parseLong(loctime + "000")));
                    locType.setText(R.string.forHybrid);
                    imgFrom.setImageResource(R.mipmap.ic_hybrid);
                    break;
                case 4:
                    timeAndLocfrom.setText(dateFormat.format(Long.parseLong(loctime + "000")));
                    locType.setText(R.string.forGsm);
                    imgFrom.setImageResource(R.mipmap.ic_lbs);
                    break;
                default:
                    break;
            }
        }

        if (!TextUtils.isEmpty(battery)) {
            int  batt = Integer.valueOf(battery);
            int imgres;
            if (batt < 10) {
                imgres = R.mipmap.ic_battery_01;
            } else if (batt < 30) {
                imgres = R.mipmap.ic_battery_02;
            } else if (batt < 60) {
                imgres = R.mipmap.ic_battery_03;
            } else if (batt < 90) {
                imgres = R.mipmap.ic_battery_04;
            } else {
                imgres = R.mipmap.ic_battery_05;
            }

            tvBatteryLevel.setText(battery + "%");
            imgBatteryLevel.setImageResource(imgres);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Registers the callback again, so results go to this activity after another screen has
     * registered its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HttpUtils.newInstance(this).registerCallBack(asyncInterface);
    }

    /**
     * Disconnects the Play services client and removes the fused updates when the screen leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            stopLocationUpdates();
        }
    }


    /**
     * 为地图设置一个回调
     */
    private void setUpMapIfNeeded() {
        // When the map is ready, it first draws from the cached last GPS reply (a null result),
        // then draws the zones and asks the server for the current position, which arrives as
        // gps_loc.
        if (mMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            Log.e(TAG, "onMapReady");
                            if (mMap != null) {
                                checkGsmLoc(locfrom, null);
                                initGeofence();
                                HttpUtils.newInstance(MyLocationActivity.this).
                                        getGPSLoc(DemoApplication.getInstance().deviceId, false);
                                mMap.setMyLocationEnabled(true);

                                // Each camera change records the zoom and redraws the sport line
                                // from tempList, which stays empty while the sport panel is
                                // hidden.
                                mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                    @Override
                                    public void onCameraChange(CameraPosition cameraPosition) {
                                        Log.e(TAG, "onCameraChange:" + cameraPosition.zoom);
                                        cameraZoom = cameraPosition.zoom;
                                        addLine(tempList);
                                    }
                                });
                                mUiSettings = mMap.getUiSettings();
                                mMap.setMyLocationEnabled(true);//MyLocationButton

                                mUiSettings.setMyLocationButtonEnabled(false);
                                mUiSettings.setZoomControlsEnabled(false);
                                mMap.setTrafficEnabled(true);
                                mMap.setInfoWindowAdapter(MyLocationActivity.this);
                                // A tap marks the next info window for a geocoder lookup and zooms
                                // to level 15 on the marker.
                                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                                    @Override
                                    public boolean onMarkerClick(Marker marker) {


                                        isNoGetAddr = true;
                                        //移动镜头
                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));

                                        // Returning false lets the map also run its default tap
                                        // handling, which opens the info window.
                                        return false;
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * Built once; this activity receives the connection callbacks, and onConnected starts the
     * fused updates.
     */
    private void setUpGoogleApiClientIfNeeded() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Shared high-accuracy request: a 5000 ms interval, while fixes can arrive as often as every
     * 16 ms when available.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(5000)         // 5 seconds
            .setFastestInterval(16)    // 16ms = 60fps
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * Every location in a batch is forwarded in order, so the newest one ends up in mLocation.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            if (locationResult != null) {
                for (Location location : locationResult.getLocations()) {
                    onLocationChanged(location);
                }
            }
        }
    };

    /**
     * mLocation is the phone's own position, used as the route origin and included in the bounds
     * in addLoc.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        // Only the first fix moves the camera, and only when the intent did not already supply a
        // position.
        if (!setLocal) {
            setLocal = true;
            moveCameraToDevice(true);
        }
    }

    /**
     * With false nothing happens, so addLoc's call does not move the camera itself.
     */
    private void moveCameraToDevice(boolean moveCam) {
        if (moveCam) {
            Log.e(TAG, "moveCam");
            movecamera(range, new LatLng(latitude, longitude));
        }
    }
    private Marker gpsMarker;

    /**
     * The marker is created once and then only moved. If creation fails or addMarker returns null,
     * the field stays null and the next call tries again.
     */
    private void addGpsMarker(double latitude, double longitude) {
        if (gpsMarker == null) {
            try {
                gpsMarker = addMarker(new LatLng(latitude, longitude), BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected), null);
            } catch (Exception e) {
                Log.e(TAG, "IBitmapDescriptorFactory is not initialized");
            }
        } else {
            gpsMarker.setPosition(new LatLng(latitude, longitude));
        }
    }
    /**
     * Separate marker for a GSM fix, shown next to the last cached GPS fix.
     */
    private Marker gsmMarker;
    private void addGsmMarker(double latitude, double longitude) {
        if (gsmMarker == null) {
            try {
                gsmMarker = addMarker(new LatLng(latitude, longitude), BitmapDescriptorFactory.fromResource(R.drawable.info_4), null);
            } catch (Exception e) {
                Log.e(TAG, "IBitmapDescriptorFactory is not initialized");
            }
        } else {
            gsmMarker.setPosition(new LatLng(latitude, longitude));
        }
    }
    /**
     * The guard tests the activity's latitude and longitude fields, not the latlng argument. It
     * returns null when either field is exactly 0 or the map is not ready, otherwise the new
     * marker.
     */
    private Marker addMarker(LatLng latlng, BitmapDescriptor bitmapDescriptor, String snippet) {
        if (latitude != 0 && longitude != 0) {
            MarkerOptions mOptions = new MarkerOptions();
            mOptions.position(latlng);
            if (snippet != null) {
                mOptions.snippet(snippet);
            }
            mOptions.icon(bitmapDescriptor);
            if (mMap != null) {
                return  mMap.addMarker(mOptions);
            }
        }

        return null;
    }

    /**
     * 添加两个点
     * 用两个Marker对象，并将它们的全部显示到当前屏幕
     */
    private void addLoc() {
        // clear() removes every marker, circle and polyline, so the zones are drawn again and the
        // marker and circle references are set to null to be recreated.
        if (mMap != null) {
            // clear() removes every marker, circle and polyline. The zones are therefore redrawn,
            // and the marker and circle references are nulled so they are created again.
            mMap.clear();
            initGeofence();
            gpsMarker = null;
            gsmMarker = null;
            myCircle = null;
            addGpsMarker(latitude, longitude);
            moveCameraToDevice(false);

        }

        // The bounds hold the device position and, when known, the phone's position, with 200 px
        // padding. The animation is wrapped because building the bounds camera can fail, for
        // example before map layout.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (mLocation != null)
            builder.include(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        builder.include(new LatLng(latitude, longitude));
        if (mMap != null) {
            try {
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
            } catch (Exception e) {
                Log.e(TAG, e.toString() + "");
            }

        }
    }


    /**
     * Skipped only when both coordinates are exactly 0. The circle is created once and then moved
     * and resized.
     */
    private void addCircle(int radius, LatLng lat) {
        if ((lat.latitude != 0 || lat.longitude != 0) && mMap != null) {
            if (myCircle == null) {
                myCircle = mMap.addCircle(new CircleOptions()
                        .center(lat)
                        .radius(radius) // In meters
                        .strokeColor(0xffffaa7f)
                        .fillColor(0x60ffaa7f)
                        .strokeWidth(1));
            } else {
                myCircle.setCenter(lat);
                myCircle.setRadius(radius);
            }
        }
    }

    /**
     * Zoom from the accuracy radius, for example: 50 or less gives 17, 80 gives 17, 150 gives 16,
     * 250 gives 16, 400 gives 15, and anything over 500 stays at 15. This applies only while
     * cameraZoom is below 10; after that the stored zoom is reused.
     */
    private void movecamera(int radius, LatLng lat) {
        if (cameraZoom < 10) {
            int zoom = 15;
            if (radius <= 50) {
                zoom = 17;
            } else if (radius > 50 && radius <= 100) {
                zoom = 17;
            } else if (radius > 100 && radius < 200) {
                zoom = 16;
            } else if (radius >= 200 && radius < 300) {
                zoom = 16;
            } else if (radius >= 300 && radius <= 500) {
                zoom = 15;
            }
            cameraZoom = zoom;
        }
        if (mMap != null) {
            Log.e(TAG, "animateCamera");
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lat, cameraZoom));
        }

    }

    /**
     * With a null looper the fused updates go to the calling thread's looper.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        fusedLocationClient.requestLocationUpdates(REQUEST, locationCallback, null);
    }

    /**
     * No-op until onConnected has created the fused client.
     */
    private void stopLocationUpdates() {
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    private LocationManager locationManager;

    /**
     * A running indicator timer marks a tracking request in progress, and a second tap then only
     * shows "wait". Clearing isCar and isFeet stops the re-routing on later results.
     */
    @OnClick(R.id.imageView1)
    public void track() {
        Log.e(TAG, "indicatorTimer:" + indicatorTimer);
        isCar = false;
        isFeet = false;
        if (indicatorTimer == null) {

            // In SMS mode the device is asked through SendSmsTask, after a confirmation dialog
            // when the user's setting asks for one. Otherwise the server gets a one-shot request,
            // answered as op "normal_loc".
            if (DemoApplication.getInstance().isSendBySms) {
                String username = SharepreUtils.getInstance(this).getUserName();
                boolean userAlertSMS = SharepreUtils.getInstance(this).getUserAlertSMS(username);
                if (userAlertSMS) {
                    ShowSendBySmsDialog dialog = new ShowSendBySmsDialog(this);
                    dialog.setOnConfirmationButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SendSmsTask(MyLocationActivity.this, DemoApplication.getInstance().deviceId).execute();
                        }
                    });
                    dialog.show();
                } else {
                    new SendSmsTask(this, DemoApplication.getInstance().deviceId).execute();
                }
            } else {
                HttpUtils.newInstance(this).
                        startGPSLocOnce(DemoApplication.getInstance().deviceId);
            }
        } else {
            ToastUtil.show(this, R.string.wait);
        }
    }

    @OnClick(R.id.imageView2)
    public void back() {

        finish();
    }

    void setMarkerIconWhite() {
        if (gpsMarker != null)
            gpsMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_white));
    }

    void setMarkerIconBlack() {
        if (gpsMarker != null)
            gpsMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected));
    }

    @OnClick(R.id.imageView3)
    public void call() {
        Utils.showCallDialog(this);
    }

    @OnClick(R.id.imageView4)
    public void quickRoute() {
        if (isRouteShow) {
            hideRouteView();
        } else {
            showRouteView();
        }
    }

    /**
     * Also called from the gps_loc handling while isCar is set, so each update redraws the map and
     * requests the driving route again. isEnd dismisses the dialog when the route task finishes.
     */
    @OnClick(R.id.textView3)
    public void roadCar() {
        waitshow();
        hideRouteView();

        isCar = true;
        isFeet = false;

        addLoc();
        // Without a phone fix there is no route origin, so the dialog is closed and a toast is
        // shown.
        if (mLocation != null) {
            GoogleRouteTask task = new GoogleRouteTask(this, mMap, this);
            task.execute(GoogleRouteTask.getDirectionsUrl("driving", new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(latitude, longitude)));
        } else {
            ToastUtil.show(this, R.string.getlocfail);
            hideShowDlg();
        }
    }

    private ProgressDialog progressDialog;

    /**
     * Dismisses any earlier dialog first so that dialogs do not stack; progressDialog always
     * refers to the newest one.
     */
    private void waitshow() {
        hideShowDlg();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    private void hideShowDlg() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @OnClick(R.id.textView4)
    public void roadFeet() {
        waitshow();
        hideRouteView();


        isFeet = true;
        isCar = false;
        addLoc();
        if (mLocation != null) {
            GoogleRouteTask task = new GoogleRouteTask(this, mMap, this);
            task.execute(GoogleRouteTask.getDirectionsUrl("walking",
                    new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(latitude, longitude)));
        } else {
            ToastUtil.show(this, R.string.getlocfail);
            hideShowDlg();
        }
    }

    void showRouteView() {
        isRouteShow = true;
        routeView.setVisibility(View.VISIBLE);
    }

    void hideRouteView() {
        isRouteShow = false;
        routeView.setVisibility(View.GONE);
    }

    /**
     * Starts at most one animation timer. Every 500 ms it picks green, purple or red at random on
     * the Timer thread and applies it on the UI thread; a second call only makes the view visible
     * again.
     */
    private void showIndicator() {
        Log.e(TAG, "indicatorTimer:" + indicatorTimer);
        mIndicator.setVisibility(View.VISIBLE);

        final Random random = new Random();
        if (indicatorTimer == null) {
            isIndicatorShow = true;
            indicatorTimer = new Timer();
            indicatorTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    switch (random.nextInt(3)) {

                        case 0:

                            resid = R.drawable.ic_indicator_green;

                            break;
                        case 1:

                            resid = R.drawable.ic_indicator_purple;


                            break;
                        case 2:

                            resid = R.drawable.ic_indicator_red;


                            break;

                        default:
                            break;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIndicator.setImageResource(resid);
                        }
                    });

                }
            }, 0, 500);
        }

    }

    /**
     * Setting the timer to null is what lets track() accept a new request.
     */
    private void hideIndicator() {
        mIndicator.setVisibility(View.INVISIBLE);
        isIndicatorShow = false;
        if (indicatorTimer != null) {
            indicatorTimer.cancel();
            indicatorTimer = null;
        }
    }

    @Override
    public void isEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideShowDlg();
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private GpsLocInfo gpsLocInfo = new GpsLocInfo();

    /**
     * An empty or null source does nothing and -1 is ignored. Sources 1 to 3 go to doGpsLoc, any
     * other value such as 4 to doAddGsm. A null result means the cached last GPS reply is used.
     */
    void checkGsmLoc(final String locfrom, final CSSResult<Integer, String> resul) {
        if (locfrom != null && !"".equals(locfrom)) {
            switch (Integer.parseInt(locfrom)) {
                case -1:
                    break;
                case 1:
                case 2:
                case 3:

                    doGpsLoc(resul);
                    break;
                default:
                    doAddGsm();
                    break;
            }
        }
    }

    /**
     * A GPS-type fix removes the GSM marker. A fresh reply is parsed into gpsLocInfo, through the
     * String overload of parseGpsLocJson, and drawn, then cached per device so later GSM fixes and
     * restarts can show it.
     */
    private void doGpsLoc(final CSSResult<Integer, String> resul) {
        if (gsmMarker != null) {
            gsmMarker.remove();
            gsmMarker = null;
        }

        if (resul != null) {
            gpsLocInfo = JsonUtils.parseGpsLocJson(resul.getResp());
            addCircle(gpsLocInfo.getRange(), new LatLng(gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude()));
            addGpsMarker(gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude());

            SharepreUtils.getInstance(MyLocationActivity.this).
                    setLastGpsLocJson(DemoApplication.getInstance().deviceId, resul.getResp());
        } else {
            // With no fresh reply the cached JSON is redrawn. If nothing is cached, only the
            // camera moves, to the current fields.
            String locJson = SharepreUtils.getInstance(this).getLastGpsLocJson(DemoApplication.getInstance().deviceId);
            if (locJson != null) {
                gpsLocInfo = JsonUtils.parseGpsLocJson(locJson);
                addCircle(gpsLocInfo.getRange(), new LatLng(gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude()));
                addGpsMarker(gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude());
            }
        }
        moveCameraToDevice(true);
    }

    /**
     * A GSM fix gets its own marker at the current fields. If a GPS reply is cached, its marker
     * and circle are drawn too and the camera fits both; otherwise the camera centers on the GSM
     * position.
     */
    private void doAddGsm() {
        addGsmMarker(latitude, longitude);
        String locJson = SharepreUtils.getInstance(this).getLastGpsLocJson(DemoApplication.getInstance().deviceId);
        Log.e(TAG, "doAddGsm locJson:" + locJson);
        if (locJson != null) {
            gpsLocInfo = JsonUtils.parseGpsLocJson(locJson);
            Log.e(TAG, "doAddGsm gpsLocInfo:" + gpsLocInfo.toString());
            addCircle(gpsLocInfo.getRange(), new LatLng(gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude()));
            addGpsMarker(gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude());
            moveCameraBothGpsAndGsm(latitude, longitude, gpsLocInfo.getLatitude(), gpsLocInfo.getLongitude());
            return;
        }

        moveCameraToDevice(true);
    }

    /**
     * Fits both points with 100 px padding; it has no effect before the map is ready.
     */
    void moveCameraBothGpsAndGsm(double gsmlat, double gsmlng, double gpslat, double gpslng) {
        if (mMap != null) {
            Log.e(TAG, "animateCamera");

            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include(new LatLng(gsmlat, gsmlng));
            builder.include(new LatLng(gpslat, gpslng));
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }

    }

    /**
     * Returning a full custom view here means the map uses it as the whole info window, and
     * getInfoContents is consulted only when this returns null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window,
                null);
        initInfoWindow(infoContent, marker);
        return infoContent;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window,
                null);
        initInfoWindow(infoContent, marker);
        return infoContent;
    }

    /**
     * The GPS marker shows the last parsed gpsLocInfo, and the GSM marker an info object built
     * from the current fields. Any other marker gets the inflated layout without its fields
     * filled.
     */
    private void initInfoWindow(View infoContent, Marker marker) {
        clickMarker = marker;
        TextView info_address = (TextView) infoContent.findViewById(R.id.info_address);
        TextView info_time = (TextView) infoContent.findViewById(R.id.info_time);
        TextView info_s_c = (TextView) infoContent.findViewById(R.id.info_s_c);
        TextView info_s_s = (TextView) infoContent.findViewById(R.id.info_s_s);
        ImageView s_f = (ImageView) infoContent.findViewById(R.id.s_f);
        infoContent.findViewById(R.id.play_record).setVisibility(View.GONE);

        GpsLocInfo info;
        if (marker.equals(gpsMarker)) {
            info = gpsLocInfo;

        } else if (marker.equals(gsmMarker)) {
            info = new GpsLocInfo();
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            info.setFrom(Integer.parseInt(locfrom));
            info.setTimestamp(loctime);
            info.setRange(range);
        } else {
            return;
        }
        showInfoWindow(info, info_address, info_time, info_s_c, s_f, info_s_s);
    }

    /**
     * The address first shows the loading text. When a marker tap set isNoGetAddr, a reverse
     * geocode starts; its callback stores the address, clears the flag, and hides and shows the
     * window again. That rebuild takes the else branch and shows the stored address.
     */
    private void showInfoWindow(GpsLocInfo info, TextView info_address, TextView info_time, TextView info_s_c,
                                ImageView s_f, TextView info_s_s) {
        String addr = getString(R.string.loading);
        if (info != null) {
            int r = 0;
            int from = info.getFrom();
            String time = info.getTimestamp();

            // Any source other than 1 to 3 is labelled GSM; the timestamp must parse as a long for
            // ConvertUtil.
            info_s_s.setText(getString(R.string.accuracy) + info.getRange() + " m");
            switch (from) {
                case 1:
                    info_s_c.setText(R.string.forGps);
                    r = R.drawable.ic_marker_gps;
                    break;
                case 2:
                    info_s_c.setText(R.string.forWifi);
                    r = R.drawable.info_2;
                    break;
                case 3:
                    info_s_c.setText(R.string.forHybrid);
                    r = R.drawable.info_3;
                    break;
                default:
                    info_s_c.setText(R.string.forGsm);
                    r = R.drawable.info_4;
                    break;
            }
            s_f.setImageResource(r);
            info_time.setText(ConvertUtil.convertTimeWithEn(Long.parseLong(time)));

            info_address.setText(String.valueOf(addr));
            Log.e(TAG, "isNoGetAddr:" + isNoGetAddr);

            if (isNoGetAddr) {
                new GetAddrFromGeoCoderAsynsTask(this, info.getLatitude(), info.getLongitude(), new OnResultListener() {
                    @Override
                    public void onResult(String s) {
                        Log.e(TAG, "final String s:" + s);
                        isNoGetAddr = false;
                        address = String.valueOf(s);
                        clickMarker.hideInfoWindow();
                        clickMarker.showInfoWindow();
                        /*触发InfoWindow*/


                    }
                }).execute();

            } else {
                info_address.setText(address);
            }


        }

    }


    /**
     * Snaps a reported position to the nearest safe-zone center that MapUtil.getDistance puts
     * below 50. Example: zones at 30 and 20 give the second zone's center. If every distance is 50
     * or more, or the list is null or empty, the input comes back unchanged.
     */
    private LatLng doAreaDetection(double lat, double lng) {
        double tempLat = lat;
        double tempLng = lng;
        double tempDistance = 50D;
        if (zoneList != null) {
            for (SafeZoneInfo i : zoneList) {
                double distance = MapUtil.getDistance(lat, lng, i.getLat(), i.getLng());
                Log.e(TAG, "distance=" + distance);
                if( tempDistance > distance) {
                    tempDistance = distance;
                    tempLat = i.getLat();
                    tempLng = i.getLng();
                    Log.e(TAG, "tempLat=" + tempLat +"    tempLng="+tempLng);

                }
            }
        }
        return  new LatLng(tempLat,tempLng);
    }
}
