/*
 * Delivers a GPS history as an ordered list of map coordinates.
 */
package com.jalvano.bodyguard.intf;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface OnGpsHistoryResultListener {
    void onResult(ArrayList<LatLng> gpsLocList);
}
