/*
 * Fetches one device's monitoring state from the server and stores it as an open or closed flag,
 * through SharepreUtils, for the current user and that device. Nothing is returned to a caller;
 * other code reads the stored flag instead. A null result, a non-200 status, a missing response or
 * unparsable JSON all leave the stored flag as it was.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadDeviceMonitoring implements Runnable {
    private Context context;
    private String id;

    public DownLoadDeviceMonitoring(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void run() {
        CSSResult<Integer, String> cssResult = HttpUtils.newInstance(context).getMonitoring(id);
        if (cssResult != null) {
            Log.e("DownLoadDeviceMonit","result respone="+String.valueOf(cssResult.getStatus()));
        }
        if (cssResult != null && cssResult.getStatus() == 200) {

            if (cssResult.getResp() != null) {
                Log.e("DownLoadDeviceMonit","result="+cssResult.getResp());
                int moni_state = -1;
                JSONObject json = null;
                try {
                    json = new JSONObject(cssResult.getResp());

                    // A missing moni_state defaults to -1, so only an explicit 0 marks monitoring
                    // open; a value of 1, -1 or any other number stores it as closed.
                    moni_state = json.optInt("moni_state",-1);
                    if (moni_state==0) {
                        SharepreUtils.getInstance(context).setUserMonitoringIsOpen(DemoApplication.getInstance().curUser, id, true);
                    } else {
                        SharepreUtils.getInstance(context).setUserMonitoringIsOpen(DemoApplication.getInstance().curUser, id, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
