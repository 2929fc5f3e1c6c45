// Stand-in for Google Play services' class ConnectionResult: why a GoogleApiClient could not
// connect. The app only names it in OnConnectionFailedListener; the stand-in client always
// connects, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
