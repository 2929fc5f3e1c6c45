// Stand-in glue for Google Play services' maps model classes (no such type in the library): how a
// drawn Marker or Polyline reaches the GoogleMap that holds it.
package com.google.android.gms.maps.model;

public interface ShapeOwner {
    /** Takes the marker or polyline off the map. */
    void remove(Object shape);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
