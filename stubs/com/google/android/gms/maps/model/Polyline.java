// Stand-in for Google Play services' maps model class Polyline: a line drawn on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final ShapeOwner owner;
    private List<LatLng> points;

    public Polyline(ShapeOwner owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
    }

    /** A copy of the line's points, in drawing order. */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    /** Replaces every point of the line with a copy of the given ones. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public void remove() {
        owner.remove(this);
    }

    @Override
    public String toString() {
        return "Polyline{points=" + points + "}";
    }
}
