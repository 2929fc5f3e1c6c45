/*
 * Shows a list of log entries, each with a day label, time, title and either an address or a
 * message. setData swaps in a new list and resets the day-grouping state, and getView formats each
 * entry's timestamp and asks setDataViewVisibility whether the day label shows. That decision is
 * recorded per position so rebinding a row gives the same answer. Entries of type "loc" show their
 * address in black, and all others show their message in light green.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.LogsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class LocLogsAdapter extends BaseAdapter {

	public static final int TYPE_LOGS = 1, TYPE_MSGS = 2;
	
	private ArrayList<LogsInfo> data = new ArrayList<LogsInfo>();
	private final Activity activity;
	private SimpleDateFormat sdfDay = new SimpleDateFormat("dd-MM");
	private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	/**
	 * Day string of the last row that turned its day label on; a row whose day differs from it
	 * starts a new day group.
	 */
	private String tempDay = "";
	/**
	 * Maps each position to whether its day label shows. It is filled on a position's first bind
	 * and read on every later bind, so scrolling back does not recompute against a moved tempDay.
	 */
	private HashMap<Integer, Boolean> visibilityMap = new HashMap<Integer, Boolean>();

	public LocLogsAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<LogsInfo> data, int type) {
		// Both the map and tempDay are reset so grouping starts over for the new list; otherwise
		// old positions would keep their earlier visibility.
		visibilityMap.clear();
		tempDay = "";
		
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.loc_logs_list_item, null);
			vh.day = (TextView) convertView.findViewById(R.id.tv_day);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.msg = (TextView) convertView.findViewById(R.id.tv_msg);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		LogsInfo logsInfo = data.get(position);
		// getDatetime holds whole seconds as a decimal string, and appending "000" makes
		// milliseconds, e.g. "1400000000" becomes 1400000000000. A non-numeric value makes
		// parseLong throw.
		String day = sdfDay.format(Long.parseLong(logsInfo.getDatetime()
				+ "000"));
		setDataViewVisibility(position, day, vh.day);
		vh.day.setText(day);
		vh.time.setText(sdfTime.format(Long.parseLong(logsInfo.getDatetime()
				+ "000")));
		vh.title.setText(logsInfo.getTitle());
		
		if("loc".equals(logsInfo.getType())){
			vh.msg.setText(logsInfo.getAddress());
			setViewColor(vh, activity.getResources().getColor(R.color.black));
		}else{
			vh.msg.setText(logsInfo.getMessage());
			setViewColor(vh, activity.getResources().getColor(R.color.green_light));
		}

		return convertView;
	}

	private void setViewColor(ViewHolder vh, int color) {
		vh.title.setTextColor(color);
		vh.msg.setTextColor(color);
		vh.time.setTextColor(color);
	}

	/**
	 * Grouping depends on the order of first binds. With days 01-05, 01-05, 02-05 bound as 0, 1,
	 * 2: position 0 sets tempDay to 01-05 and shows, 1 matches and hides, 2 differs, shows and
	 * sets tempDay to 02-05.
	 */
	private void setDataViewVisibility(int position, String day, View dataTv) {
		if (visibilityMap.containsKey(position)) {
			if (visibilityMap.get(position)) {
				dataTv.setVisibility(View.VISIBLE);
			} else {
				dataTv.setVisibility(View.GONE);
			}
		} else {
			if (tempDay.equals(day)) {// 显示在第一次出现的位置
				dataTv.setVisibility(View.GONE);
				visibilityMap.put(position, false);
			} else {
				tempDay = day;
				dataTv.setVisibility(View.VISIBLE);
				visibilityMap.put(position, true);
			}
		}
	}

	/**
	 * Holds the row's four text views in the view's tag, so a recycled convertView skips the
	 * findViewById lookups.
	 */
	private static class ViewHolder {
		TextView day, time, title, msg;
	}

}
