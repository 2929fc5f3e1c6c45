/*
 * Fetches a device's QR code off the main thread, stores it with the device and reports it.
 * doInBackground calls qr_view through HttpUtils. onPostExecute reads the JSON reply, saves the
 * optional "ak" value, writes a Devices record holding devId and the code, and only then calls the
 * listener. A null result, a non-200 status or a body that won't parse means nothing is saved and
 * the listener is not called.
 */
package com.jalvano.bodyguard.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.intf.OnGetQRCodeResult;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQrCodeAsyncTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {
	private String qr_code;
	private String devId;
	private Context context;
	private OnGetQRCodeResult result;

    public GetQrCodeAsyncTask(Context context, String deviceId,
    						  OnGetQRCodeResult result) {
        this.context = context;
        this.devId = deviceId;
        this.result = result;
    }

    @Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
		return HttpUtils.newInstance(context).qr_view(devId);
	}

	@Override
	protected void onPostExecute(CSSResult<Integer, String> s) {
		super.onPostExecute(s);
        if (s != null && s.getStatus() == 200) {
            try {
                JSONObject jsonObject = new JSONObject(s.getResp());
                // optString gives an empty string when "qr" is absent, and that value is still
                // saved and reported.
                qr_code = jsonObject.optString("qr");
                if (jsonObject.has("ak")) {
                    String akey = jsonObject.optString("ak");
                    // The key is stored under the app-wide current deviceId, not under the devId
                    // this task was built with.
                    SharepreUtils.getInstance(context)
                            .storeAkey(DemoApplication.getInstance().deviceId, akey);
                }

                Devices mDevices = new Devices.Builder(context)
                        .devId(devId)
                        .qrCode(qr_code)
                        .build();
                mDevices.saveToDB();
                result.onResult(qr_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
