/*
 * Shows the details of one safe zone taken from intent extras: its name, the entry and exit times,
 * and an availability value passed to ConvertUtil.num2day. The times come in as HHMM integers and
 * are formatted as zero-padded "HH:MM". The views are looked up in initView, which must run before
 * initGetIntentValue writes to them.
 */
package com.jalvano.bodyguard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.ConvertUtil;

public class SafeZoneDetailActivity extends BaseActivity {

    private TextView tv_zoneName, tv_inZoneTime, tv_outZoneTime, tv_availDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_safezone_detail);
        DemoApplication.getInstance().activities.add(this);
        initTitle();
        initView();
        // This comes after initView because it writes into the TextViews found there.
        initGetIntentValue();
    }

    private void initTitle() {
        View titleBar = findViewById(R.id.titleBar_detail);
        TextView title = ((TextView) titleBar.findViewById(R.id.title_name));
        ImageView back = ((ImageView) titleBar.findViewById(R.id.title_back));
        title.setText(R.string.geofence);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initGetIntentValue() {
        String zoneName = getIntent().getStringExtra("alias");
        // Times are HHMM integers, and a missing extra defaults to -1.
        int inzoneTime = getIntent().getIntExtra("in_ts", -1);
        int outZoneTime = getIntent().getIntExtra("out_ts", -1);
        int availTime = getIntent().getIntExtra("days", -1);
        tv_zoneName.setText(zoneName);
        tv_outZoneTime.setText(formatTime(outZoneTime));
        tv_inZoneTime.setText(formatTime(inzoneTime));
        tv_availDate.setText(ConvertUtil.num2day(availTime));
    }

    private void initView() {
        tv_zoneName = (TextView) findViewById(R.id.ground_name);
        tv_inZoneTime = (TextView) findViewById(R.id.into_time);
        tv_outZoneTime = (TextView) findViewById(R.id.out_time);
        tv_availDate = (TextView) findViewById(R.id.avail_time);
    }

    /**
     * Splits an HHMM integer into its parts. Example: 1435 gives 1435 / 100 = 14 hours and 1435 -
     * 1400 = 35 minutes.
     */
    private String formatTime(int time) {

        int hour = time / 100;
        int minute = time - hour * 100;
        return formatDate(hour, minute);
    }

    /**
     * Pads each part below 10 with a leading zero, e.g. hour 9 and minute 5 become "09:05".
     */
    private String formatDate(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        String hour1;
        if (hour < 10) {
            hour1 = "0" + hour;
        } else {
            hour1 = String.valueOf(hour);
        }
        String minute1;
        if (minute < 10) {
            minute1 = "0" + minute;
        } else {
            minute1 = String.valueOf(minute);
        }
        sb.append(hour1).append(":").append(minute1);
        return sb.toString();
    }


}
