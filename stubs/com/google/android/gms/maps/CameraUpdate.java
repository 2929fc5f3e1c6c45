// Stand-in for Google Play services' maps class CameraUpdate: a camera move that
// GoogleMap.moveCamera / animateCamera applies. Made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** The new centre, or null when the update fits bounds. */
    final LatLng target;
    /** The new zoom, or NaN to keep the current one. */
    final float zoom;
    /** The box to fit on the map, or null. */
    final LatLngBounds bounds;
    /** Pixels kept free around the bounds. */
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
