/*
 * Turns a latitude/longitude pair into one address string on AsyncTask's background thread and
 * hands it to an OnResultListener. doInBackground asks the Geocoder for a single match and joins
 * that match's address lines. onPostExecute then maps an empty result or the error text to the
 * fixed "get address error" message before calling the listener. The Geocoder is created once, in
 * the constructor.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalvano.bodyguard.historyUtils.OnResultListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetAddrFromGeoCoderAsynsTask_bak extends AsyncTask<String,Void,String> {

    private static final String TAG = GetAddrFromGeoCoderAsynsTask_bak.class.getSimpleName();
    private Context context;
    private double latitude ;
    private double longitude;
    private OnResultListener onresult;
    private Geocoder geocoder;

    public GetAddrFromGeoCoderAsynsTask_bak(Context context, double latitude, double longitude,
                                            OnResultListener onresult) {
        super();
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.onresult = onresult;
        // The geocoder is built on the application context with the device's default locale, and
        // that locale sets the language of the returned address lines.
        geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
    }

    @Override
    protected String doInBackground(String... params) {
        // Starts empty, so a match with no address lines stays "" and is reported as the error
        // text.
        String addr = "";
        try {
            // Asks for at most one match. Any IOException from the geocoder service becomes the
            // error text, as does no match (null or an empty list).
            List<Address> addresses = geocoder.getFromLocation(latitude,longitude,1);
            if(addresses != null && !addresses.isEmpty()) {
                Log.e(TAG,"getAddressLine:"+addresses.toString());
                Address address = addresses.get(0);
                StringBuffer sb = new StringBuffer();
                int size = address.getMaxAddressLineIndex();
                for (int i = 0; i <= size; i++) {
                    sb.append(address.getAddressLine(i));
                    Log.e(TAG,"getAddressLine:"+sb.toString());
                }
                addr = sb.toString();

            } else {
                Log.e(TAG,"addresses.isEmpty");
                addr = "get address error";
            }
        } catch (IOException e) {
            e.printStackTrace();
            addr = "get address error";
        }
        return addr;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e(TAG,"result="+s);
        // Both the empty string and the error text produced in doInBackground end up as the same
        // fixed message. A null listener means the result is dropped.
        if(TextUtils.isEmpty(s) || "get address error".equals(s)){
            if(onresult!=null) {
                onresult.onResult("get address error");
            }
        } else {
            if(onresult!=null) {
                onresult.onResult(s);
            }
        }

    }
}
