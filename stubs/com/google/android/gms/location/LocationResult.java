// Stand-in for Google Play services' class LocationResult: the fixes that one LocationCallback call
// delivers, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(new ArrayList<Location>(locations));
    }

    public List<Location> getLocations() {
        return locations;
    }
}
