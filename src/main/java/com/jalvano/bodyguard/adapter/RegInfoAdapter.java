/*
 * Builds the rows of a registration form, one label and text field per RegInfo entry, and keeps
 * what the user types in hashMap keyed by row position. Each field's TextWatcher writes its text
 * into the map after every change, and getPosText lets the caller read a row's current value back,
 * so input survives rows being rebuilt.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.RegInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class RegInfoAdapter extends BaseAdapter {
	private int pos;
	/**
	 * Maps a row position to its last typed text; a row never edited has no entry, so getPosText
	 * returns null for it.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private ArrayList<RegInfo> reglist;
	private Activity activity;

	public RegInfoAdapter(Activity activity, ArrayList<RegInfo> reglist) {
		this.reglist = reglist;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return reglist.size();
	}

	public String getPosText(int pos) {
		return hashMap.get(pos);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		pos = position;
		// Every bind inflates a new field, which is given the last text typed at that position.
		View view = activity.getLayoutInflater().inflate(R.layout.reg_list_item, null);
		TextView tvtype = (TextView) view.findViewById(R.id.textView1);
		EditText edtext = (EditText) view.findViewById(R.id.editText1);
		// Row 0 gets an email-address keyboard and row 1 a URI keyboard; other rows keep the
		// layout's input type.
		if (position == 0) {
			edtext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
		}else if(position==1){
			edtext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		}
		RegInfo regInfo = reglist.get(position);
		tvtype.setText(regInfo.type);
		edtext.setHint(regInfo.ethint);
		// The saved text is restored before the watcher is added, so this setText does not write
		// back into the map.
		edtext.setText(hashMap.get(position));
		edtext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// position is the final parameter captured at bind time, so each field writes only
				// under its own row's key.
				hashMap.put(position, s.toString());
			}
		});
		return view;
	}

}
