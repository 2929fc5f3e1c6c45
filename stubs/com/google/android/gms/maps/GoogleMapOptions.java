// Stand-in for Google Play services' maps class GoogleMapOptions: the options a SupportMapFragment
// is made with. The app makes it with no option set, so it carries none.
package com.google.android.gms.maps;

public final class GoogleMapOptions {

    public GoogleMapOptions() {
    }
}
