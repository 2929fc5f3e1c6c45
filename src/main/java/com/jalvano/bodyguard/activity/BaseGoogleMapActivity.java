package com.jalvano.bodyguard.activity;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.jalvano.bodyguard.R;

/**
 * A screen with a map (SupportMapFragment R.id.map) under the title bar (title_name, title_back,
 * title_more) and the map type radio group (radioGroup1), bound by BaseGoogleMapActivity_ViewBinding.
 * Setting the content view binds the views, asks for the map (handed to onGoogleMapReady) and
 * connects the location client (onConnected); the client is disconnected in onPause.
 */
public abstract class BaseGoogleMapActivity extends BaseFragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    TextView titleName;
    ImageView titleBack;
    ImageView titleMore;
    RadioGroup radioGroup;

    private GoogleApiClient mGoogleApiClient;

    public abstract void titleMore();

    public abstract void titleBack();

    public abstract void onGoogleMapReady(GoogleMap googleMap);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        setUpGoogleApiClientIfNeeded();
        mGoogleApiClient.connect();
    }

    private void setUpGoogleApiClientIfNeeded() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        onGoogleMapReady(googleMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
