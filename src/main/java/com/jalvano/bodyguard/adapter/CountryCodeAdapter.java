/*
 * Lists country names from one string array resource and returns the matching dialling code from a
 * second array, indexed by the same position. getCount follows the country array, so the code
 * array needs at least as many entries.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

public class CountryCodeAdapter extends BaseAdapter {

	private Activity activity;
	private String[] country;
	private String[] countryCode;

	public CountryCodeAdapter(Activity activity) {
		this.activity = activity;
		countryCode = activity.getResources().getStringArray(R.array.countryCode);
		country = activity.getResources().getStringArray(R.array.country);
	}
	
	/**
	 * Looked up by list position; it relies on both resource arrays sharing the same order.
	 */
	public  String getCountryCode(int position){
		return countryCode[position];
	}

	@Override
	public int getCount() {
		return country.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup parent) {
		// Uses the platform one-line layout, inflated anew for each row.
		View view = activity.getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, null);
		TextView name = (TextView) view.findViewById(android.R.id.text1);
		name.setText(country[position]);
		return view;
	}

}
