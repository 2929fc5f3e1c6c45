/*
 * Shows a device's QR code together with its id, phone number, firmware version and key. On
 * creation the dialog fills the text views, starts a background request for the device's firmware
 * versions, and renders the QR code from the qr string it was given. Rendering needs both a
 * non-empty qr string and a stored ak value for the shared device id. If either is missing, it
 * downloads both on a worker thread, saves the ak, and renders again on the UI thread. isDownload
 * limits that download to one per dialog instance, so a value still missing after the download
 * ends the attempt with no image.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeDialog extends Dialog {

	private ImageView barcode_image;
    private TextView deviceVer;
    private TextView deviceSim;
    private TextView tvNote;
    private TextView deviceidTv;
    private TextView deviceKey;
    private Activity mContext;
    private String qr_code;
    private boolean isDownload;

    private String deviceid;
    private String simCode;
    private int density;
    /**
     * Side of the QR image before scaling; the pixel size is this value times the integer part of
     * the screen density.
     */
    private int BASEWIDTH = 400;
    private String kidname;

    public BarcodeDialog(Activity context,String qr_code,String deviceid,String simCode,String kidname) {
        super(context);
        mContext = context;
        this.qr_code = qr_code;
        this.deviceid = deviceid;
        this.simCode = simCode;
        this.kidname = kidname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_barcodeshow);

        barcode_image = (ImageView) findViewById(R.id.barcode_image);
        deviceidTv = (TextView) findViewById(R.id.device_tv_pid);
        deviceSim = (TextView) findViewById(R.id.device_tv_sim);
        deviceVer = (TextView) findViewById(R.id.device_version);
        deviceKey = (TextView) findViewById(R.id.device_tv_key);
        // Shows the last cached firmware text at once; the request below replaces it when it
        // succeeds.
        deviceVer.setText(SharepreUtils.getInstance(mContext).getDevVersion());
        tvNote = (TextView) findViewById(R.id.textView2);
        if(kidname != null){
            String firstPart = mContext.getString(R.string.scan_this_qr_code_to_follow);
            String secondPart = mContext.getString(R.string.one_s_watch);
            tvNote.setText(firstPart + kidname + secondPart);
        }
        if(deviceid != null){
            deviceidTv.setText(mContext.getString(R.string.device_pid) + deviceid);
        }
        if(simCode != null && !"".equals(simCode)){
            deviceSim.setVisibility(View.VISIBLE);
            deviceSim.setText(getContext().getString(R.string.device_number) + simCode);
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // The cast drops the fraction, so a density of 2.75 gives 2 and an 800 by 800 pixel image.
        density = (int) metrics.density;
        // The version request uses the device id held by DemoApplication, not the deviceid passed
        // in; only a status of 200 updates anything.
        new AsyncTask<Void, Void, CSSResult<Integer, String>>() {
            @Override
            protected CSSResult<Integer, String> doInBackground(Void... params) {
                String device_id = DemoApplication.getInstance().deviceId;
                return HttpUtils.newInstance(mContext).getDeviceInfo(device_id);
            }

            @Override
            protected void onPostExecute(CSSResult<Integer, String> result) {
                super.onPostExecute(result);
                if (result != null && result.getStatus()==200) {
                    Log.e("result.getResp() ", ""+result.getResp());
                    try {
                        JSONObject jsonObject = new JSONObject(result.getResp());
                        String qsc_Version = jsonObject.optString("qsc_ver");
                        String wifi_Version = jsonObject.optString("wifi_ver");
                        try{
                            // The text has the form firmware label, qsc version, a slash, wifi
                            // version, and missing keys give empty strings through optString. It
                            // is cached first so that the next dialog can show it before its own
                            // request returns.
                            SharepreUtils.getInstance(mContext).setDevVersion(mContext.getString(R.string.firmware_version) + qsc_Version + "/" + wifi_Version);
                            deviceVer.setText(mContext.getString(R.string.firmware_version)  + qsc_Version + "/" + wifi_Version);
                        }catch (Exception e){


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.execute();
        createImage();
	}

    private void createImage() {
        try {

            QRCodeWriter writer = new QRCodeWriter();
            //创建二维码
            String text = qr_code;
            Log.e("CreateQRCode", "生成的文本：" + text);
            if (text == null || "".equals(text) || text.length() < 1) {
                downloadQRCode();
            }else {
                // The ak is read from preferences for the shared device id. The code is drawn only
                // when that value exists, and the value also fills the key label.
                String akey = SharepreUtils.getInstance(mContext).getAkey(DemoApplication.getInstance().deviceId);
                if(TextUtils.isEmpty(akey)){
                    downloadQRCode();
                }else {
                    BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, BASEWIDTH * density, BASEWIDTH * density);
                    System.out.println("w:" + matrix.getWidth() + "h:" + matrix.getHeight());

                    Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // This second encode, with UTF-8 as the character set, produces the matrix
                    // that is drawn. It has the requested width and height, one entry per output
                    // pixel.
                    BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, BASEWIDTH * density, BASEWIDTH * density, hints);
                    int[] pixels = new int[BASEWIDTH * density * BASEWIDTH * density];
                    for (int y = 0; y < BASEWIDTH * density; y++) {
                        for (int x = 0; x < BASEWIDTH * density; x++) {
                            if (bitMatrix.get(x, y)) {
                                // Row-major index: BASEWIDTH * y * density equals y times the
                                // image width, so with width 800 the pixel (3, 2) lands at 1603.
                                pixels[BASEWIDTH * y * density + x] = Color.BLACK;
                            } else {
                                pixels[BASEWIDTH * y * density + x] = Color.WHITE;
                            }
                        }

                    }
                    Bitmap bitmap = Bitmap.createBitmap(BASEWIDTH * density, BASEWIDTH * density,
                            Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, BASEWIDTH * density, 0, 0, BASEWIDTH * density, BASEWIDTH * density);
                    barcode_image.setImageBitmap(bitmap);

                    deviceKey.setText(String.format(mContext.getString(R.string.key_),akey));

                }
            }


        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void downloadQRCode() {
        // The flag is set before the thread starts and is never cleared, so later calls, including
        // the one from the re-render, return at once.
        if (!isDownload) {
            isDownload = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    CSSResult<Integer, String> qr_view = HttpUtils.newInstance(mContext).qr_view(DemoApplication.getInstance().deviceId);
                    if (qr_view != null && qr_view.getStatus() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(qr_view.getResp());
                            // optString gives an empty string when "qr" is absent, which sends the
                            // re-render back to downloadQRCode, where the flag stops it.
                            qr_code = jsonObject.optString("qr");
                            String akey = null;
                            if(jsonObject.has("ak")){
                                akey = jsonObject.optString("ak");
                                // The ak is saved before the UI-thread render because createImage
                                // reads it from preferences rather than from this response.
                                SharepreUtils.getInstance(mContext).storeAkey(DemoApplication.getInstance().deviceId,akey);
                            }

                            // Drawing goes through runOnUiThread because this code runs on the
                            // worker thread, and views may only be touched on the UI thread.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    createImage();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing or non-200 response shows a failure toast, while a
                                // JSON error only prints its stack trace.
                                ToastUtil.show(mContext, R.string.request_qr_fail);
                            }
                        });

                    }
                }
            }).start();
        }
    }
}
