/*
 * Shows the location history recorded for one day on a Google map, with a grid calendar in a panel
 * to choose the day. onCreate builds the views, the calendar and the map fragment; onResume asks
 * for the map, and once it is ready the listeners are attached and today's records are requested
 * through startShowDataPic. That request runs the DrawPointOrLine_test loader on a one-thread
 * scheduler, which reports progress back through the handler; the handler updates a shared
 * progress dialog and, on the message carrying a GetDataReturnBean, draws the result and fills
 * mDrawPoint. Tapping a marker looks up its address by reverse geocoding, stores it on the
 * marker's HolderMap and refreshes the info window. Picking a calendar day clears the map and
 * repeats the load for that date.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.GetDataReturnBean;
import com.jalvano.bodyguard.calendarcard.BtCalendarView;
import com.jalvano.bodyguard.calendarcard.OnDateSelectedListener;
import com.jalvano.bodyguard.historyUtils.DrawPointOrLine_test;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.runnable.GetAddrFromGeoCoderAsynsTask;
import com.jalvano.bodyguard.utils.ConvertUtil;
import com.jalvano.bodyguard.utils.HolderMap;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 追踪记录页面
 */
public class HistoryActivity extends BaseFragmentActivity implements GoogleMap.OnMarkerClickListener,
        GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerDragListener, GoogleMap.OnCameraChangeListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLoadedCallback {

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.title_more)
    ImageView titleMore;


    /**
     * 日历
     **/
    private RelativeLayout calView;
    private TextView date_vView;
    /**
     * Formatted as year-MM-dd with zero-padded month and day, the same form that is shown in
     * date_vView and passed to the loader.
     */
    private String currentDate = "";             // 选中日期
    /**
     * Calendar cell whose background is highlighted, kept so the highlight can be removed when
     * another day is chosen.
     */
    private View tempItem;                       // 当前选中的日期项
    /**
     * Tracks whether the calendar panel is open; showCal and hideCal keep it in step with the
     * views' visibility.
     */
    private boolean isshowCal;                   // 是否显示Calendar
    /**
     * Date string for the current day from ConvertUtil, used as the first search date and as the
     * initial label text.
     */
    private String today;                        // 今天的日期

    /**
     * 地图信息
     **/
    private LinkedHashMap<Marker, HolderMap> mDrawPoint;

    // GoogleMap
    private SupportMapFragment aMapFragment;
    private GoogleMapOptions aOptions;
    private GoogleMap aMap;

    // Map Fragment's tag
    private static final String MAP_FRAGMENT_TAG = "historymap";

    /**
     * Marker whose info window is refreshed when an address lookup finishes; set on every marker
     * tap.
     */
    private Marker infowindowMarker;
    /**
     * Icon chosen by showInfoWindow from the location source of the point shown.
     */
    private int iconRes;

    private DrawPointOrLine_test drawPointOrLine;
    /**
     * Set in onStop and cleared in onStart; while it is true the handler drops every message, so
     * no dialog is shown for a stopped screen.
     */
    private boolean historyIsstop;
    private TextView info_address;
    private TextView info_s_c;
    private TextView info_time;
    private ImageView s_f;
    private TextView info_s_s;

    public static final String GET_ADDRESS_ERROR = "get address error";
    private boolean shareOfLine;
    private ProgressDialog dialog;


    /**
     * Single-thread scheduler, so each history load runs in turn and off the main thread.
     */
    private ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
    /**
     * Futures of scheduled loads, kept so a new search or an error message can cancel the ones
     * still pending.
     */
    private ArrayList<ScheduledFuture<?>> scheduledFutures = new ArrayList<>();

    /**
     * Handles the loader's messages on the main thread: each code either sets the text of the
     * shared progress dialog and shows it, hides it, or, for 52, draws the GetDataReturnBean
     * carried in msg.obj. Codes not listed are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!historyIsstop) {
                switch (msg.what) {
                    case -1:
                        showDialog(getString(R.string.netError)).show();
                        // Error messages cancel every scheduled load, including ones already
                        // finished, where cancel has no effect.
                        for (int i = 0; i < scheduledFutures.size(); i++) {
                            scheduledFutures.get(i).cancel(true);
                        }
                        break;
                    case 50:
                        hideDialog();
                        break;
                    case -53:
                    case -52:
                    case -51:
                        showDialog(getString(R.string.noData)).show();
                        // Hidden a second later, without holding the main thread, so the notice is seen.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                            }
                        }, 1000);
                        break;
                    case 55:
                        showDialog(getString(R.string.readingData)).show();

                        break;
                    case 52:
                        showDialog(getString(R.string.loaded)).show();
                        GetDataReturnBean getDataReturnBeanResult = (GetDataReturnBean) msg.obj;
                        // Drawing sends a follow-up message (50 or 53), which only runs after this
                        // one returns and then hides the loaded dialog.
                        startDrawMarkerOrLine(getDataReturnBeanResult);
                        break;
                    case 54:
                        showDialog(getString(R.string.downloading)).show();
                        break;
                    case 56:
                        showDialog(getString(R.string.downloading)).show();
                        break;
                    case -3:
                        showDialog(getString(R.string.failAndTry)).show();
                        for (int i = 0; i < scheduledFutures.size(); i++) {
                            scheduledFutures.get(i).cancel(true);
                        }
                        break;
                    case 51:
                        showDialog(getString(R.string.searching)).show();
                        break;
                    case 53:
                        hideDialog();

                        break;
                }
            }

        }

        // Dismisses the dialog and drops the reference, so the next showDialog builds a new
        // ProgressDialog.
        private void hideDialog() {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }
    };


    /**
     * Draws with the line flag only when there are at least two points and shareOfLine is set. A
     * one-point result is drawn as markers alone, since a line needs two ends. Both paths end with
     * a message that hides the dialog.
     */
    private void startDrawMarkerOrLine(GetDataReturnBean getDataReturnBeanResult) {
        if (getDataReturnBeanResult.getListMap().size() > 1 && shareOfLine) {
            drawPointOrLine.mDrawPoint(shareOfLine, aMap, getDataReturnBeanResult, mDrawPoint);
            handler.sendEmptyMessage(50);
        } else {
            drawPointOrLine.mDrawPoint(false, aMap, getDataReturnBeanResult, mDrawPoint);
            handler.sendEmptyMessage(53);
        }
    }

    /**
     * Reuses the one dialog if it exists and only changes its text; the caller must call show()
     * itself.
     */
    private ProgressDialog showDialog(String contextStr) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage(contextStr + "");
        return dialog;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // getShareOfLine returns true, so the draw mode is decided only by the number of points.
        shareOfLine = getShareOfLine();
        long currentTimeMillis = System.currentTimeMillis();
        today = ConvertUtil.convertToHistory(currentTimeMillis);
        initUI();
        initGridCalendar();
        initTitleBar();
        // Only adds the map fragment; the GoogleMap itself is requested later, in onResume.
        initMapFragment();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart so messages that arrive while the screen is starting are
        // already handled.
        historyIsstop = false;
        super.onStart();
    }

    private void initUI() {
        date_vView = (TextView) findViewById(R.id.date_text);
        date_vView.setText("" + today);
        calView = (RelativeLayout) findViewById(R.id.cal);
        // The calendar starts hidden, with the date label visible in its place.
        calView.setVisibility(View.GONE);

    }

    private void initTitleBar() {
        titleName.setText(R.string.trackHistory);
        titleMore.setVisibility(View.VISIBLE);
        titleBack.setVisibility(View.VISIBLE);
        titleMore.setImageResource(R.drawable.selector_calendar);
    }

    @OnClick(R.id.title_more)
    public void showOrHideCal() {
        if (isshowCal) {
            hideCal();
        } else {
            showCal();
        }
    }

    @OnClick(R.id.title_back)
    public void titleBack() {
        this.finish();
    }

    /**
     * 显示日历
     */
    private void showCal() {
        calView.setVisibility(View.VISIBLE);
        date_vView.setVisibility(View.GONE);
        isshowCal = true;
    }

    /**
     * 隐藏日历
     **/

    private void hideCal() {
        calView.setVisibility(View.GONE);
        date_vView.setVisibility(View.VISIBLE);
        isshowCal = false;
    }

    private void initMapFragment() {
        aOptions = new GoogleMapOptions();
        // The field is null on every new activity instance, so a fragment is added each time
        // onCreate runs.
        if (aMapFragment == null) {
            aMapFragment = SupportMapFragment.newInstance(aOptions);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.map, aMapFragment, MAP_FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * Stores the views of the newly inflated window in fields, so showInfoWindow and a later
     * address result write into the most recent window.
     */
    private void initInfoWindow(View infowindow, Marker marker) {
        info_address = (TextView) infowindow.findViewById(R.id.info_address);
        info_time = (TextView) infowindow.findViewById(R.id.info_time);
        info_s_c = (TextView) infowindow.findViewById(R.id.info_s_c);
        info_s_s = (TextView) infowindow.findViewById(R.id.info_s_s);
        info_s_s.setVisibility(View.GONE);
        s_f = (ImageView) infowindow.findViewById(R.id.s_f);
        infowindow.findViewById(R.id.play_record).setVisibility(View.GONE);
        HolderMap holderMap = mDrawPoint.get(marker);
        showInfoWindow(holderMap);
    }

    /**
     * Fills the window views from a point. With several times it shows the first and last joined
     * by two spaces; with one, that time alone; with none or a null list, a placeholder. A null
     * holder leaves the layout's defaults in place.
     */
    private void showInfoWindow(HolderMap holderMap) {
        String time;
        String loading = getString(R.string.loading);

        if (holderMap != null) {
            String address = holderMap.getAddress();
            int from = holderMap.getFrom();
            ArrayList<Long> times = holderMap.getTimes();
            if (times != null && times.size() > 1) {
                String sTime = ConvertUtil.convertToT(times.get(0));
                String eTime = ConvertUtil.convertToT(times.get(times.size() - 1));
                time = sTime + "  " + eTime;
            } else if (times != null && times.size() == 1) {
                time = ConvertUtil.convertToT(times.get(0));
            } else {
                time = getString(R.string.unquery_time_info);
            }

            // 定位来源: 1 GPS, 2 WiFi, 3 混合, 4 基站
            switch (from) {
                case 1:
                    info_s_c.setText(R.string.forGps);
                    iconRes = R.drawable.ic_marker_gps;
                    break;
                case 2:
                    info_s_c.setText(R.string.forWifi);
                    iconRes = R.drawable.info_2;
                    break;
                case 3:
                    info_s_c.setText(R.string.forHybrid);
                    iconRes = R.drawable.info_3;
                    break;
                case 4:
                    info_s_c.setText(R.string.forGsm);
                    iconRes = R.drawable.info_4;
                    break;
                default:
                    info_s_c.setText(R.string.forGsm);
                    iconRes = R.drawable.info_4;
                    break;
            }
            s_f.setImageResource(iconRes);
            info_time.setText(time + "");

            // The address row appears only after a successful lookup has marked the point as
            // searched.
            if (!holderMap.isSearch()) {
                info_address.setVisibility(View.GONE);
            } else {
                info_address.setVisibility(View.VISIBLE);
                info_address.setText(address + "");
            }
        }
    }

    /**
     * 初始化 aMap 对象
     */
    private void getAmap() {
        // Requests the map only once; after the callback sets aMap, later onResume calls do
        // nothing, so today's data is loaded once per map.
        if (aMap == null) {
            aMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    aMap = map;
                    // Check if we were successful in obtaining the map.
                    if (aMap != null) {
                        // The listeners must be attached and the first load started only after the
                        // map exists, because the loader receives aMap directly.
                        setUpMap();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAmap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        setMapUI();
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnInfoWindowClickListener(this);   //设置点击infoWindow事件监听器
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        startShowDataPic(today);


    }

    private void setMapUI() {
        setInitLoc();
        // 显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(true);

    }

    /**
     * 地图对象为空时重新获取
     */
    private void setInitLoc() {
        if (aMap == null) {
            getAmap();
        }


    }

    /**
     * 自定义信息窗口的内容
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Because getInfoWindow below returns a view, the Maps library uses that whole window and
        // does not ask for this content view.
        View infowindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        initInfoWindow(infowindow, marker);
        return infowindow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infowindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        initInfoWindow(infowindow, marker);
        return infowindow;
    }

    /**
     * 标记点击时，弹出标记的infowindow
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A lookup starts only for points not yet searched, so each point's address is fetched
        // once and then reused from HolderMap.
        HolderMap holderMap = mDrawPoint.get(marker);
        if (holderMap != null && !holderMap.isSearch()) {
            initGeoSearch(marker);
        }
        // The lookup result is stored on the tapped marker's point. The window reopened then is
        // the one of whichever marker this field holds when the result arrives.
        infowindowMarker = marker;
        // Returning false keeps the library's default tap handling, which centres the marker and
        // opens its info window.
        return false;
    }

    /**
     * where 为 2 时刷新已显示的infowindow，否则查询地址并移动镜头
     */
    private void ShoworHide(final Marker marker, int where) {
        // Any value other than 2 starts a lookup for an unsearched point, fills the window views
        // and zooms the camera to level 18 on the marker.
        if (where != 2) {
            HolderMap holderMap = mDrawPoint.get(marker);
            if (!holderMap.isSearch()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HistoryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initGeoSearch(marker);
                            }
                        });
                    }
                });
                showInfoWindow(holderMap);
                CameraUpdate point = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18);
                if (aMap != null) {
                    aMap.animateCamera(point);
                }
            }
        } else {
            // An info window is drawn once as a fixed image, so it is hidden and opened again to
            // redraw it with the new address.
            marker.hideInfoWindow();
            HolderMap holderMap = mDrawPoint.get(marker);
            showInfoWindow(holderMap);
            infowindowMarker.showInfoWindow();
        }
    }


    /**
     * 构建日历
     */

    private void initGridCalendar() {
        // Expected as year, 1-based month, day; if the array is shorter than three, fixed fallback
        // values are used instead.
        int[] phoneToday = ConvertUtil.getPhoneToday();
        int today_m = 12;
        int today_y = 2100;
        int today_d = 31;
        if (phoneToday.length > 2) {
            today_m = phoneToday[1];
            today_y = phoneToday[0];
            today_d = phoneToday[2];
        }

        today_d = getIntent().getIntExtra("MAX_DAY", today_d);
        // The calendar uses 0-based months, so the default subtracts one; a caller passing
        // MAX_MONTH must also pass it 0-based.
        today_m = getIntent().getIntExtra("MAX_MONTH", today_m - 1);
        today_y = getIntent().getIntExtra("MAX_YEAR", today_y);

        final BtCalendarView cv = new BtCalendarView(this);
        calView.addView(cv);
        cv.setMaxDate(today_y, today_m, today_d);
        // 初始化日历
        cv.initializeAsGrid();
        cv.clear();

        tempItem = null;
        final int finalToday_d = today_d;
        final int finalToday_m = today_m;
        final int finalToday_y = today_y;
        cv.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day, View item) {

                // Closes any open window and removes the old markers before the new date is
                // checked, so the map is empty even when the chosen date is rejected below.
                if (infowindowMarker != null && infowindowMarker.isInfoWindowShown()) {
                    infowindowMarker.hideInfoWindow();
                }
                if (aMap != null) {
                    aMap.clear();
                }

                if (mDrawPoint != null && mDrawPoint.size() > 0) {
                    Iterator<Marker> iterator = mDrawPoint.keySet().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().remove();
                    }
                }


                // Example: with a limit of day 15, month index 5 in some year, choosing day 20 of
                // month index 5 in that year meets the first clause and returns with no search.
                if ((finalToday_d < day
                                && finalToday_m <= month
                                && finalToday_y <= year)
                        || (finalToday_d == day
                        && finalToday_m < month
                        && finalToday_y == year)
                        || (finalToday_y < year)
                        ) {
                    // 点击的日期晚于可选的最大日期
                    return;
                }

                // Pads month and day to two digits: month index 2 and day 5 give the strings 03
                // and 05.
                String tempMonth = (month + 1) + "";
                String tempDay = (day) + "";
                if (month + 1 < 10) {
                    tempMonth = "0" + (month + 1);
                }
                if (day < 10) {
                    tempDay = "0" + (day);
                }

                if (tempItem != null) {
                    tempItem.setBackgroundResource(0);
                }
                item.setBackgroundResource(R.drawable.calitem);
                tempItem = item;

                // 这里设置已选中的日期值,
                currentDate = (year) + "-" + tempMonth + "-" + tempDay;

                date_vView.setText(currentDate);
                if (isshowCal) {
                    hideCal();
                }
                // The calendar is closed before the new load starts, so the date label shows the
                // chosen date.
                startShowDataPic(currentDate);
            }

            @Override
            public void clear() {

            }


        });

    }

    /**
     * Cancels loads that are still pending or running and clears the list, so only the newest
     * date's results are drawn; then schedules a new load after a 100-microsecond delay.
     */
    private void startShowDataPic(final String searchDate) {


        if (scheduledFutures.size() > 0) {
            for (int i = 0; i < scheduledFutures.size(); i++) {
                if (!scheduledFutures.get(i).isDone()) {
                    scheduledFutures.get(i).cancel(true);
                }
            }
            scheduledFutures.clear();
        }
        // The Thread object is only used as a Runnable; the pool calls its run method on its own
        // worker thread and never starts it as a thread.
        ScheduledFuture<?> schedule = scheduledThreadPool.schedule(new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh map is created per search and handed to the loader, which fills it with
                // the markers for that date.
                mDrawPoint = new LinkedHashMap<>();
                drawPointOrLine = new DrawPointOrLine_test(HistoryActivity.this.getBaseContext(),
                        searchDate, handler, shareOfLine, aMap, mDrawPoint);

            }
        }), 100, TimeUnit.MICROSECONDS);
        scheduledFutures.add(schedule);
    }

    @Override

    public void onCameraChange(CameraPosition arg0) {
    }


    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }


    /* 监听点击infowindow窗口事件回调 */
    @Override
    public void onInfoWindowClick(Marker marker) {

        // Tapping the window only closes it; no other action is tied to it.
        marker.hideInfoWindow();   // 隐藏infowindow窗口

    }

    /**
     * Runs the reverse lookup for the marker's position as an async task, and its listener handles
     * the returned string.
     */
    private void initGeoSearch(final Marker marker) {

        GetAddrFromGeoCoderAsynsTask task = new GetAddrFromGeoCoderAsynsTask(this, marker.getPosition().latitude,
                marker.getPosition().longitude, new OnResultListener() {

            @Override
            public void onResult(String result) {

                // Any result other than the error string is taken as an address, stored on the
                // point and marked searched so it is not fetched again.
                if (!(result.equals(GET_ADDRESS_ERROR))) {
                    HolderMap holderMap = mDrawPoint.get(marker);
                    if (holderMap != null) {
                        holderMap.setSearch(true);
                        holderMap.setAddress(result);
                        // With no marker tapped yet the text is written straight into the last
                        // inflated window view; otherwise that marker's window is reopened to
                        // redraw it.
                        if (infowindowMarker == null) {
                            info_address.setText("" + holderMap.getAddress());
                        } else {
                            ShoworHide(infowindowMarker, 2);
                        }
                    }
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.map_can_not_query_it);
                }
            }
        });
        task.execute();
    }

    private boolean getShareOfLine() {
        return true;
    }


    @Override
    protected void onStop() {
        super.onStop();
        historyIsstop = true;

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the map and removes each recorded marker before the map is released.
        if (aMap != null) {
            aMap.clear();
        }
        if (mDrawPoint != null && mDrawPoint.size() > 0) {
            Iterator<Marker> iterator = mDrawPoint.keySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().remove();
            }
        }
        // Drops pending messages and posted runnables, such as the delayed dialog hide, so none of
        // them runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {
        // Loads today's records again when this callback is invoked, using the same
        // cancel-and-reschedule path as a date pick.
        startShowDataPic(today);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

}
