/*
 * Shows the names that are keys of a name-to-code map and returns the code for a selected name.
 * The names are copied once in the constructor, so the map must be non-null there and keys added
 * to it later do not appear as rows, while getOperatorCode still reads the same map.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Set;

public class SpinerOperatorAdapter extends BaseAdapter {

	private HashMap<String, String> operatorMap;
	private String[] operatorName;
	private Activity activity;

	public SpinerOperatorAdapter(Activity activity,
			HashMap<String, String> operatorMap) {
		this.activity = activity;
		this.operatorMap = operatorMap;
		operatorName = new String[operatorMap.size()];
		int i = 0;
		Set<String> keys = operatorMap.keySet();
		// Row order follows the HashMap's key iteration order, not insertion or alphabetical
		// order.
		for (String key : keys) {
			operatorName[i++] = key;
		}
	}

	public String getOperatorCode(String operator) {
		return operatorMap.get(operator);
	}

	@Override
	public int getCount() {
		return operatorName != null ? operatorName.length : 0;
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

		// A new row is inflated on every call and convertView is not reused.
		View view = activity.getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, null);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setText(operatorName[position]);
		return view;
	}
}
