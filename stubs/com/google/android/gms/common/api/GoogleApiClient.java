// Stand-in for Google Play services' class GoogleApiClient: the connection to the services app.
// There is no services app here; the stand-in's services (LocationServices) need no connection, so
// connect() always succeeds: onConnected is called through the main looper, as in the library.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        /** Every service the stand-in has is there without asking, so the name is not kept. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** The stand-in's connection never fails, so no listener is ever called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> callbacks;
    private boolean connecting;
    private boolean connected;

    private final Runnable onConnected = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            connected = true;
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        }
    };

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
    }

    /** Connects unless connected or connecting already; onConnected follows on the main looper. */
    public void connect() {
        if (!connected && !connecting) {
            connecting = true;
            mainHandler.post(onConnected);
        }
    }

    /** Drops the connection; a connect still waiting for its onConnected is cancelled. */
    public void disconnect() {
        mainHandler.removeCallbacks(onConnected);
        connecting = false;
        connected = false;
    }
}
