/*
 * Shows country names in a list or spinner and maps a chosen name back to its code. setData copies
 * the keys of the name-to-code map into countryName, which the rows display by position, and
 * getCountryCode looks up a code by name in the same map.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Set;

public class SpinerCountryAdapter extends BaseAdapter {

	private String[] countryName;
	private HashMap<String, String> countryMap;
	private Activity activity;

	public SpinerCountryAdapter(Activity activity) {
		this.activity = activity;
	}

	public String getCountryCode(String country) {
		return countryMap.get(country);
	}

	/**
	 * A null map is ignored and earlier data kept; before any setData the list is empty because
	 * getCount returns 0.
	 */
	public void setData(HashMap<String, String> countryMap) {
		if (countryMap != null) {
			this.countryMap = countryMap;
			countryName = new String[countryMap.size()];
			int i = 0;
			Set<String> keys = countryMap.keySet();
			// Row order follows the HashMap's key iteration order, not insertion or alphabetical
			// order.
			for (String key : keys) {
				countryName[i++] = key;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return countryName != null ? countryName.length : 0;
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
		View view = activity.getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, null);
		TextView tv = (TextView) view.findViewById(android.R.id.text1);
		tv.setText(countryName[position]);
		return view;
	}
}
