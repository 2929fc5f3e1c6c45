// Stand-in for Google Play services' class FusedLocationProviderClient. The library fuses the
// phone's providers in the services app, which is absent; this client hands each request on to
// android.location.LocationManager (the GPS and network providers for high accuracy, the network
// provider otherwise) and passes every fix they report to the LocationCallback. A test sets the
// phone's position through the LocationManager (Robolectric's ShadowLocationManager).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, android.location.LocationListener> listeners =
            new HashMap<LocationCallback, android.location.LocationListener>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * @param looper the looper the callback runs on; null for the calling thread's looper
     * @throws SecurityException when the app holds no location permission, as LocationManager does
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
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
        };
        listeners.put(callback, listener);
        if (looper == null) {
            looper = Looper.myLooper();
        }
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0f,
                    listener, looper);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.getFastestInterval(), 0f,
                listener, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
