/*
 * Stand-in for Firebase's instance-id service (com.google.firebase.iid.FirebaseInstanceIdService),
 * which the app's gcm.MyFirebaseInstanceIDService extends. The real one is a bound service that
 * tells its subclass about token changes; here there is no Firebase, so it is a plain service
 * that no one binds to.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
