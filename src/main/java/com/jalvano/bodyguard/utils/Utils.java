package com.jalvano.bodyguard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;

/**
 * Small static helpers shared by the screens.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A phone number without country code: digits only, 5 to 15 of them.
     */
    public static boolean isphone(String phone) {
        return phone.matches("\\d{5,15}");
    }

    /**
     * True when the GPS location provider is switched on.
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openWebByBrowser(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(viewIntent);
    }

    /**
     * Opens the dialer on the current watch's SIM number.
     */
    public static void showCallDialog(Activity activity) {
        String simNum = DemoApplication.getInstance().curSimNum;
        if (TextUtils.isEmpty(simNum)) {
            ToastUtil.show(activity, R.string.missingWatchNum);
        } else {
            PidJudgeUtils.callToWatch(activity, simNum);
        }
    }

    /**
     * The value of an application &lt;meta-data&gt; entry of the manifest, or null.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                Object value = metaData.get(key);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
