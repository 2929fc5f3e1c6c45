package com.jalvano.bodyguard.calendarcard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar built in code: a header with the previous / next month buttons ("<", ">") and
 * the month's name, a row of weekday names (Sunday first), and a grid of day cells. A click on a
 * day calls the listener with the year, the month (0-11), the day and the cell's view. Days later
 * than the maximum date are greyed and cannot be picked, and the calendar does not go past the
 * maximum date's month. Each day cell's content description is its date, yyyy-MM-dd.
 */
public class BtCalendarView extends LinearLayout {
	private static final int DAYS_IN_WEEK = 7;
	private static final int CELL_HEIGHT_DP = 40;

	private int maxYear = 2100;
	private int maxMonth = Calendar.DECEMBER;
	private int maxDay = 31;

	/** The first day of the month shown. */
	private Calendar shown;
	private OnDateSelectedListener listener;

	private TextView title;
	private TextView next;
	private LinearLayout grid;
	private final ArrayList<View> dayCells = new ArrayList<View>();

	public BtCalendarView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * The last day that can be picked.
	 *
	 * @param month 0-11
	 */
	public void setMaxDate(int year, int month, int day) {
		maxYear = year;
		maxMonth = month;
		maxDay = day;
	}

	/** Builds the calendar on the month of the maximum date. */
	public void initializeAsGrid() {
		removeAllViews();
		dayCells.clear();
		shown = Calendar.getInstance();
		shown.clear();
		shown.set(maxYear, maxMonth, 1);

		LinearLayout header = new LinearLayout(getContext());
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		TextView prev = newCell("<");
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shown.add(Calendar.MONTH, -1);
				fillMonth();
			}
		});
		title = newCell("");
		next = newCell(">");
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isBeforeMaxMonth()) {
					shown.add(Calendar.MONTH, 1);
					fillMonth();
				}
			}
		});
		header.addView(prev, new LayoutParams(0, dp(CELL_HEIGHT_DP), 1));
		header.addView(title, new LayoutParams(0, dp(CELL_HEIGHT_DP), 5));
		header.addView(next, new LayoutParams(0, dp(CELL_HEIGHT_DP), 1));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout weekdays = newRow();
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		for (int i = Calendar.SUNDAY; i < Calendar.SUNDAY + DAYS_IN_WEEK; i++) {
			weekdays.addView(newCell(names[i]), new LayoutParams(0, dp(CELL_HEIGHT_DP), 1));
		}
		addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		grid = new LinearLayout(getContext());
		grid.setOrientation(VERTICAL);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		fillMonth();
	}

	/** Clears the marks of picked days and tells the listener. */
	public void clear() {
		for (View cell : dayCells) {
			cell.setBackground(null);
		}
		if (listener != null) {
			listener.clear();
		}
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	private void fillMonth() {
		grid.removeAllViews();
		dayCells.clear();
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shown.getTime()));
		next.setEnabled(isBeforeMaxMonth());

		final int year = shown.get(Calendar.YEAR);
		final int month = shown.get(Calendar.MONTH);
		int blanks = shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout row = null;
		for (int i = 0; i < blanks + days; i++) {
			if (i % DAYS_IN_WEEK == 0) {
				row = newRow();
				grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			final int day = i - blanks + 1;
			TextView cell = newCell(day < 1 ? "" : String.valueOf(day));
			if (day >= 1) {
				cell.setContentDescription(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
				if (isAfterMax(year, month, day)) {
					cell.setEnabled(false);
					cell.setTextColor(Color.LTGRAY);
				} else {
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onDateSelected(year, month, day, v);
							}
						}
					});
				}
				dayCells.add(cell);
			}
			row.addView(cell, new LayoutParams(0, dp(CELL_HEIGHT_DP), 1));
		}
		// The last week is filled up with blanks so that its days keep their columns.
		int rest = (DAYS_IN_WEEK - (blanks + days) % DAYS_IN_WEEK) % DAYS_IN_WEEK;
		for (int i = 0; i < rest; i++) {
			row.addView(newCell(""), new LayoutParams(0, dp(CELL_HEIGHT_DP), 1));
		}
	}

	private boolean isBeforeMaxMonth() {
		int y = shown.get(Calendar.YEAR);
		return y < maxYear || (y == maxYear && shown.get(Calendar.MONTH) < maxMonth);
	}

	private boolean isAfterMax(int year, int month, int day) {
		if (year != maxYear) {
			return year > maxYear;
		}
		if (month != maxMonth) {
			return month > maxMonth;
		}
		return day > maxDay;
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		return row;
	}

	private TextView newCell(String text) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		return cell;
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
