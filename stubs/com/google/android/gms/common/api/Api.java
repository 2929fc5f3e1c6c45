// Stand-in for Google Play services' class Api: names a service that GoogleApiClient.Builder.addApi
// asks for (here only LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
