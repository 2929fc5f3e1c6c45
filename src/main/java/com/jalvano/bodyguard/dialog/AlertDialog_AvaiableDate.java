/*
 * Shows a dialog of seven weekday check boxes plus two group boxes, and keeps the groups
 * consistent with the single days in both directions. Checking a group box sets or clears all of
 * its days. Each single-day click recomputes both groups from the current day states. Callers can
 * preselect days by index, attach their own handlers to the two button areas, and read the
 * selection back as text.
 */
package com.jalvano.bodyguard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

import java.util.ArrayList;

/**
 * Seven day boxes plus two group boxes. workday covers list[0..4] (Mon–Fri) and weekend covers
 * list[5..6] (Sat–Sun).
 */
public class AlertDialog_AvaiableDate implements OnClickListener {
	TextView titleView;
	TextView messageView;
	LinearLayout buttonLayout;

	Context context;
	AlertDialog ad;
	private CheckBox mon, tue, wed, thu, fri, sat, sun, weekend, workday;
	/**
	 * Built in initCheckBox, so the indices 0 to 6 are valid only after construction, with Monday
	 * at 0.
	 */
	CheckBox[] list = null;

	private RelativeLayout pos, nag;

	@SuppressWarnings("deprecation")
	public AlertDialog_AvaiableDate(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context).create();

		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_aviable_date);

		titleView = (TextView) window.findViewById(R.id.title);

		initCheckBox(window);

		pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
		nag = (RelativeLayout) window.findViewById(R.id.rl_nag);
	}

	private void initCheckBox(Window window) {
		mon = (CheckBox) window.findViewById(R.id.cb_xingqi1);
		tue = (CheckBox) window.findViewById(R.id.cb_xingqi2);
		wed = (CheckBox) window.findViewById(R.id.cb_xingqi3);
		thu = (CheckBox) window.findViewById(R.id.cb_xingqi4);
		fri = (CheckBox) window.findViewById(R.id.cb_xingqi5);
		sat = (CheckBox) window.findViewById(R.id.cb_xingqi6);
		sun = (CheckBox) window.findViewById(R.id.cb_xingqi7);
		// The box stored as weekend is the one bound to the Saturday and Sunday range in the
		// listener below, whatever its resource id is called.
		weekend = (CheckBox) window.findViewById(R.id.cb_weekday);
		workday = (CheckBox) window.findViewById(R.id.cb_workday);

		list = new CheckBox[] { mon, tue, wed, thu, fri, sat, sun };

		// Only the seven day boxes share this class's onClick; the two group boxes get their own
		// listeners below.
		for (int i = 0; i < list.length; i++) {
			list[i].setOnClickListener(this);
		}

		workday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (workday.isChecked()) {
					for (int i = 0; i < 5; i++) {
						list[i].setChecked(true);
					}
				} else {
					for (int i = 0; i < 5; i++) {
						list[i].setChecked(false);
					}
				}
			}
		});
		weekend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (weekend.isChecked()) {
					for (int i = 5; i < list.length; i++) {
						list[i].setChecked(true);
					}
				} else {
					for (int i = 5; i < list.length; i++) {
						list[i].setChecked(false);
					}
				}
			}
		});
	}

	/**
	 * Days are listed Monday first with a trailing space. Mon and Sat give "Mon Sat ", and no
	 * selection gives "".
	 */
	public String getSelected() {
		StringBuffer sb = new StringBuffer();
		if (mon.isChecked())
			sb.append("Mon ");
		if (tue.isChecked())
			sb.append("Tue ");
		if (wed.isChecked())
			sb.append("Wed ");
		if (thu.isChecked())
			sb.append("Thu ");
		if (fri.isChecked())
			sb.append("Fri ");
		if (sat.isChecked())
			sb.append("Sat ");
		if (sun.isChecked())
			sb.append("Sun ");
		return sb.toString();
	}

	/**
	 * It only checks boxes and never unchecks any, so earlier selections remain. Each value must
	 * be 0 to 6, or the array access throws. Group boxes are then set from the resulting day
	 * states.
	 */
	public void setChecked(ArrayList<Integer> days) {
		for (int i = 0; i < days.size(); i++) {
			list[days.get(i)].setChecked(true);
		}

		if (days.size() == 7) {// 如果Size到达7个星期的话就是每天
			workday.setChecked(true);
			weekend.setChecked(true);
		}
		if (mon.isChecked() && tue.isChecked() && wed.isChecked()
				&& thu.isChecked() && fri.isChecked()) {
			workday.setChecked(true);
		}
		if (sat.isChecked() && sun.isChecked()) {
			weekend.setChecked(true);
		}
	}

	/**
	 * Only the click handler is attached; the dialog does not close on its own, so the handler
	 * must call dismiss().
	 */
	public void setPositiveButton(String ok, OnClickListener click) {
		pos.setOnClickListener(click);
	}

	public void setNegativeButton(String ok, OnClickListener click) {
		nag.setOnClickListener(click);
	}

	public void dismiss() {
		ad.dismiss();
	}

	/**
	 * Group boxes are first checked when their full range is set, then cleared if any day in the
	 * range is off. Unchecking Wednesday after Monday to Friday were set clears workday.
	 */
	@Override
	public void onClick(View view) {
		if (list[0].isChecked() && list[1].isChecked() && list[2].isChecked()
				&& list[3].isChecked() && list[4].isChecked()) {
			workday.setChecked(true);
		}
		if (list[5].isChecked() && list[6].isChecked()) {
			weekend.setChecked(true);
		}

		if (!list[0].isChecked() || !list[1].isChecked() || !list[2].isChecked()
				|| !list[3].isChecked() || !list[4].isChecked()) {
			workday.setChecked(false);
		}
		if (!list[5].isChecked() || !list[6].isChecked()) {
			weekend.setChecked(false);
		}
	}
}
