// Stand-in for Google Play services' maps model class BitmapDescriptor: the image of a marker.
package com.google.android.gms.maps.model;

/**
 * Made by BitmapDescriptorFactory. Here it keeps the drawable resource it was made from, so that a
 * test can tell which icon a marker shows.
 */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resourceId=0x" + Integer.toHexString(resourceId) + "}";
    }
}
