/*
 * Edits or adds one safe zone for the current device. The intent's extras supply the location,
 * radius and, for an update, the current name, times and days, and each row opens a dialog that
 * changes the alias, entry time, exit time or valid days. On confirm, setOk checks the name, fills
 * the shared SafeZone builder and sends the resulting map to the server in MyAsyncTask, which also
 * rewrites the local row after a 200 reply when updating. The edit_from extra, "update_info" or
 * "add_info", picks the path at each step, and on success the activity closes with result 500.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.SafeZone;
import com.jalvano.bodyguard.dialog.AlertDialog_AvaiableDate;
import com.jalvano.bodyguard.dialog.AlertDialog_GroundName;
import com.jalvano.bodyguard.dialog.AlertDialog_TimeSelect;
import com.jalvano.bodyguard.utils.ConvertUtil;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置安全区域
 */
public class SafeZoneUpdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 默认半径
     */
    private int radius = 0;
    /**
     * 上传服务器Dialog
     */
    private ProgressDialog dialog;
    private TextView tv_ground_name;
    private TextView into_time;
    private TextView out_time;
    private TextView avail_time;
    private RelativeLayout rl_ok;
    /**
     * Read from the application object in onCreate and passed to the builder; updateToDatabase and
     * MyAsyncTask read the application value again rather than this field.
     */
    private String deviceId;

    /**
     * Location and address come only from the extras and no method here changes them, so every
     * request sends them as received.
     */
    private double lat;
    private double lng;
    private String address;
    /**
     * Created once in initSafeZone and reused by both addToService and updateToService, each of
     * which sets its values again before build.
     */
    private SafeZone.Builder builder;
    /**
     * Must be "update_info" or "add_info" for a submit to send anything; with any other value
     * setOk stops after the name checks.
     */
    private String getFrom;
    private String alias;
    /**
     * Times are packed as hour*100+minute, so 07:45 is stored as 745; the value is -1 when the
     * extra is absent.
     */
    private int in_ts;
    private int out_ts;
    /**
     * Holds a value from ConvertUtil.day2num, which is shown again through ConvertUtil.num2day; it
     * is -1 when the extra is absent.
     */
    private int day;
    private int safezone_id;
    /**
     * Replaced in initIntentValue by the zonename extra; setOk compares the chosen name against
     * these entries.
     */
    private ArrayList<String> zoneNameList = new ArrayList<>();
    /**
     * Position of the edited zone within zoneNameList, or -1 when absent, so a name match at this
     * position is the zone's own name.
     */
    private int itemIndex;
    /**
     * Set on the worker thread at the start of doInBackground and cleared in onPostExecute; while
     * it is true, setOk shows the uploading toast.
     */
    boolean isUpdateData = false;

    /**
     * Order matters: deviceId must be set before initSafeZone, whose builder takes it;
     * initIntentValue must run before initView, which reads getFrom and the extras to fill the
     * fields; and the dialog must exist before any click, because setOk shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_safe_ground);
        DemoApplication.getInstance().activities.add(this);
        initTitle();
        deviceId = DemoApplication.getInstance().deviceId;
        initSafeZone();
        initIntentValue();
        //上传时Dialog
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(R.string.uploading));
        initView();
    }


    /**
     * The back arrow closes the screen without sending anything.
     */
    private void initTitle() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.editGeofence);
        final ImageView iv = (ImageView) findViewById(R.id.title_back);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取传递过来的值
     */
    private void initIntentValue() {
        // Missing int extras default to -1 and coordinates to 0.0, and nothing here checks them.
        getFrom = getIntent().getStringExtra("edit_from");

        lat = getIntent().getDoubleExtra("latitude", 0.0);
        lng = getIntent().getDoubleExtra("longitude", 0.0);
        address = getIntent().getStringExtra("addr");
        radius = getIntent().getIntExtra("radius", -1);

        alias = getIntent().getStringExtra("alias");
        in_ts = getIntent().getIntExtra("in_ts", -1);
        out_ts = getIntent().getIntExtra("out_ts", -1);
        day = getIntent().getIntExtra("days", -1);
        safezone_id = getIntent().getIntExtra("safezone_id", -1);
        zoneNameList = getIntent().getStringArrayListExtra("zonename");


        itemIndex = getIntent().getIntExtra("ITEMINDEX", -1);

    }

    /**
     * 初始化界面
     */
    private void initView() {
        RelativeLayout groundname = (RelativeLayout) findViewById(R.id.rl_groundname);
        RelativeLayout into_ground_time = (RelativeLayout) findViewById(R.id.rl_into_ground_time);
        RelativeLayout exit_ground_time = (RelativeLayout) findViewById(R.id.rl_exit_ground_time);
        RelativeLayout available_date = (RelativeLayout) findViewById(R.id.rl_available_time);
        rl_ok = (RelativeLayout) findViewById(R.id.rl_ok);
        groundname.setOnClickListener(this);
        into_ground_time.setOnClickListener(this);
        exit_ground_time.setOnClickListener(this);
        available_date.setOnClickListener(this);
        rl_ok.setOnClickListener(this);
        tv_ground_name = (TextView) findViewById(R.id.ground_name);
        into_time = (TextView) findViewById(R.id.into_time);
        out_time = (TextView) findViewById(R.id.out_time);
        avail_time = (TextView) findViewById(R.id.avail_time);

        // Only an update fills the fields from the extras; for an add the texts stay as the layout
        // defines them, and setOk later parses those texts.
        if ("update_info".equals(getFrom)) {


            Log.e("当前安全区域信息", alias + " " + in_ts + " " + out_ts + " " + day);

            tv_ground_name.setText(alias);
            into_time.setText(formatTime(in_ts));
            out_time.setText(formatTime(out_ts));
            avail_time.setText(ConvertUtil.num2day(day));
        }
    }

    /**
     * Unpacks an hour*100+minute value: 1730 gives hour 17 and minute 1730-1700=30, shown as
     * 17:30.
     */
    private String formatTime(final int time) {
        int hour = time / 100;
        int min = time - hour * 100;
        return formatDate(hour, min);
    }

    @Override
    public void onClick(final View v) {
        // All five rows share this listener and are told apart by view id; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.rl_available_time://有效时间选择
                setAvailableTime();
                break;

            case R.id.rl_exit_ground_time://离开安全区域时间段
                setExitGroundTime();
                break;

            case R.id.rl_groundname://设置安全区域名字
                setGroundName();
                break;

            case R.id.rl_into_ground_time://进入安全区域时间段
                setIntoGroundTime();
                break;

            case R.id.rl_ok://确定更改信息
                setOk();
                break;

            default:
                break;
        }
    }

    /**
     * 确定更改信息
     */
    private void setOk() {
        if (isUpdateData) {
            ToastUtil.show(getApplicationContext(), R.string.uploading);
        }
        // A name still equal to the homeOrSchool string counts as unset and is refused.
        if (!tv_ground_name.getText().toString().equals(getString(R.string.homeOrSchool))) {

            // A name already in the list is refused unless it sits at the zone's own index. When
            // editing item 2, keeping its name passes but choosing item 0's name fails; when
            // adding, itemIndex is -1, so any match fails.
            for (int i = 0; i < zoneNameList.size(); i++) {
                if (tv_ground_name.getText().toString().equals(zoneNameList.get(i))) {
                    if (i != itemIndex) {
                        ToastUtil.show(this, R.string.existGeofence);
                        return;
                    }
                }
            }

            // An update sends the fields as they stand, set from the extras or by the dialogs.
            if ("update_info".equals(getFrom)) {
                updateData();
            } else if ("add_info".equals(getFrom)) {

                // The progress dialog is shown before parsing and stays up until MyAsyncTask's
                // onPostExecute dismisses it.
                dialog.show();

                // Adding reads the times again from the shown HH:MM text, so "08:30" splits into 8
                // and 30 and packs to 830; the text needs a colon with a number on each side.
                String[] outTimeParts = out_time.getText().toString().split(":");
                int outTimeHour = Integer.parseInt(outTimeParts[0]);
                int outTimeMin = Integer.parseInt(outTimeParts[1]);
                out_ts = outTimeHour * 100 + outTimeMin;

                String[] intoTimeParts = into_time.getText().toString().split(":");
                int intoTimeHour = Integer.parseInt(intoTimeParts[0]);
                int intoTimeMin = Integer.parseInt(intoTimeParts[1]);
                in_ts = intoTimeHour * 100 + intoTimeMin;

                // The days are likewise taken from the shown text rather than from an earlier
                // dialog result.
                day = ConvertUtil.day2num(avail_time.getText().toString());
                addData();
            }
        } else {
            ToastUtil.show(this, R.string.errZoneName);
        }
    }

    private void addData() {
        addToService();
    }

    private void updateData() {
        updateToService();
    }

    /**
     * 设置有效时间选择
     */
    private void setAvailableTime() {
        final AlertDialog_AvaiableDate avail = new AlertDialog_AvaiableDate(this);
        String str = avail_time.getText().toString();
        // Chooses the days to pre-check from the English abbreviations found in the shown text,
        // Mon as index 0 through Sun as 6; text containing Mon and Wed checks 0 and 2.
        ArrayList<Integer> checkedDays = new ArrayList<>();
        if (str.contains("Mon")) {
            checkedDays.add(0);
        }
        if (str.contains("Tue")) {
            checkedDays.add(1);
        }
        if (str.contains("Wed")) {
            checkedDays.add(2);
        }
        if (str.contains("Thu")) {
            checkedDays.add(3);
        }
        if (str.contains("Fri")) {
            checkedDays.add(4);
        }
        if (str.contains("Sat")) {
            checkedDays.add(5);
        }
        if (str.contains("Sun")) {
            checkedDays.add(6);
        }
        avail.setChecked(checkedDays);
        avail.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = avail.getSelected();
                // An empty selection is refused and the dialog stays open; the days kept are the
                // ones shown.
                if (str.trim().length() > 0) {
                    // day is updated from the same selection that becomes the label, so the two
                    // stay in step.
                    day = ConvertUtil.day2num(str);
                    StringBuffer sb = new StringBuffer();
                    sb.append(avail.getSelected());

                    avail_time.setText(sb.toString());
                    avail.dismiss();
                } else {
                    ToastUtil.show(SafeZoneUpdateActivity.this, R.string.validEmpty);
                }
            }
        });
        avail.setNegativeButton("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                avail.dismiss();
            }
        });


    }

    /**
     * 设置离开安全区域时间段
     */
    private void setExitGroundTime() {
        // This local dialog hides the upload progress field of the same name inside this method.
        final AlertDialog_TimeSelect dialog = new AlertDialog_TimeSelect(this);
        dialog.setTitle(getString(R.string.leaveGeofenceTime));
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and out_ts are written from the same hour and minute, so 18:05 gives
                // 1805.
                out_time.setText(formatDate(dialog.getHour(), dialog.getMinute()));
                out_ts = dialog.getHour() * 100 + dialog.getMinute();
                dialog.dismiss();

            }
        });
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 返回小时 分钟
     */
    private String formatDate(final int hour, final int minute) {
        String hourFormat;
        String minuteFormat;
        // Pads one-digit parts with a leading zero, so (9, 5) gives 09:05, the HH:MM form that
        // setOk splits on its colon.
        if (hour < 10) {
            hourFormat = "0" + hour;
        } else {
            hourFormat = String.valueOf(hour);
        }
        if (minute < 10) {
            minuteFormat = "0" + minute;
        } else {
            minuteFormat = String.valueOf(minute);
        }
        return hourFormat + ":" + minuteFormat;
    }

    /**
     * 设置进入安全区域时间段
     */
    private void setIntoGroundTime() {
        final AlertDialog_TimeSelect dialog = new AlertDialog_TimeSelect(this);
        dialog.setTitle(getString(R.string.enterGeofenceTime));
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                into_time.setText(formatDate(dialog.getHour(), dialog.getMinute()));
                // in_ts uses the same hour*100+minute packing as out_ts.
                in_ts = dialog.getHour() * 100 + dialog.getMinute();
                dialog.dismiss();

            }
        });
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 设置安全名称
     */
    private void setGroundName() {

        final AlertDialog_GroundName ground_name = new AlertDialog_GroundName(this);

        // The name dialog is pre-filled only when a chosen name is shown, not the homeOrSchool
        // text.
        if (!tv_ground_name.getText().equals(getString(R.string.homeOrSchool))) {
            ground_name.setName(tv_ground_name.getText().toString());
        }

        ground_name.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepts 1 to 7 characters; otherwise the toast shows and the dialog stays open.
                if (TextUtils.isEmpty(ground_name.getAddress()) || ground_name.getAddress().length() > 7) {
                    ToastUtil.show(SafeZoneUpdateActivity.this, R.string.errZoneName);
                } else {

                    // alias holds the name the requests send, while setOk checks the label text.
                    alias = ground_name.getAddress();
                    tv_ground_name.setText(ground_name.getAddress());
                    ground_name.dismiss();

                }
            }
        });

        ground_name.setNegativeButton("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ground_name.dismiss();
            }
        });
    }

    /**
     * 查找view
     */
    public Object findView(final int resId) {
        // Returns the view as a plain Object, so callers must cast it.
        return findViewById(resId);
    }

    /**
     * 发送安全区域
     */
    public void addToService() {

        Log.e("out_ts", out_ts + " ");

        // Every builder field is set before build; the add request uses safe level 6 and pack mode
        // 0 and sets no id.
        builder.addr(address)
                .alias(alias)
                .latitude(lat)
                .longitude(lng)
                .in_ts(in_ts)
                .out_ts(out_ts)
                .days(day)
                .radius(radius)
                .safe_level(6);
        HashMap<String, String> dict = builder.build().packHashMapData(0);
        Log.e("HashMap.toString", dict.toString());
        // Creating the task disables the confirm row, and the request then runs off the main
        // thread.
        MyAsyncTask myAsyncTask = new MyAsyncTask(dict);
        myAsyncTask.execute();
    }

    /**
     * 修改安全区域信息
     */
    public void updateToService() {
        // Unlike adding, this sets the zone id from the extras and uses safe level 2 and pack mode
        // 2.
        builder.addr(address)
                .alias(alias)
                .latitude(lat)
                .longitude(lng)
                .in_ts(in_ts)
                .out_ts(out_ts)
                .days(day)
                .radius(radius)
                .safe_level(2)
                .id(safezone_id);
        HashMap<String, String> dict = builder.build().packHashMapData(2);
        Log.e("修改安全部区域信息", dict.toString());
        MyAsyncTask myAsyncTask = new MyAsyncTask(dict);
        myAsyncTask.execute();
    }

    private void initSafeZone() {
        // One builder serves every submit made from this screen.
        builder = new SafeZone.Builder(this, deviceId);

    }

    /**
     * 更新数据库
     */
    private void updateToDatabase() {

        // Runs on the task's worker thread after a 200 reply and matches the local row by zone id
        // and device id.
        String where = "safezoneId=? and id_device=?";
        String[] whereArgs = {String.valueOf(safezone_id), DemoApplication.getInstance().deviceId};

        // A fresh builder is used here, setting only the edited values with neither safe level nor
        // id.
        SafeZone build = new SafeZone.Builder(this, DemoApplication.getInstance().deviceId)
                .addr(address)
                .alias(alias)
                .days(day)
                .in_ts(in_ts)
                .latitude(lat)
                .longitude(lng)
                .out_ts(out_ts)
                .radius(radius)
                .build();

        build.update(where, whereArgs);

    }

    /**
     * Sends one prepared map to the server and reports back on the main thread; the result string
     * is "ok" only for status 200 and null otherwise.
     */
    class MyAsyncTask extends AsyncTask<String, Void, String> {
        HashMap<String, String> dict;

        public MyAsyncTask(HashMap<String, String> dict) {
            // The constructor runs on the main thread inside addToService or updateToService, so
            // the confirm row cannot be pressed again until onPostExecute.
            rl_ok.setClickable(false);
            this.dict = dict;
        }

        @Override
        protected String doInBackground(String... params) {
            isUpdateData = true;
            CSSResult<Integer, String> result = HttpUtils.newInstance(
                    SafeZoneUpdateActivity.this).setSafeZone(
                    DemoApplication.getInstance().deviceId, dict);

            Log.e("返回代码", String.valueOf(result.getStatus()) + " " + result.getResp());
            String str = null;
            // For an add, success needs no local write here.
            if (result.getStatus() == 200) {

                if ("update_info".equals(getFrom)) {
                    //更新数据库
                    updateToDatabase();
                } else if ("add_info".equals(getFrom)) {

                }
                str = "ok";
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed and the row re-enabled for both outcomes, before the result
            // is checked.
            dialog.dismiss();
            rl_ok.setClickable(true);
            if ("ok".equals(result)) {
                if ("update_info".equals(getFrom)) {
                    ToastUtil.show(SafeZoneUpdateActivity.this, R.string.updateZoneSuc);
                    // Result code 500 goes back to the caller for both a successful add and a
                    // successful update.
                    setResult(500);
                    finish();
                } else if ("add_info".equals(getFrom)) {
                    ToastUtil.show(SafeZoneUpdateActivity.this, R.string.addZoneSuc);
                    setResult(500);
                    finish();
                }
            } else {
                if ("update_info".equals(getFrom)) {
                    ToastUtil.show(SafeZoneUpdateActivity.this, R.string.updateZoneFail);
                } else if ("add_info".equals(getFrom)) {
                    ToastUtil.show(SafeZoneUpdateActivity.this, R.string.addZoneFail);
                }
            }
            // Cleared only after the toast and finish, so setOk's uploading toast covers the whole
            // request.
            isUpdateData = false;
        }
    }

}
