/*
 * Runs the status screen for the watch whose id is held in the application singleton: it polls the
 * device's location, shows battery, fix time and a geocoded address, and offers actions that open
 * other screens or send commands over HTTP or SMS. A Timer thread calls getGPSLoc on the HTTP
 * helper, and asyncInterface receives the reply, parses it on the UI thread into the shared
 * location fields, caches the raw JSON for some signal sources and starts reverse geocoding.
 * mHandler takes results from the SIM-number upload and unbind dialogs, and the broadcast receiver
 * handles SMS send and delivery results plus pushes for a new SIM, SOS and SOS cancel. Polling
 * starts in onStart and stops in onPause; the receiver is registered in onCreate and onRestart and
 * unregistered in onStop. Once onDestroy sets isExit, handler messages are ignored.
 */
package com.jalvano.bodyguard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendatro.API.CSSResult;
import com.zendatro.API.HttpAsyncCallBack;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.bean.SafeZone;
import com.jalvano.bodyguard.dialog.AlertDialog_ChooseLanguage;
import com.jalvano.bodyguard.dialog.AlertDialog_InsertWatchNum;
import com.jalvano.bodyguard.dialog.BarcodeDialog;
import com.jalvano.bodyguard.dialog.DeviceInfoPopWin;
import com.jalvano.bodyguard.dialog.ShowSendBySmsDialog;
import com.jalvano.bodyguard.dialog.UnbindDialog;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.intf.DeviceInfoPopWinItemClickListener;
import com.jalvano.bodyguard.runnable.DownLoadHeadImgAsync;
import com.jalvano.bodyguard.runnable.GetAddrFromGeoCoderAsynsTask;
import com.jalvano.bodyguard.runnable.UploadDeviceInfoRunn;
import com.jalvano.bodyguard.runnable.UploadWatchNumTask;
import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;
import com.jalvano.bodyguard.utils.PidJudgeUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.jalvano.bodyguard.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPageActivity extends BaseActivity implements DeviceInfoPopWinItemClickListener {
    /**
     * Default polling period in milliseconds: 600000 / 1000 / 60 gives ten minutes.
     */
    private static final long GETGPS_INTERVAL = 600000L;
    public static final String TAG = MainPageActivity.class.getSimpleName();
    /**
     * Created in onCreate with the pattern dd-MM HH:mm:ss; turns the reply's epoch time into the
     * track-time label.
     */
    private SimpleDateFormat sdf;
    /**
     * -1 means no polling period has been chosen yet; startGetGpsLocTimer compares new requests
     * against this value to decide whether to reschedule.
     */
    private long interval = -1L;
    @BindView(R.id.progressBar)
    ProgressBar mBarGetAddr;
    @BindView(R.id.layout_notify_centere)
    View layoutNotification;
    @BindView(R.id.layout_language)
    View layoutLanguage;
    @BindView(R.id.layout_binding_account)
    View layoutBindingAccount;
    @BindView(R.id.layout_sleep_time)
    View layoutSleepTime;
    @BindView(R.id.layout_monitoring)
    View layoutSetMonitoring;
    @BindView(R.id.back_home)
    View mBtnBackHome;
    @BindView(R.id.title_more)
    View mTitleMore;
    @BindView(R.id.track)
    LinearLayout track;
    @BindView(R.id.layout_geofence)
    View tvGeofence;
    @BindView(R.id.layout_track_history)
    View tvHistory;
    @BindView(R.id.layout_send_sms)
    View tvSendSMS;
    @BindView(R.id.call)
    View call;
    @BindView(R.id.img_switch_monitoring)
    ImageView mImgMonitoring;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    @BindView(R.id.img_sos)
    ImageView mImgSos;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.name_and_group)
    View ll_deviceName;
    @BindView(R.id.tv_battery)
    TextView tvBatt;
    @BindView(R.id.devHeadImg)
    ImageView mDevHeadImg;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_track_time)
    TextView tvTrackTime;
    @BindView(R.id.tv_sleeptime)
    TextView tvSleepTime;

    /**
     * The one shared wait dialog: showWaitDialog replaces it, and many reply paths dismiss it; it
     * is never reset to null after a dismiss.
     */
    private ProgressDialog progressDialog;
    private String deviceName;
    private String deviceGroup;
    private String headImgName;
    /**
     * True when the device's stored group is "Group"; it hides the setting rows and is passed to
     * the popup menu, the unbind dialog and the edit screen.
     */
    private boolean isUnfollow;
    private DeviceInfoPopWin deviceInfoPopWin;
    /**
     * Null whenever polling is stopped; stopGetGpsLocTimer always leaves it null.
     */
    private Timer getGpsLocTimer;
    /**
     * Set when the user confirms a new SIM number; handler code 30 then stores it and uploads it
     * after the server accepts it.
     */
    private String simCode;
    private boolean isExit;
    /**
     * Zero means no fix has been parsed yet; geofence() treats a zero latitude or longitude as no
     * position.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String addr = "";
    private String locfrom = "";
    private String loctime = "";
    private String battery = "";
    /**
     * Keeps its default of 50 until a location reply carries a range that parses as an int.
     */
    private int range = 50;
    /**
     * Non-null only while the SIM-number dialog is open; modifySimNum does nothing while it is
     * set, so pushes and replies cannot stack dialogs.
     */
    private AlertDialog_InsertWatchNum algInsertNum;

    /**
     * Set or cleared by the command field of each location reply and cleared by a cancel-SOS push;
     * passed on to the map screen.
     */
    protected boolean isSOS;
    /**
     * 更新UI的Handler
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler is built while the activity is constructed, so messages run on
        // the main thread; after onDestroy every message is dropped.
        public void handleMessage(Message msg) {
            if (!isExit) {
                switch (msg.what) {
                    // Codes 1 and 2 report the SIM-number upload and are only logged.
                    case 1:
                        Log.e(TAG, "upload simcode success");
                        break;
                    case 2:
                        Log.e(TAG, "upload simcode fail");
                        break;
                    // Code 7 reports an unbind or unfollow attempt. The bundle value unbindDevice
                    // is a status where 200 means success, and arg1 selects the action: 0 for
                    // unbind, 1 for unfollow. Any other arg1 gets no feedback.
                    case 7:
                        if (msg.getData().getInt("unbindDevice") == 200) {
                            if (msg.arg1 == 0) {
                                unbindDeviceSuccess();
                            } else if (msg.arg1 == 1) {
                                unfollowSuccess();
                            }
                        } else {
                            if (msg.arg1 == 0) {
                                ToastUtil.show(getBaseContext(), R.string.unbindFail);
                            }
                            if (msg.arg1 == 1) {
                                ToastUtil.show(getBaseContext(), R.string.unfollowFail);
                            }

                        }

                        break;
                    // Code 30 means the new SIM number was accepted. The number is put in the app
                    // state first so later SMS commands go to it, then it is persisted per device.
                    case 30:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.show(MainPageActivity.this, R.string.uploaddeviceinfo_success);
                        DemoApplication.getInstance().curSimNum = simCode;
                        SharepreUtils.getInstance(MainPageActivity.this)
                                .setDeviceSimCode(DemoApplication.getInstance().deviceId, simCode);
                        // A fresh device record is rebuilt from the stored row with the new SIM
                        // number and uploaded on its own thread. This handler is passed along as
                        // the reply target.
                        DeviceInfo queryDeviceInfo = new Devices.Builder(MainPageActivity.this)
                                .devId(DemoApplication.getInstance().deviceId)
                                .build().queryDeviceInfo();
                        Devices device = new Devices.Builder(MainPageActivity.this)
                                .admin(DemoApplication.getInstance().curUser)
                                .devGroup(queryDeviceInfo.group)
                                .devId(queryDeviceInfo.id)
                                .devName(queryDeviceInfo.name)
                                .hadHeadImgFile(queryDeviceInfo.headImg)
                                .qrCode(queryDeviceInfo.qrCode).simCode(simCode)
                                .build();
                        new Thread(new UploadDeviceInfoRunn(MainPageActivity.this,
                                device, this)).start();
                        break;
                    // Code 31 only closes the wait dialog.
                    case 31:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * Registered with the HTTP helper in onCreate and again in every onResume; replies are routed
     * by the op string, and only "gps_loc" is acted on.
     */
    private HttpAsyncCallBack asyncInterface = new HttpAsyncCallBack() {
        @Override
        public void onGetResult(String op, CSSResult<Integer, String> result) {

            // A non-200 status only shows a toast; the reply is still checked and processed below.
            if (result.getStatus() != 200) {
                ToastUtil.show(MainPageActivity.this, R.string.getlocinfofail);
            }
            Log.e(TAG, "op=" + op + "  Status=" + result.getStatus() + "  onGetResult=" + result.getResp());
            // A null body or an empty JSON object "{}" means no data: the wait dialog closes and
            // nothing on screen changes.
            if (result == null || result.getResp() == null || "{}".equals(result.getResp())) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return;
            }


            if ("gps_loc".equals(op)) {
                // Everything below touches views, so it runs on the main thread.
                MainPageActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        HashMap<String, String> parseGpsLocJson = JsonUtils.parseGpsLocJson(result);
                        // A reply without a time field is treated as no fix, and both the address
                        // and time labels show the error text.
                        if (parseGpsLocJson == null ||
                                TextUtils.isEmpty(parseGpsLocJson.get(JsonUtils.TIME_STR))) {
                            tvAddress.setText(R.string.error_location);
                            tvTrackTime.setText(R.string.error_location);
                            return;
                        }

                        // 判断sos或者换卡
                        String locCmd = parseGpsLocJson.get(JsonUtils.USER_CMD);
                        // A new-SIM command stops processing here, so this reply updates none of
                        // the location fields.
                        if (checkLocCmdIsNewSim(locCmd)) return;

                        battery = parseGpsLocJson.get(JsonUtils.BAT);
                        // Latitude and longitude must be present and numeric; only the range and
                        // time parsing below sit inside the try.
                        longitude = Double.parseDouble(parseGpsLocJson.get(JsonUtils.LON_STR));
                        latitude = Double.parseDouble(parseGpsLocJson.get(JsonUtils.LAT_STR));
                        locfrom = parseGpsLocJson.get(JsonUtils.SIGNAL_STR);
                        loctime = parseGpsLocJson.get(JsonUtils.TIME_STR);
                        tvBatt.setText(battery + "%");

                        try {
                            // If the range fails to parse, the time label is also left unchanged
                            // because both share this try.
                            range = Integer.parseInt(parseGpsLocJson.get(JsonUtils.RANGE_STR));
                            if (!TextUtils.isEmpty(loctime)) {
                                // loctime is in seconds, and appending "000" turns it into
                                // milliseconds: "1234" becomes 1234000 ms before formatting.
                                String time = sdf.format(Long.parseLong(loctime + "000"));
                                tvTrackTime.setText(time);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "range parse error or loctime format error" + loctime);
                        }

                        saveGpsLoc(locfrom, result);

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // The small spinner stays visible until the geocoder calls back, whether
                        // or not it finds an address.
                        mBarGetAddr.setVisibility(View.VISIBLE);
                        new GetAddrFromGeoCoderAsynsTask(MainPageActivity.this, latitude,
                                longitude, new OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                mBarGetAddr.setVisibility(View.GONE);
                                // The geocoder reports failure either as an empty result or as the
                                // literal "get address error"; both show the error text.
                                if (!TextUtils.isEmpty(result) && !"get address error".equals(result)) {
                                    addr = "" + result;
                                    tvAddress.setText(addr);
                                } else {
                                    tvAddress.setText(R.string.error_location);
                                }

                            }
                        }).execute();

                    }

                    // Returns true only for "new_sim_loc". "sos_loc" shows the SOS icon, any other
                    // non-null command hides it, and a null command leaves the SOS state
                    // unchanged.
                    private boolean checkLocCmdIsNewSim(String locCmd) {
                        Log.e(TAG, "locCmdReason:" + locCmd);
                        if (locCmd != null) {
                            if ("sos_loc".equals(locCmd)) {
                                mImgSos.setVisibility(View.VISIBLE);
                                isSOS = true;
                            } else {
                                mImgSos.setVisibility(View.GONE);
                                isSOS = false;
                                if ("new_sim_loc".equals(locCmd)) {
                                    // This already runs on the UI thread, where runOnUiThread
                                    // executes the runnable at once.
                                    MainPageActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Log.e(TAG, "modifySimNum");
                                            modifySimNum();
                                        }
                                    });
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public void onGetSyncToResult(String op, CSSResult<Integer, Boolean> result) {

        }

        @Override
        public void onGetSyncFromResult(String op, CSSResult<Integer, byte[]> result) {

        }
    };


    /**
     * locfrom is the reply's signal-source code. Sources 1, 2 and 3 cache the raw reply as the
     * device's last location, and any other value caches nothing. For example, "2" is stored and
     * "0" is not. The code must be numeric, or parseInt throws.
     */
    private void saveGpsLoc(final String locfrom, final CSSResult<Integer, String> result) {
        if (locfrom != null) {
            switch (Integer.parseInt(locfrom)) {
                case 1:
                case 2:
                case 3:
                    SharepreUtils.getInstance(MainPageActivity.this).setLastGpsLocJson(DemoApplication.getInstance().deviceId, result.getResp());
                    Log.e(TAG, "save LastGpsLocJson :" + result.getResp());
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to the application's list so that clearDb can later close it with
        // the others. initIntent must run before initTitleAndUI because it sets isUnfollow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_new);
        DemoApplication.getInstance().activities.add(this);
        sdf = new SimpleDateFormat("dd-MM HH:mm:ss", Locale.getDefault());
        // This local copy has the same value that initIntent stores in the deviceName field.
        String deviceName = initIntent();
        initTitleAndUI(deviceName);
        HttpUtils.newInstance(MainPageActivity.this).registerCallBack(asyncInterface);
        regReceiver();
    }

    /**
     * Starts polling the GPS location at the given interval.
     * With an unchanged interval the timer is only restarted when isGetBatt is set.
     */
    private void startGetGpsLocTimer(long intval, boolean isGetBatt) {

        // The wait dialog is shown on every call; the early-return path closes it again.
        showWaitDialog();
        // Example: onStart with 600000 when interval is -1 stores the value and starts polling. An
        // SOS push with 20000 differs, so it switches to 20-second polling. A second SOS push with
        // 20000 and isGetBatt false matches, so it returns and leaves the running timer alone. A
        // battery tap passes the current interval with isGetBatt true and forces a restart.
        if (interval == -1L || interval != intval) {// 如果传来的取值时间间隔不一样，则将时间间隔改存放时间间隔变量
            interval = intval;
        } else if (!isGetBatt) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // The old timer is cancelled first so that only one polling timer exists.
        stopGetGpsLocTimer();
        getGpsLocTimer = new Timer();
        // A zero delay makes the first request go out at once, then once per interval on the
        // Timer's own thread.
        getGpsLocTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HttpUtils.newInstance(MainPageActivity.this).getGPSLoc(DemoApplication.getInstance().deviceId, false);
            }
        }, 0, interval);
    }

    /**
     * Opens the dialog for entering the watch's new SIM number. It uses the QR code stored for the
     * device, or fetches one from the server when none is stored. The check on algInsertNum keeps
     * a second trigger from opening another dialog.
     */
    private void modifySimNum() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (algInsertNum == null) {
            String qr = new Devices.Builder(MainPageActivity.this).devId(DemoApplication.getInstance().deviceId)
                    .build().queryQrCode();
            if (qr == null) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // The QR lookup is a blocking network call, so it runs on this worker
                        // thread, and only the dialog and toast go back to the UI thread.
                        CSSResult<Integer, String> qr_view = HttpUtils.newInstance(getBaseContext()).
                                qr_view(DemoApplication.getInstance().deviceId);
                        if (qr_view != null && qr_view.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(qr_view.getResp());
                                // optString returns an empty string when "qr" is absent. The "ak"
                                // key is stored for the device only when the reply has it.
                                final String qrcode = jsonObject.optString("qr");
                                if (jsonObject.has("ak")) {
                                    String akey = jsonObject.optString("ak");
                                    SharepreUtils.getInstance(getBaseContext()).storeAkey(DemoApplication.getInstance().deviceId, akey);
                                }
                                MainPageActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showInsertNumDialog(qrcode);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MainPageActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtil.show(MainPageActivity.this, R.string.request_qr_fail);
                                }
                            });
                        }
                    }
                }).start();
            } else {
                showInsertNumDialog(qr);
            }
        }
    }

    private void showInsertNumDialog(String qr) {
        algInsertNum = new AlertDialog_InsertWatchNum(MainPageActivity.this, qr, null, null, true);
        algInsertNum.setPositiveButton(R.string.ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entered values are read before hideModifySimDlg clears the field that refers
                // to the dialog.
                HashMap<String, String> getdict = algInsertNum.getdict();
                hideModifySimDlg();

                if (getdict != null) {// 不为空，则上传服务端
                    // The number is under key "no". It is kept in simCode so that handler code 30
                    // can persist it once the upload succeeds.
                    simCode = getdict.get("no");
                    new UploadWatchNumTask(MainPageActivity.this, getdict, mHandler).execute();
                }
            }
        });

        algInsertNum.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls dismiss on progressDialog without a null check, so a wait dialog
                // must already have been created by then.
                progressDialog.dismiss();
                hideModifySimDlg();

            }
        });
    }

    /**
     * Clearing the field after dismissing lets modifySimNum open the dialog again next time.
     */
    private void hideModifySimDlg() {
        if (algInsertNum != null) {
            algInsertNum.dismiss();
            algInsertNum = null;
        }
    }

    /**
     * Any earlier dialog is dismissed before a new one replaces it, so only one is on screen.
     */
    private void showWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(MainPageActivity.this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
    }

    /**
     * Cancelling stops future runs; a request already in flight still reaches asyncInterface.
     */
    private void stopGetGpsLocTimer() {
        if (getGpsLocTimer != null) {
            getGpsLocTimer.cancel();
        }
        getGpsLocTimer = null;
    }

    /**
     * Reads the device's name and group from the local device store using the id in the app state,
     * not from the launching Intent, and sets isUnfollow from the group.
     */
    private String initIntent() {
        deviceName = new Devices.Builder(MainPageActivity.this).devId(DemoApplication.getInstance().deviceId)
                .build().queryName();
        deviceGroup = new Devices.Builder(MainPageActivity.this).devId(DemoApplication.getInstance().deviceId)
                .build().queryGroup();
        if ("Group".equals(deviceGroup)) {
            isUnfollow = true;
        } else {
            isUnfollow = false;
        }
        return deviceName;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isGetBatt is true here, so every start reschedules polling with an immediate request
        // even when the interval has not changed.
        startGetGpsLocTimer(GETGPS_INTERVAL, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop unregisters the receiver, so returning from the stopped state registers it again;
        // onCreate covers the first start.
        regReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty device id, for example after clearDb, closes the screen. finish does not return
        // early, so the lines below still run.
        if (TextUtils.isEmpty(DemoApplication.getInstance().deviceId)) {
            finish();
        }
        HttpUtils.newInstance(MainPageActivity.this).registerCallBack(asyncInterface);
        updateMonitoringStatus();
        updateSleepTime();
    }

    /**
     * The stored value has four dash-separated parts: mode, start time, day marker and end time.
     * For example, "2-22:00-2-07:00" gives mode 2, start 22:00, day 2 (next day) and end 07:00,
     * shown as 22:00, a dash, the next-day text and then 07:00. Mode 1 shows the never text, mode
     * 0 the default, and any other mode leaves the label unchanged.
     */
    private void updateSleepTime() {
        String sleepTime = SharepreUtils.getInstance(MainPageActivity.this).getSleepTime(DemoApplication.getInstance().deviceId);
        Log.e(TAG, "updateSleepTime:" + sleepTime);
        if (TextUtils.isEmpty(sleepTime)) {
            tvSleepTime.setText(R.string.sleeptime_default);
        } else {
            String[] split = sleepTime.split("-");
            int mode = Integer.valueOf(split[0]);
            String inTime = split[1];
            int desc;

            try {
                desc = Integer.valueOf(split[2]);
            } catch (Exception e) {
                // A non-numeric day marker equal to this fixed text counts as 1 (today); any other
                // text counts as 2 (next day).
                if ("\u4eca\u65e5".equals(split[2])) {
                    desc = 1;
                } else {
                    desc = 2;
                }
            }


            String outTime = split[3];

            if (mode == 2) {
                String day = "";
                if (desc == 1) {
                    day = getString(R.string.today);

                } else if (desc == 2) {
                    day = getString(R.string.next_day);
                }
                String SleepStr = inTime + "-" + day + outTime;
                tvSleepTime.setText(SleepStr);
            } else if (mode == 1) {
                tvSleepTime.setText(R.string.sleeptime_never);
            } else if (mode == 0) {
                tvSleepTime.setText(R.string.sleeptime_default);
            }


        }
    }

    /**
     * The switch icon reflects the stored flag for the current user and device, which the receiver
     * flips after a monitoring SMS is sent.
     */
    private void updateMonitoringStatus() {
        boolean isOpen = SharepreUtils.getInstance(MainPageActivity.this).getUserMonitoringIsOpen(DemoApplication.getInstance().curUser, DemoApplication.getInstance().deviceId);
        if (isOpen) {
            mImgMonitoring.setImageResource(R.drawable.chk_switch_open);
        } else {
            mImgMonitoring.setImageResource(R.drawable.chk_switch_close);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling restarts only in onStart, so a pause that never reaches onStop leaves it stopped
        // until the next start.
        stopGetGpsLocTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws when the receiver is not registered; that case is logged and
        // ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e(TAG, "Receiver is not registed");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExit = true;
    }

    private void initTitleAndUI(String deviceName) {
        tvName.setText(deviceName);
        mImgTitle.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.VISIBLE);

        // The head image saved on storage is shown in an oval crop straight away. A download
        // starts only if the store has a head-image receipt and the app flag says no image has
        // been fetched yet.
        Bitmap bitmapFromSdCard = BitmapUtil.getBitmapFromSdCard(DemoApplication.getInstance().deviceId);
        if (bitmapFromSdCard != null) {
            mDevHeadImg.setImageBitmap(BitmapUtil.getOvalBitmap(bitmapFromSdCard));
        }

        headImgName = new Devices.Builder(MainPageActivity.this).devId(DemoApplication.getInstance().deviceId)
                .build().queryHeadImgReceipt();
        if (headImgName != null && !DemoApplication.getInstance().isGetHeadImg) {
            new DownLoadHeadImgAsync(MainPageActivity.this, DemoApplication.getInstance().deviceId,
                    headImgName, mDevHeadImg).execute("");
        }

        // For unfollow mode, the monitoring, sleep-time and language rows are hidden.
        if (isUnfollow) {// 如果是unfollow方式进入的账户,则隐藏设置监护和语言设定
            layoutSetMonitoring.setVisibility(View.GONE);
            layoutSleepTime.setVisibility(View.GONE);
            layoutLanguage.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_page, menu);
        return true;
    }

    @OnClick(R.id.track)
    public void track() {
        // Passes the last parsed position and state. Before the first fix these are zero
        // coordinates, empty strings and a range of 50.
        Intent intent = new Intent(this, MyLocationActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("addr", addr);
        intent.putExtra("loctime", loctime);
        intent.putExtra("locfrom", locfrom);
        intent.putExtra("range", range);
        intent.putExtra("type", TAG);
        intent.putExtra("isSOS", isSOS);
        intent.putExtra("battery", battery);
        startActivity(intent);
    }

    @OnClick(R.id.back_home)
    public void backHome() {
        finish();
    }

    @OnClick({R.id.devHeadImg, R.id.name_and_group})
    public void changeInfo() {
        Intent intent = new Intent(this, ChangeDevInfoActivity.class);
        intent.putExtra("isUnfollow", isUnfollow);
        intent.putExtra("name", deviceName);
        intent.putExtra("group", deviceGroup);
        intent.putExtra("headImgName", headImgName);
        startActivity(intent);
    }

    @OnClick(R.id.tv_battery)
    public void getBatt() {
        // Reschedules polling with the current interval and forces an immediate request, which
        // refreshes the battery value shown.
        startGetGpsLocTimer(interval, true);
    }

    public void titleBack() {
        finish();
    }

    @OnClick(R.id.layout_geofence)
    public void geofence() {
        Intent intent = new Intent(MainPageActivity.this, SafeZoneListActivity.class);
        // Coordinates are passed only when both are non-zero, so a fix lying exactly on the
        // equator or the prime meridian is also left out.
        if (latitude != 0 && longitude != 0) {
            intent.putExtra("devLat", latitude);
            intent.putExtra("devLng", longitude);
            Log.e(TAG, "lat:" + latitude + "    lng:" + longitude);
        }
        startActivity(intent);
    }

    @OnClick(R.id.layout_track_history)
    public void history() {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    @OnClick(R.id.layout_send_sms)
    public void sendsms() {
        startActivity(new Intent(this, OnlySMSActivity.class));
    }

    @OnClick(R.id.call)
    public void call() {
        Utils.showCallDialog(this);
    }

    @OnClick(R.id.title_more)
    public void titleMore() {
        // A new popup is built on every tap; this activity receives its item clicks through the
        // listener interface.
        deviceInfoPopWin = new DeviceInfoPopWin(this, isUnfollow);
        deviceInfoPopWin.setOnDeviceInfoPopWinItemClickListener(this);
        deviceInfoPopWin.showPopWin(mTitleMore);
    }

    /**
     * When the user has SMS alerts enabled, a confirmation dialog runs the action. Otherwise it
     * runs at once. "language" opens the language chooser with the shared wait dialog, and
     * "shutdown" texts POWER_OFF:NOW to the current SIM number. Any other type does nothing.
     */
    private void showSendSMSDialog(final String type) {
        String username = SharepreUtils.getInstance(MainPageActivity.this).getUserName();
        boolean userAlertSMS = SharepreUtils.getInstance(MainPageActivity.this).getUserAlertSMS(username);
        if (userAlertSMS) {
            ShowSendBySmsDialog dialog = new ShowSendBySmsDialog(MainPageActivity.this);
            dialog.setOnConfirmationButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("language".equals(type)) {
                        new AlertDialog_ChooseLanguage(MainPageActivity.this, progressDialog);
                    } else if ("shutdown".equals(type)) {
                        PidJudgeUtils.sendSMSToWatch(MainPageActivity.this, DemoApplication.getInstance().curSimNum, "POWER_OFF:NOW", null);
                    }

                }
            });
            dialog.show();
        } else {
            if ("language".equals(type)) {
                new AlertDialog_ChooseLanguage(MainPageActivity.this, progressDialog);
            } else if ("shutdown".equals(type)) {
                PidJudgeUtils.sendSMSToWatch(MainPageActivity.this, DemoApplication.getInstance().curSimNum, "POWER_OFF:NOW", null);
            }
        }
    }

    /**
     * 注册监听广播
     */
    private void regReceiver() {
        IntentFilter filter = new IntentFilter("com.jalvano.bodyguard.dialogactivity");
        filter.addAction("com.jalvano.bodyguard.dialogactivity");
        filter.addAction("action_msm_send");
        filter.addAction("action_msm_delivered");
        filter.addAction("com.jalvano.bodyguard.new_sim_loc");
        filter.addAction("com.jalvano.bodyguard.sos_record");
        filter.addAction("com.jalvano.bodyguard.cancel_sos_loc");
        // Only broadcasts from this app reach the receiver: from API 33 by the not-exported flag,
        // below it by the signature permission that only this app holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device id lets the push actions below ignore events for other devices; a missing
            // id never matches.
            String pushDevid = intent.getStringExtra("devId");
            String type = intent.getStringExtra("type");
            // A confirmation screen reports back through this action; only isok true performs the
            // same language or shutdown step as showSendSMSDialog.
            if (action.equals("com.jalvano.bodyguard.dialogactivity")) {
                boolean booleanExtra = intent.getBooleanExtra("isok", false);
                if (booleanExtra) {
                    if ("language".equals(type)) {
                        new AlertDialog_ChooseLanguage(MainPageActivity.this, progressDialog);
                    } else if ("shutdown".equals(type)) {
                        PidJudgeUtils.sendSMSToWatch(MainPageActivity.this, DemoApplication.getInstance().curSimNum, "POWER_OFF:NOW", null);
                    }
                }
            } else if (action.equals("action_msm_send")
                    || (action.equals("action_msm_delivered"))) {
                Bundle extra = intent.getExtras();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The result code comes from the SMS send or delivery report, and only RESULT_OK
                // counts as success.
                switch (getResultCode()) {
                case RESULT_OK:
                    if (action.equals("action_msm_delivered")) {
                        ToastUtil.show(MainPageActivity.this, R.string.sendSmsDelivered);
                    } else {
                        ToastUtil.show(MainPageActivity.this, R.string.sendSmsSuc);

                        // A "monitor" send flips the stored monitoring flag only after the SMS was
                        // sent, not delivered, and then redraws the switch. Other successful sends
                        // close the popup menu.
                        if ("monitor".equals(type)) {
                            boolean isopen = SharepreUtils.getInstance(MainPageActivity.this).getUserMonitoringIsOpen(DemoApplication.getInstance().curUser, DemoApplication.getInstance().deviceId);
                            SharepreUtils.getInstance(MainPageActivity.this).
                                    setUserMonitoringIsOpen(DemoApplication.getInstance().curUser,
                                            DemoApplication.getInstance().deviceId, !isopen);
                            updateMonitoringStatus();
                        } else {
                            if (deviceInfoPopWin != null) {
                                deviceInfoPopWin.dismiss();
                            }
                        }

                    }
                    break;
                default:
                    ToastUtil.show(MainPageActivity.this, R.string.sendSmsFail);
                    break;
                }
            } else if (action.equals("com.jalvano.bodyguard.new_sim_loc")) {
                // A new-SIM push for the shown device opens the SIM-number dialog.
                if (DemoApplication.getInstance().deviceId.equals(pushDevid)) {
                    modifySimNum();
                }
            } else if (action.equals("com.jalvano.bodyguard.sos_record")) {
                if (DemoApplication.getInstance().deviceId.equals(pushDevid)) {
                    // An SOS recording push switches to 20-second polling. It stays at that rate
                    // until a later onStart passes 600000, which differs and resets the interval.
                    startGetGpsLocTimer(20000, false);// 20s
                }
            } else if (action.equals("com.jalvano.bodyguard.cancel_sos_loc")) {
                if (DemoApplication.getInstance().deviceId.equals(pushDevid)) {
                    // Cancelling SOS only clears the flag and icon; the polling rate is not
                    // changed.
                    mImgSos.setVisibility(View.GONE);
                    isSOS = false;
                }
            }
        }

    };

    @Override
    public void onUnbindOrUnfollow() {
        Log.e(TAG, "unbindOrUnfollow");
        // The dialog gets mHandler and reports its result back as message code 7.
        Dialog unbindDialog = new UnbindDialog(this, MainPageActivity.this, mHandler, isUnfollow);
        unbindDialog.show();
    }

    @Override
    public void onDeviceDetails() {
        String qr_code = new Devices.Builder(MainPageActivity.this).devId(DemoApplication.getInstance().deviceId)
                .build().queryQrCode();
        Dialog barcodeDialog = new BarcodeDialog(this, qr_code, DemoApplication.getInstance().deviceId,
                DemoApplication.getInstance().curSimNum, deviceName);
        barcodeDialog.show();
    }

    @OnClick(R.id.layout_notify_centere)
    @Override
    public void onShowNotifition() {
        startActivity(new Intent(MainPageActivity.this, LogsActivity.class));
    }

    private void unfollowSuccess() {
        ToastUtil.show(getBaseContext(), R.string.unfollowSuc);
        clearDb();
    }

    private void unbindDeviceSuccess() {
        ToastUtil.show(getBaseContext(), R.string.unbindSuc);
        clearDb();
    }

    /**
     * clear db data&bitmap cache
     */
    private void clearDb() {
        String did = DemoApplication.getInstance().deviceId;
        new Devices.Builder(MainPageActivity.this).build().delete("device_id=?", new String[]{did});

        new SafeZone.Builder(this, did).build().delete("id_device=?", new String[]{did});

        BitmapUtil.deleteDeviceBitmap(did);

        SharepreUtils.getInstance(getBaseContext()).setDeviceSimCode(did, "");

        SharepreUtils.getInstance(getBaseContext()).storeSleepTime(did, "");
        DemoApplication.getInstance().deviceId = "";
        String username = SharepreUtils.getInstance(getBaseContext()).getUserName();
        SharepreUtils.getInstance(getBaseContext()).setCurrentDeviceId(username, "");


        DemoApplication.getInstance().finishActivities();
        startActivity(new Intent(MainPageActivity.this, ChooseBGActivity.class));
        finish();
    }

    @Override
    public void onShutdownDev() {
        // The app-wide isSendBySms flag picks the SMS path; otherwise the shutdown command goes
        // over HTTP.
        if (DemoApplication.getInstance().isSendBySms) {
            showSendSMSDialog("shutdown");
        } else {
            showWaitDialog();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The blocking request runs on this worker thread, and only the popup, dialog
                    // and toast work goes back to the UI thread.
                    final CSSResult<Integer, String> shutdownDevice = HttpUtils.newInstance(MainPageActivity.this).
                            shutdownDevice(DemoApplication.getInstance().deviceId);
                    MainPageActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (deviceInfoPopWin != null) {
                                deviceInfoPopWin.dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // A status of 200 means shut down, -1 means a network error, and
                            // anything else, including a null result, means failure.
                            if (shutdownDevice != null && shutdownDevice.getStatus() == 200) {
                                ToastUtil.show(MainPageActivity.this, R.string.shutdown_success);
                            } else if (shutdownDevice != null && shutdownDevice.getStatus() == -1) {
                                ToastUtil.show(MainPageActivity.this, R.string.netError);
                            } else {
                                ToastUtil.show(MainPageActivity.this, R.string.shutdown_fail);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @OnClick(R.id.layout_language)
    @Override
    public void onSetLanguage() {
        Log.e(TAG, "setLanguage");

        // Language changes always go through the SMS-confirmation helper, never an HTTP call.
        showSendSMSDialog("language");
    }

    @Override
    public void onSetMonitoring(int position, boolean isSend) {
        Log.e(TAG, "setMonitoring");
        // Forwards the monitoring click to the popup if one has been created; otherwise it is
        // ignored.
        if (deviceInfoPopWin != null) {
            deviceInfoPopWin.itemMonitoringClick(position, isSend);
        }
    }

    @OnClick(R.id.layout_sleep_time)
    @Override
    public void onSetSleepMode() {
        startActivity(new Intent(MainPageActivity.this, SleepingModeActivity.class));
    }

    @OnClick(R.id.layout_binding_account)
    @Override
    public void onShowMembers() {
        startActivity(new Intent(MainPageActivity.this, MemberActivity.class));
    }

    /**
     * With SMS alerts enabled, the user must confirm before the monitoring SMS goes out.
     */
    @OnClick({R.id.img_switch_monitoring, R.id.layout_monitoring})
    public void setMonitoring() {//发短信  open  close

        String username = SharepreUtils.getInstance(MainPageActivity.this).getUserName();
        boolean userAlertSMS = SharepreUtils.getInstance(MainPageActivity.this).getUserAlertSMS(username);
        if (userAlertSMS) {
            ShowSendBySmsDialog dialog = new ShowSendBySmsDialog(MainPageActivity.this);
            dialog.setOnConfirmationButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendMonitoringState();
                }
            });
            dialog.show();
        } else {
            sendMonitoringState();
        }
    }

    /**
     * Sends the opposite of the stored state: a stored false sends MONITOR:OPEN. The "monitor"
     * type in the bundle tells the receiver to flip the stored flag and close the wait dialog once
     * the send reports back.
     */
    private void sendMonitoringState() {
        showWaitDialog();
        boolean isOpen = SharepreUtils.getInstance(MainPageActivity.this).getUserMonitoringIsOpen(DemoApplication.getInstance().curUser, DemoApplication.getInstance().deviceId);
        Bundle bundle = new Bundle();
        bundle.putString("type", "monitor");
        if (!isOpen) {
            PidJudgeUtils.sendSMSToWatch(MainPageActivity.this, DemoApplication.getInstance().curSimNum, "MONITOR:OPEN", bundle);

        } else {
            PidJudgeUtils.sendSMSToWatch(MainPageActivity.this, DemoApplication.getInstance().curSimNum, "MONITOR:CLOSE", bundle);
        }

    }

}
