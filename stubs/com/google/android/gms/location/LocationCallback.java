// Stand-in for Google Play services' class LocationCallback: receives the fused provider's fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {

    /** Called with each new fix; apps override it. */
    public void onLocationResult(LocationResult result) {
    }
}
