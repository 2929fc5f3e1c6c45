package com.jalvano.bodyguard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalvano.bodyguard.R;

/**
 * Twin of AlertDialog_AvaiableDate for a time of day: a 24-hour TimePicker with a title and the
 * rl_pos / rl_nag rows. It shows itself when created.
 */
public class AlertDialog_TimeSelect {
	AlertDialog ad;
	TextView titleView;
	private TimePicker timePicker;
	private RelativeLayout pos, nag;

	public AlertDialog_TimeSelect(Context context) {
		ad = new AlertDialog.Builder(context).create();

		// Content is set after show(), which would otherwise replace it with its own layout.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_time_select);

		titleView = (TextView) window.findViewById(R.id.title);
		timePicker = (TimePicker) window.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);

		pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
		nag = (RelativeLayout) window.findViewById(R.id.rl_nag);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setPositiveButton(String ok, OnClickListener click) {
		pos.setOnClickListener(click);
	}

	public void setNegativeButton(String cancel, OnClickListener click) {
		nag.setOnClickListener(click);
	}

	/**
	 * 0 to 23.
	 */
	public int getHour() {
		return timePicker.getCurrentHour();
	}

	public int getMinute() {
		return timePicker.getCurrentMinute();
	}

	public void dismiss() {
		ad.dismiss();
	}
}
