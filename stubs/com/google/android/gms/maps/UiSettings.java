// Stand-in for Google Play services' maps class UiSettings: the map's on-screen controls.
package com.google.android.gms.maps;

/** No controls are drawn here: the settings are taken and have no effect. */
public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
