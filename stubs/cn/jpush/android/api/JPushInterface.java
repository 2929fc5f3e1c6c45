/*
 * Stand-in for the JPush push-service SDK (cn.jpush.android.api.JPushInterface), with only the
 * members the app calls. There is no push service here: a push is delivered by broadcasting
 * cn.jpush.android.intent.MESSAGE_RECEIVED to the app's receiver, as the service does. The
 * registration id is made once per install and kept, as the service's is.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Registers this install with the push service: gives it its registration id.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * This phone's push id: the same value for every call on this install.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    /**
     * The service counts screen sessions for its statistics; this stand-in keeps none.
     */
    public static void onResume(Context context) {
    }

    /**
     * See onResume.
     */
    public static void onPause(Context context) {
    }
}
