/*
 * Shows one safe zone as a circle on a map and lets the user place a new zone or move and resize
 * an existing one. onCreate builds the views and requests the map. The intent extras are read, the
 * markers added and showInfo run only once onMapReady fires, and showInfo sets up ADD or EDIT mode
 * from the STARTFROM extra. Map taps, marker drags, marker clicks and fused location fixes all go
 * through setPostion, which moves the marker, circle and camera and can start a reverse-geocode
 * lookup that sets isAddrGet and address. A save button hands the zone to SafeZoneUpdateActivity,
 * while leaving an edited zone by back runs checkSafeZone, which uploads it over HTTP and then
 * updates the local database.
 */
package com.jalvano.bodyguard.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.SafeZone;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.runnable.GetAddrFromGeoCoderAsynsTask;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own Play services connection listener, map info-window adapter and view click
 * listener; the connection callback starts location updates, and the adapter supplies the position
 * marker's info window.
 */
public class SafeZoneMapShowActivity extends BaseFragmentActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.InfoWindowAdapter,
        OnClickListener,
        GoogleMap.OnMapLoadedCallback {

    /**
     * The save button area; setSafeClickButton swaps its click listener and label for each mode,
     * so the latest call decides what a tap does.
     */
    private RelativeLayout rl_set_safe;
    private Marker marker;
    private TextView tvSafetyRadius;
    private SeekBar seekBar;
    private MarkerOptions markerOption;
    private Circle circle;
    /**
     * Current zone centre, read by addCircle and addMarkersToMap when they create map objects; it
     * starts at 0,0, becomes the device position when the intent carries one, and is replaced by
     * every setPostion call.
     */
    private LatLng latlng = new LatLng(0.0D, 0.0D);
    /**
     * True only while the shown address came from a usable lookup or, in EDIT mode, from the
     * stored zone; every save path and checkSafeZone refuse to go on while it is false.
     */
    private boolean isAddrGet;
    private UiSettings mUiSettings;
    private String addressName;
    /**
     * Set once the camera has been re-centred on the stored zone, so later location fixes leave
     * the camera alone.
     */
    private boolean isshow;
    /**
     * Position of the edited zone in addrList, or -1 when the extra is missing; duplicate checks
     * skip this index, so with -1 every entry is compared.
     */
    private int itemIndex;
    /**
     * Addresses of the device's existing zones, compared with the shown address to reject
     * duplicates; initIntentData replaces this list with the SAFEADDRESS extra.
     */
    private ArrayList<String> addrList = new ArrayList<String>();
    private ArrayList<String> zoneNameList = new ArrayList<String>();
    private String from;
    private String alias;
    private int in_ts;
    private int out_ts;
    private int days;
    /**
     * Zone radius in metres; addCircle, setCircleRadius and the seek bar listener all write it,
     * and it is the value sent on save.
     */
    private int radius;

    /**
     * Radius a new zone starts with; the seek bar starts at this value minus 100, so at progress
     * 400.
     */
    private int DEFAULT_RADIUS = 500;
    private double lat;
    private double lng;
    private boolean isZoneLoc;
    private double zoneLat;
    private double zoneLng;
    /**
     * Snapshot of the radius taken when the edit icon is tapped; -1 means editing has not started,
     * and checkSafeZone compares against it to decide whether to upload.
     */
    private int lastRaduis = -1;
    private int safezone_id;
    /**
     * Snapshot of the address taken together with lastRaduis; until then it keeps this initial
     * literal, which checkSafeZone's address test depends on.
     */
    protected String lastAddress = "";
    private TextView show_address;
    private int id;
    private String address;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;
    private boolean setLocal;
    /**
     * Request code for every startActivityForResult here; onActivityResult acts only on results
     * carrying it.
     */
    private int START_UPDATE = 1000;
    private Marker devMarker;
    /**
     * Device coordinates from the intent; 0 in both means no device position, which decides
     * whether a device marker is drawn and whether the phone's first fix positions the zone.
     */
    private double devLng = 0;
    private double devLat = 0;
    /**
     * Created once in onCreate and refilled by each updateToService call before the upload is
     * built.
     */
    private SafeZone.Builder safeZoneBuilder;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private ProgressDialog progDialog;

    /**
     * Shared high-accuracy request: updates every 5000 ms, accepted as often as every 16 ms.
     */
    private final static LocationRequest REQUEST =
            LocationRequest.create()
                    .setInterval(5000)
                    .setFastestInterval(16)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Forwards every location in each delivered batch, in order, to onLocationChanged; a null
     * result is ignored.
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
        };
    };


    /**
     * Order matters here: the layout must be set before initView looks up views, initView must run
     * before setSeekBarInVisable touches the seek bar, and the client is built before connect is
     * called. The map arrives later through setUpMapIfNeeded, so mMap is still null when this
     * method returns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_safezone_mapshow);
        // Registers this activity in the application's shared activities list.
        DemoApplication.getInstance().activities.add(this);
        MapsInitializer.initialize(this);
        this.progDialog = new ProgressDialog(this);
        this.progDialog.setCanceledOnTouchOutside(false);
        this.progDialog.setMessage(getString(R.string.isGetAddr));
        // The builder is tied to the device id the application holds at this moment.
        this.safeZoneBuilder = new SafeZone.Builder(this, DemoApplication.getInstance().deviceId);
        initTitle(getString(R.string.addGeofence));
        this.initView();
        // The seek bar stays hidden until showInfo picks a mode that allows resizing.
        setSeekBarInVisable(true);
        setUpMapIfNeeded();
        setUpGoogleApiClientIfNeeded();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Releases the API client and the fused updates; removal is skipped when no fused client was
     * made, which is the case when no location permission was held at connect time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            stopLocationUpdates();
        }
    }

    public void showInfo() {
        // ADD mode. addCircle must come before setPostion so that setPostion finds both marker and
        // circle and moves them together to the starting point, whose address is then looked up.
        if ("ADD".equals(from)) {
            initTitle(getString(R.string.addGeofence));
            addCircle(DEFAULT_RADIUS);
            setPostion(latlng.latitude, latlng.longitude, true);
            setTitleBarRightButton(false);
            setSeekBarInVisable(false);
            setMapClickLisntener();
            setSafeClickButton(
                    new OnClickListener() {
                        public void onClick(View v) {
                            // Only a place whose address the geocoder gave can become a zone.
                            if (!isAddrGet) {
                                ToastUtil.show(SafeZoneMapShowActivity.this, getString(R.string.addr_error));
                                return;
                            }
                            // Any existing zone with exactly the shown address text blocks the
                            // add; if addrList holds that same string at index 2, the toast shows
                            // and nothing is started.
                            if (addrList.size() != 0) {
                                for (int i = 0; i < addrList.size(); ++i) {
                                    if (show_address.getText()
                                            .toString()
                                            .equals(addrList.get(i))) {
                                        ToastUtil.show(SafeZoneMapShowActivity.this, R.string.existArea);
                                        return;
                                    }
                                }
                            }

                            // The result returns to onActivityResult under START_UPDATE; lat, lng
                            // and radius are the values last set by setPostion and the seek bar,
                            // and address is the last lookup result.
                            Intent intent = new Intent();
                            intent.setClass(SafeZoneMapShowActivity.this, SafeZoneUpdateActivity.class);
                            intent.putExtra("edit_from", "add_info");
                            intent.putExtra("longitude", lng);
                            intent.putExtra("latitude", lat);
                            intent.putExtra("radius", radius);
                            intent.putExtra("addr", address);
                            intent.putExtra("ITEMINDEX", itemIndex);
                            intent.putStringArrayListExtra("zonename", zoneNameList);
                            Log.e("Set to safe areas", "lng=" + lng + "lat=" + lat + "radius" + radius
                                    + "address" + address);
                            startActivityForResult(intent, START_UPDATE);
                        }
                    },
                    getString(R.string.setToGeofence)
            );

        } else if ("EDIT".equals(from)) {
            // EDIT mode shows the stored zone read-only: no lookup runs, so the stored address
            // stays, and the title bar's edit icon is the way into editing.
            initTitle(getString(R.string.showGeofence));
            addCircle(radius);
            setPostion(lat, lng, false);
            // Progress is radius minus 100, matching the seek bar's 100-metre offset; a stored
            // radius of 300 gives progress 200.
            seekBar.setProgress(radius - 100);
            setCircleRadius(radius);
            show_address.setText(address);
            setTitleBarRightButton(true);
            setSeekBarInVisable(true);

            // In view mode the button only opens the zone's details with its alias, times and
            // days.
            setSafeClickButton(
                    new OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(SafeZoneMapShowActivity.this, SafeZoneDetailActivity.class);
                            intent.putExtra("alias", alias);
                            intent.putExtra("in_ts", in_ts);
                            intent.putExtra("out_ts", out_ts);
                            intent.putExtra("days", days);
                            startActivity(intent);
                        }
                    },
                    getString(R.string.checkGeofence)
            );
        }
    }

    /**
     * Every position change goes through here: it updates latlng, lat and lng, moves the marker
     * and circle only if both exist, and zooms the camera to level 15. Passing true also starts an
     * address lookup, which clears isAddrGet until it answers.
     */
    public void setPostion(Double geoLat, Double geoLng, boolean isGetAddress) {
        latlng = new LatLng(geoLat, geoLng);
        lat = geoLat;
        lng = geoLng;
        Log.e("当前地理位置", latlng.toString() + " ");
        if ((marker != null) && (circle != null)) {
            marker.setPosition(latlng);
            circle.setCenter(latlng);
        }

        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.0F));
        }
        if (isGetAddress) {
            getAddress(new LatLng(geoLat, geoLng));
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it blocks further taps until the lookup's
     * listener dismisses it.
     */
    private void getAddress(LatLng latLng) {
        // The place's address is unknown until this lookup answers.
        isAddrGet = false;
        this.progDialog.setMessage(this.getString(R.string.wait));
        this.progDialog.setCancelable(false);
        this.progDialog.show();
        new GetAddrFromGeoCoderAsynsTask(
                this,
                latLng.latitude,
                latLng.longitude,
                new OnResultListener() {
                    public void onResult(String result) {
                        progDialog.dismiss();
                        // isAddrGet becomes true only on a usable result; getAddress cleared it
                        // when the lookup began.
                        if (result != null && !"get address error".equals(result)) {
                            isAddrGet = true;
                        }
                        // The concatenation turns a null result into the text null, so address and
                        // the label are non-null after every lookup.
                        address = "" + result;
                        show_address.setText("" + result);
                    }
                }
        )

                .execute();
    }


    /**
     * Shows the edit icon only in view mode. Tapping it switches to edit mode: the title changes,
     * the icon hides, the seek bar and map taps turn on, and the current radius and address are
     * saved in lastRaduis and lastAddress so checkSafeZone can later tell whether anything
     * changed.
     */
    private void setTitleBarRightButton(Boolean isEdit) {
        ImageView ivEdit = (ImageView) this.findViewById(R.id.title_more);
        ivEdit.setImageResource(R.drawable.safezone_edit);
        if (isEdit) {
            ivEdit.setVisibility(View.VISIBLE);
            ivEdit.setOnClickListener(
                    new OnClickListener() {
                        public void onClick(View v) {
                            initTitle(getString(R.string.editGeofence));
                            setTitleBarRightButton(false);
                            setSeekBarInVisable(false);
                            lastRaduis = radius;
                            lastAddress = address;
                            setMapClickLisntener();
                            setSafeClickButton(
                                    new OnClickListener() {
                                        public void onClick(View v) {
                                            if (!isAddrGet) {
                                                ToastUtil.show(SafeZoneMapShowActivity.this, getString(R.string.addr_error));
                                                return;
                                            }
                                            // Unlike the add path, the zone's own entry at
                                            // itemIndex is skipped, so keeping its address is
                                            // allowed; with itemIndex 1 and the shown text equal
                                            // to addrList entry 1, no duplicate is found.
                                            for (int i = 0; i < addrList.size(); ++i) {
                                                if (show_address.getText()
                                                        .toString()
                                                        .equals(addrList.get(i))
                                                        && i != itemIndex) {
                                                    ToastUtil.show(SafeZoneMapShowActivity.this, R.string.existAddr);
                                                    return;
                                                }
                                            }

                                            Intent intent = new Intent();
                                            // addressName is what onClick later sends as the
                                            // postion extra.
                                            addressName = show_address.getText().toString();
                                            intent.setClass(SafeZoneMapShowActivity.this,
                                                    SafeZoneUpdateActivity.class);
                                            intent.putExtra("edit_from", "update_info");
                                            intent.putExtra("longitude", lng);
                                            intent.putExtra("latitude", lat);
                                            intent.putExtra("radius", radius);
                                            intent.putExtra("addr", address);
                                            intent.putExtra("alias", alias);
                                            intent.putExtra("in_ts", in_ts);
                                            intent.putExtra("out_ts", out_ts);
                                            intent.putExtra("days", days);
                                            intent.putExtra("id", id);
                                            intent.putExtra("safezone_id", safezone_id);
                                            intent.putExtra("ITEMINDEX", itemIndex);
                                            intent.putStringArrayListExtra("zonename", zoneNameList);
                                            // Unlike add_info, this intent also carries the zone's
                                            // alias, times, days and both ids.
                                            startActivityForResult(intent, START_UPDATE);
                                        }
                                    },
                                    getString(R.string.modifyDetails)
                            );
                        }
                    }
            );
        } else {
            ivEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the button's previous listener, so only the listener from the latest call runs.
     */
    private void setSafeClickButton(OnClickListener onClickListener, String str) {
        this.rl_set_safe.setOnClickListener(onClickListener);
        TextView tv_set_safe = (TextView) findViewById(R.id.tv_set_safe);
        tv_set_safe.setText(str);
    }

    /**
     * Handles the view with id rl_set_safe_ground when the activity itself is its listener; fanwei
     * is the radius in metres (progress plus 100) and postion is addressName from the last edit
     * save.
     */
    public void onClick(View v1) {
        switch (v1.getId()) {
            case R.id.rl_set_safe_ground:
                if (isAddrGet) {
                    Intent intent = new Intent();
                    intent.setClass(this, SafeZoneUpdateActivity.class);
                    intent.putExtra("longitude", latlng.longitude);
                    intent.putExtra("latitude", latlng.latitude);
                    intent.putExtra("fanwei", seekBar.getProgress() + 100);
                    intent.putExtra("postion", addressName);
                    startActivityForResult(intent, START_UPDATE);
                } else {
                    ToastUtil.show(this, getString(R.string.addr_error));
                }
        }
    }

    /**
     * GONE removes the seek bar from the layout rather than only hiding it.
     */
    private void setSeekBarInVisable(boolean hidden) {
        if (hidden) {
            this.seekBar.setVisibility(View.GONE);
        } else {
            this.seekBar.setVisibility(View.VISIBLE);
            setSerachButton();
        }
    }

    /**
     * Both listeners reposition the zone with a lookup. Nothing is installed while the map is not
     * ready; the callers here all run from onMapReady or later, so mMap is set by then.
     */
    public void setMapClickLisntener() {
        if (this.mMap != null) {
            this.mMap.setOnMapClickListener(
                    new GoogleMap.OnMapClickListener() {
                        public void onMapClick(LatLng latLng) {
                            setPostion(latLng.latitude, latLng.longitude, true);
                        }
                    }
            );
            // Dropping the dragged position marker moves the zone there, as a tap does.
            this.mMap.setOnMarkerDragListener(
                    new GoogleMap.OnMarkerDragListener() {
                        public void onMarkerDragStart(Marker m) {}

                        public void onMarkerDrag(Marker m) {}

                        public void onMarkerDragEnd(Marker m) {
                            setPostion(m.getPosition().latitude, m.getPosition().longitude, true);
                        }
                    }
            );
        }
    }

    private void setSerachButton() {
    }

    /**
     * Records the radius even without a map but creates a circle only when mMap is set; each call
     * adds a new circle centred on the current latlng, and that one becomes the circle later calls
     * move and resize.
     */
    private void addCircle(int raduis) {
        radius = raduis;
        if (mMap != null) {
            circle = mMap.addCircle(new CircleOptions().center(latlng).radius(raduis)
                    .strokeColor(0xffd3ecd4).fillColor(0x3366aaee).strokeWidth(1f));
        }
    }

    /**
     * The back arrow runs checkSafeZone before finishing, so leaving an edited zone by the arrow
     * uploads the change just as the back key does.
     */
    private void initTitle(String title) {
        ImageView back = (ImageView) this.findViewById(R.id.title_back);
        TextView tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText(title);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkSafeZone();
                finish();
            }
        });
    }

    // Uploads the edited zone when radius or address changed, unless the address duplicates another zone.
    private void checkSafeZone() {
        // The radius test counts only after editing started, since lastRaduis stays -1 before
        // that. The address test needs lastAddress to hold something other than its initial
        // literal, which only the edit icon's snapshot gives; so in ADD mode and in view mode
        // nothing is uploaded.
        if (lastRaduis != radius && lastRaduis != -1
                || address != null && !address.equals(lastAddress) && lastAddress != "") {
            // A place whose address the geocoder did not give is not uploaded either.
            if (!isAddrGet) {
                ToastUtil.show(this, R.string.zoneChgFail);
                finish();
                return;
            }
            // Same duplicate rule as the edit save button: another zone's address equal to the
            // shown text cancels the upload.
            for (int i = 0; i < addrList.size(); ++i) {
                if (show_address.getText().toString().equals(addrList.get(i))
                        && i != itemIndex) {
                    ToastUtil.show(this, R.string.zoneChgFail);
                    finish();
                    return;
                }
            }
            // The upload task finishes the activity itself once it completes.
            updateToService();
        }
    }

    /**
     * Runs the change check for the back key, then lets the default handling go on, so back still
     * closes the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkSafeZone();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the current fields into the shared builder, with safezone_id as the id, and packs
     * them into the request map that MyAsyncTask sends.
     */
    private void updateToService() {
        this.safeZoneBuilder
                .addr(address)
                .alias(alias)
                .latitude(lat)
                .longitude(lng)
                .in_ts(in_ts)
                .out_ts(out_ts)
                .days(days)
                .radius(radius)
                .safe_level(2)
                .id(safezone_id);
        SafeZone safeZone = safeZoneBuilder.build();
        HashMap<String, String> dict = safeZone.packHashMapData(2);
        new MyAsyncTask(dict).execute();
    }

    @Override
    public void onMapLoaded() {}

    /**
     * Sends one zone to the server off the main thread, then reports the outcome and closes the
     * screen.
     */
    class MyAsyncTask extends AsyncTask<String, Void, String> {
        HashMap<String, String> dict;

        public MyAsyncTask(HashMap<String, String> dict) {
            this.dict = dict;
        }

        protected String doInBackground(String... params) {
            CSSResult<Integer, String> result = HttpUtils.newInstance(SafeZoneMapShowActivity.this)
                    .setSafeZone(DemoApplication.getInstance().deviceId, dict);
            Log.e("返回代码", String.valueOf(result.getStatus()) + " " + result.getResp());
            String s = null;
            // Only status 200 writes the change into the local database, on the background thread
            // and before onPostExecute runs; any other status leaves s null, which onPostExecute
            // reports as a failure.
            if (result.getStatus() == 200) {
                updateToDatabase();
                s = "ok";
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // RESULT_OK is set only on success; the activity finishes either way.
            if ("ok".equals(result)) {
                ToastUtil.show(SafeZoneMapShowActivity.this, R.string.chgSuc);
                setResult(RESULT_OK);
            } else {
                ToastUtil.show(SafeZoneMapShowActivity.this, R.string.chgFail);
            }
            finish();
        }
    }

    /**
     * Updates the stored row matching this zone's safezoneId and the current device id; unlike the
     * upload, this builder sets neither safe level nor id.
     */
    private void updateToDatabase() {
        String where = "safezoneId=? and id_device=?";
        String[] args = new String[] { "" + safezone_id, DemoApplication.getInstance().deviceId };
        SafeZone safeZone = new SafeZone.Builder(this, DemoApplication.getInstance().deviceId)
                .addr(address)
                .alias(alias)
                .days(days)
                .in_ts(in_ts)
                .latitude(lat)
                .longitude(lng)
                .out_ts(out_ts)
                .radius(radius)
                .build();

        safeZone.update(where, args);
    }

    /**
     * Adds a draggable position marker centred on latlng and, when device coordinates were given,
     * a device marker at them. The position marker is kept in marker, which setPostion moves, and
     * its info window comes from getInfoWindow.
     */
    private void addMarkersToMap() {
        if (mMap != null) {
            markerOption = new MarkerOptions();
            markerOption.position(latlng);
            markerOption.anchor(0.5F, 0.5F);
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.safe_zone_my_pos));
            // 0 in both coordinates is the missing-extra default from initIntentData, so no device
            // marker is drawn then.
            if (devLat != 0 && devLng != 0) {
                MarkerOptions devMarkerOp = new MarkerOptions();
                devMarkerOp.position(new LatLng(devLat, devLng));
                devMarkerOp.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected));
                Log.e("addMarkersToMap", "lat:" + devLat + "    lng:" + devLng);
                devMarker = this.mMap.addMarker(devMarkerOp);
            }
            this.marker = this.mMap.addMarker(markerOption);

            this.marker.showInfoWindow();
        }
    }

    /**
     * Reads the launch extras. Because it runs from onMapReady, none of these fields is set before
     * the map is ready. Missing numbers default to -1, missing device coordinates to 0.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        devLng = intent.getDoubleExtra("devLng", 0);
        devLat = intent.getDoubleExtra("devLat", 0);
        // With a device position, a new zone starts at the device instead of at 0,0.
        if (devLat != 0 && devLng != 0) {
            latlng = new LatLng(devLat, devLng);
        }
        Log.e("initIntentData", "lat:" + devLat + "    lng:" + devLng);
        from = intent.getStringExtra("STARTFROM");
        itemIndex = intent.getIntExtra("ITEMINDEX", -1);
        addrList = intent.getStringArrayListExtra("SAFEADDRESS");
        zoneNameList = intent.getStringArrayListExtra("zonename");
        alias = intent.getStringExtra("alias");
        address = intent.getStringExtra("addr");
        lat = intent.getDoubleExtra("latitude", -1);
        lng = intent.getDoubleExtra("longitude", -1);
        in_ts = intent.getIntExtra("in_ts", -1);
        out_ts = intent.getIntExtra("out_ts", -1);
        days = intent.getIntExtra("days", -1);
        radius = intent.getIntExtra("radius", -1);
        safezone_id = intent.getIntExtra("safezone_id", -1);
        id = intent.getIntExtra("id", -1);
        // In EDIT mode setLocal is set, so the first location fix cannot move the marker.
        // isZoneLoc blocks marker clicks from moving it, and the zone's own point is kept for
        // re-centring the camera. The zone's stored address counts as a known one.
        if (from.equals("EDIT")) {
            setLocal = true;
            isAddrGet = true;
            isZoneLoc = true;
            zoneLat = lat;
            zoneLng = lng;
        }
    }

    /**
     * Looks up the views and wires the seek bar and the map-type buttons.
     */
    private void initView() {
        rl_set_safe = (RelativeLayout) findViewById(R.id.rl_set_safe_ground);
        tvSafetyRadius = (TextView) findViewById(R.id.tv_safety_radius);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);

        // Progress 0..900 maps to a radius of 100..1000 metres
        seekBar.setMax(900);
        seekBar.setProgress(DEFAULT_RADIUS - 100);
        tvSafetyRadius.setText(DEFAULT_RADIUS + getString(R.string.metres));
        seekBar.setOnSeekBarChangeListener(
                new OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {}

                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress 250 gives radius 350, which resizes the circle and updates the
                        // label at once.
                        radius = progress + 100;
                        setCircleRadius(radius);
                        tvSafetyRadius.setText(radius + getString(R.string.metres));
                    }
                }
        );

        show_address = (TextView) findViewById(R.id.add_safe_guard_address);

        // Each map-type choice also swaps the device marker's icon; an id not listed keeps the
        // normal map and the current icon.
        radioGroup.setOnCheckedChangeListener(
                new OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int maptype = GoogleMap.MAP_TYPE_NORMAL;
                        switch (checkedId) {
                            case R.id.radio0:
                                setMarkerIconBlack();
                                maptype = GoogleMap.MAP_TYPE_NORMAL;
                                break;
                            case R.id.radio1:
                                setMarkerIconWhite();
                                maptype = GoogleMap.MAP_TYPE_SATELLITE;
                                break;
                            case R.id.radio2:
                                setMarkerIconWhite();
                                maptype = GoogleMap.MAP_TYPE_HYBRID;
                        }

                        if (mMap != null) {
                            mMap.setMapType(maptype);
                        }
                    }
                }
        );
    }

    /**
     * Both icon setters do nothing until the device marker exists.
     */
    void setMarkerIconWhite() {
        if (devMarker != null) {
            devMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_white));
        }
    }

    void setMarkerIconBlack() {
        if (devMarker != null) {
            devMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected));
        }
    }
    /**
     * Keeps the field and the drawn circle in step; with no circle yet only the field changes.
     */
    private void setCircleRadius(int radius) {
        this.radius = radius;
        if (circle != null) {
            circle.setRadius(radius);
        }
    }

    /**
     * Everything that needs the map starts in onMapReady. Only the phone's own position on the
     * map needs a location permission; the zone is shown and edited without one.
     */
    private void setUpMapIfNeeded() {
        // The map is requested only once; everything that needs it waits for the callback below.
        if (this.mMap == null) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            fragment.getMapAsync(
                    new OnMapReadyCallback() {
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            if (mMap != null) {
                                // The my-location layer needs either the fine or the coarse
                                // permission; without both it stays off.
                                if ((ActivityCompat.checkSelfPermission(SafeZoneMapShowActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                            == PackageManager.PERMISSION_GRANTED)
                                    || (ActivityCompat
                                    .checkSelfPermission(SafeZoneMapShowActivity.this,
                                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                                    .PERMISSION_GRANTED)) {
                                    mMap.setMyLocationEnabled(true);
                                }
                                mUiSettings = mMap.getUiSettings();
                                mUiSettings.setZoomControlsEnabled(false);
                                mMap.setTrafficEnabled(true);
                                mMap.setInfoWindowAdapter(SafeZoneMapShowActivity.this);
                                mMap.setOnMarkerClickListener(
                                        new GoogleMap.OnMarkerClickListener() {
                                            public boolean onMarkerClick(Marker marker) {
                                                // Returning false keeps the map's default
                                                // marker-click handling. In ADD mode any marker,
                                                // including the device marker, becomes the new zone
                                                // centre with an address lookup.
                                                if (!isZoneLoc) {
                                                    setPostion(
                                                            marker.getPosition().latitude,
                                                            marker.getPosition().longitude,
                                                            true
                                                    );
                                                }

                                                return false;
                                            }
                                        }
                                );
                                // Intent data must be read before the markers are added and
                                // showInfo runs, because both use latlng, from and the zone values
                                // it sets.
                                initIntentData();
                                addMarkersToMap();
                                showInfo();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Builds a client for the location API with this activity as both connection and failure
     * listener; onCreate connects it.
     */
    private void setUpGoogleApiClientIfNeeded() {
        if (this.mGoogleApiClient == null) {
            this.mGoogleApiClient =
                    new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                            .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }

    }

    /**
     * Only the first fix and, in EDIT mode, the second fix do anything.
     */
    public void onLocationChanged(Location location) {
        if (location != null) {

            // The first branch runs at most once, since setLocal is set before anything else. In
            // EDIT mode setLocal starts true, so a fix takes the second branch instead, which
            // re-centres the camera on the stored zone once, guarded by isshow; after that, fixes
            // do nothing.
            if (!setLocal) {
                setLocal = true;
                // In ADD mode without a device position, the first fix centres on the phone's
                // position and looks up its address.
                if (devLat == 0 && devLng == 0) {
                    setPostion(location.getLatitude(), location.getLongitude(), true);
                }
            } else if (isZoneLoc && !isshow) {
                // isshow is set before the camera moves, so even with no map yet this re-centring
                // is never tried again.
                isshow = true;
                if (mMap != null) {
                    mMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(zoneLat, zoneLng), 15.0F));
                }
            }
        }
    }

    /**
     * Location updates start only once the client is connected and a fine or coarse location
     * permission is held.
     */
    public void onConnected(Bundle connectionHint) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.requestLocationUpdates(REQUEST, locationCallback, null);
        }
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void onConnectionSuspended(int cause) {}

    public void onConnectionFailed(ConnectionResult result) {}

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Returning a view here replaces the whole info window, so getInfoContents is not consulted.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return getLayoutInflater().inflate(R.layout.layout_popwindow, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 500 from a screen started with START_UPDATE passes RESULT_OK back to this
        // activity's caller and closes it; any other result keeps the map open.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_UPDATE) {
            if (resultCode == 500) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
