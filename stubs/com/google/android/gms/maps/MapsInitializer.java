// Stand-in for Google Play services' maps class MapsInitializer. The library uses it to load the
// maps code from the services app before BitmapDescriptorFactory and CameraUpdateFactory are used;
// the stand-in's factories are plain classes, so there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        // Nothing to load: see the comment at the top of the file.
    }
}
