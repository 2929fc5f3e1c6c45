/*
 * Adds no behaviour of its own: the constructor passes its arguments straight to
 * GetAddrFromGeoCoderAsynsTask_bak, which does the geocoding and the callback.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;

import com.jalvano.bodyguard.historyUtils.OnResultListener;

public class GetAddrFromGeoCoderAsynsTask extends GetAddrFromGeoCoderAsynsTask_bak {

    public GetAddrFromGeoCoderAsynsTask(Context context, double latitude, double longitude,
                                        OnResultListener onresult) {
        super(context, latitude, longitude, onresult);
    }




}
