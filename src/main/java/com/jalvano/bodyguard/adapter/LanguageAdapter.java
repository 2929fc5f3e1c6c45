/*
 * Lists language choices for an Android list or spinner: the constructor loads two parallel
 * string-array resources, display names shown by getView and codes returned by getLanguageCode for
 * the same position. getCount uses the display-name array's length, so the code array must have at
 * least as many entries.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

public class LanguageAdapter extends BaseAdapter {

	private String[] country, languageCode;
	private Activity activity;

	public LanguageAdapter(Activity activity){
		this.activity = activity;
		country = activity.getResources().getStringArray(R.array.langCountry);
		languageCode = activity.getResources().getStringArray(R.array.languageCode);
	}
	
	public String getLanguageCode(int position) {
		return languageCode[position];
	}
	
	@Override
	public int getCount() {
		return country.length;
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
		// A fresh row is inflated on every call and convertView is not reused, so each row is
		// built from scratch.
		View view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
		TextView tv = (TextView) view.findViewById(android.R.id.text1);
		tv.setText(country[position]);
		return view;
	}

}
