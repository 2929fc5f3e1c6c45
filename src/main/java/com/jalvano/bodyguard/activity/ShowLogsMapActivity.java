/*
 * Shows one stored location log on a Google map. The record arrives as a serialized LogsInfo
 * extra, and once the map is ready it becomes a marker with a circle of the record's range around
 * it. All setup runs in the map-ready callback in a fixed order, because the marker and its info
 * window both read the record. The info window shows the time, the positioning source and the
 * address. When the address is missing, a geocoder task fetches it, redraws the window and writes
 * a successful result back through LogsDaoImpl. The state these steps share is info, locMarker,
 * info_address and isNoGet.
 */
package com.jalvano.bodyguard.activity;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.GetDataBean;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.runnable.GetAddrFromGeoCoderAsynsTask;
import com.jalvano.bodyguard.utils.ConvertUtil;

/**
 * Acts as its own info window adapter, so the window the map draws for the marker is built by
 * initInfoWindow from the record, not from the marker's title or snippet.
 */
public class ShowLogsMapActivity extends BaseFragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.InfoWindowAdapter {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;

    private GoogleMap mMap;
    private UiSettings mUiSettings;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Rebound each time initInfoWindow inflates a window, so the asynchronous geocoder callback
     * writes into the most recently built window's address view.
     */
    private TextView info_address;
    /**
     * The record being shown. It stays null until initIntent runs inside the map-ready callback,
     * so nothing that reads it may run earlier.
     */
    private LogsInfo info;
    /**
     * Kept so the layer switch can change its icon and the geocoder callback can redraw its info
     * window. It is null until addMarkerAndCircle runs, which is why the icon setters check it.
     */
    private Marker locMarker;

    /**
     * True until the first geocoder result arrives; showInfoWindow then shows the stored address
     * instead of starting another lookup. Nothing in this class sets it back to true.
     */
    private boolean isNoGet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_logs_map);

        titleName.setText(R.string.trackHistory);
        titleBack.setVisibility(View.VISIBLE);

        // The map loads asynchronously, so the marker, the record and the radio listener are set
        // up in its ready callback, not here.
        setUpMapIfNeeded();
        setUpGoogleApiClientIfNeeded();
        mGoogleApiClient.connect();
    }

    /**
     * Switches the map type from the radio buttons and picks a matching marker icon: the
     * unselected icon for the normal map, and the white one for satellite and hybrid imagery.
     */
    private void initView() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        setMarkerIconBlack();
                        if (mMap != null)
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.radio1:
                        setMarkerIconWhite();
                        if (mMap != null)
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case R.id.radio2:
                        setMarkerIconWhite();
                        if (mMap != null)
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    void setMarkerIconWhite() {
        if (locMarker != null)
            locMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_white));
    }

    void setMarkerIconBlack() {
        if (locMarker != null)
            locMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected));
    }

    /**
     * The launching intent must carry a LogsInfo under the key "LogsInfo"; the marker and the info
     * window read it without a null check.
     */
    private void initIntent() {
        info = (LogsInfo) getIntent().getSerializableExtra("LogsInfo");
    }

    /**
     * Draws the record as a marker plus a circle whose radius in metres is the record's range,
     * then animates the camera to zoom 14 on the point. For example, a range of 200 gives a circle
     * 400 m across.
     */
    private void addMarkerAndCircle() {
        if (mMap != null) {
            LatLng latlng = new LatLng(info.getLatitude(), info.getLongitude());
            MarkerOptions markerop = new MarkerOptions();

            markerop.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected));
            markerop.position(latlng);
            // Anchor 0.5, 0.5 puts the icon's centre, rather than its bottom edge, on the point,
            // so the icon sits at the circle's centre.
            markerop.anchor(0.5f, 0.5f);
            markerop.draggable(true);
            locMarker = mMap.addMarker(markerop);
            mMap.addCircle(new CircleOptions().center(latlng).radius(info.getRange()).strokeColor(0xffd3ecd4)
                    .fillColor(0x3366aaee).strokeWidth(1));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14f));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    private void setUpMapIfNeeded() {
        // Guarded on mMap, so the fragment's map is requested only while none has been received.
        if (mMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            mMap = googleMap;

                            if (mMap != null) {
                                mUiSettings = mMap.getUiSettings();

                                // Only the phone's position layer needs fine or coarse location
                                // permission; the logged point is shown without it.
                                if (ActivityCompat.checkSelfPermission(ShowLogsMapActivity.this, permission.ACCESS_FINE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED
                                        || ActivityCompat.checkSelfPermission(ShowLogsMapActivity.this, permission.ACCESS_COARSE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    mMap.setMyLocationEnabled(false);
                                    mUiSettings.setMyLocationButtonEnabled(false);
                                    mUiSettings.setZoomControlsEnabled(false);
                                }

                                mMap.setInfoWindowAdapter(ShowLogsMapActivity.this);
                                initView();
                                // Order matters: info must be loaded before addMarkerAndCircle
                                // reads its coordinates and before the marker's info window is
                                // built from it.
                                initIntent();
                                addMarkerAndCircle();
                            }
                        }
                    });
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * Builds the client with the location API only. Its connection callbacks in this class are
     * empty, so connecting changes nothing on screen.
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

    @OnClick({R.id.title_back})
    public void titleBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        initInfoWindow(infoContent, marker);

        return infoContent;
    }

    /**
     * The map calls getInfoWindow first and uses a non-null result as the whole window. Because
     * this returns a view, the layout replaces the default frame and getInfoContents is not
     * consulted.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        initInfoWindow(infoContent, marker);

        return infoContent;
    }

    /**
     * 初始化InfoWindow
     */
    private void initInfoWindow(View view, Marker marker) {

        info_address = (TextView) view.findViewById(R.id.info_address);
        TextView info_time = (TextView) view.findViewById(R.id.info_time);
        TextView info_s_c = (TextView) view.findViewById(R.id.info_s_c);
        TextView info_s_s = (TextView) view.findViewById(R.id.info_s_s);

        // This window uses the shared layout without its second status line and its play-record
        // control.
        info_s_s.setVisibility(View.GONE);
        ImageView s_f = (ImageView) view.findViewById(R.id.s_f);
        view.findViewById(R.id.play_record).setVisibility(View.GONE);

        // Only the record's time, source code and address feed the window; the last argument is
        // passed as 0.
        GetDataBean getDataBean = new GetDataBean(
                info.getDatetime(),
                info.getFrom(),
                info.getAddress(),
                0);

        showInfoWindow(getDataBean, info_time, info_s_c, s_f);
    }

    /**
     * Fills the info window; looks the address up once via the geocoder when it is missing.
     */
    private void showInfoWindow(GetDataBean obj, TextView info_time, TextView info_s_c, ImageView s_f) {
        String unknow = getString(R.string.loading);
        GetDataBean getDataBean = obj;

        if (getDataBean != null) {
            String address_tmp = getDataBean.getAddress();
            int from_tmp = getDataBean.getFrom();
            String time_tmp = getDataBean.getTime();

            int r;
            // Maps the source code to a label and an icon: 1 is GPS, 2 is Wi-Fi, 3 is hybrid and 4
            // is GSM. Any other value, such as 0, falls back to the GSM label and icon.
            switch (from_tmp) {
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
                case 4:
                    info_s_c.setText(R.string.forGsm);
                    r = R.drawable.info_4;
                    break;
                default:
                    info_s_c.setText(R.string.forGsm);
                    r = R.drawable.info_4;
                    break;
            }

            s_f.setImageResource(r);
            // The stored time must be a decimal long string. Long.parseLong throws
            // NumberFormatException on null or non-numeric text, and then the window is not built.
            info_time.setText(ConvertUtil.convertTimeWithEn(Long.parseLong(time_tmp)));
            // Because && binds tighter than ||, this reads as (address present and not "get
            // address error") or a lookup has already run. An empty stored address on a first
            // render starts the geocoder task; later renders show the stored value, which the
            // lookup has set.
            if (!TextUtils.isEmpty(address_tmp) && !"get address error".equals(address_tmp) || !isNoGet) {

                // The string concatenation shows a null address as the text "null".
                info_address.setText("" + address_tmp);

            } else {
                // The task is given this activity and the record's coordinates, and its result
                // comes back through onResult. Each render made while isNoGet is true and the
                // address is empty or an error starts its own task.
                new GetAddrFromGeoCoderAsynsTask(ShowLogsMapActivity.this, info.getLatitude(), info.getLongitude(),
                        new OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                Log.e("", "final String s:" + result);
                                isNoGet = false;
                                // Hiding and re-showing the window makes the map call this adapter
                                // again. That re-inflates the layout, and because isNoGet is now
                                // false, the lookup is not started again. The map draws the window
                                // when it is shown, so the address is set on info before.
                                info.setAddress(result);
                                locMarker.hideInfoWindow();
                                locMarker.showInfoWindow();
                                info_address.setText("" + result);
                                // An error result is shown but not persisted. The address is only
                                // written back through LogsDaoImpl when the lookup succeeded.
                                if (!"get address error".equals(result)) {
                                    LogsDaoImpl logsDao = new LogsDaoImpl(ShowLogsMapActivity.this);
                                    logsDao.update(info);
                                }

                            }

                        }).execute();
            }
        }
    }
}
