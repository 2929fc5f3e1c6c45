/*
 * Feeds a list of safe zones, one row per zone showing alias and address, plus one trailing row
 * from the add layout. setData swaps in the data, and the adapter never notifies the list itself.
 */
package com.jalvano.bodyguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.SafeZoneInfo;

import java.util.ArrayList;

public class Adapter_SafeZoneList extends BaseAdapter {
	
	Context context;
	ArrayList<SafeZoneInfo> dataList = new ArrayList<SafeZoneInfo>();

	public Adapter_SafeZoneList(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// One more than the number of zones, for the trailing add row; an empty list still yields
		// that single row at position 0.
		return dataList.size()+1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// Inflates a new view on every call; convertView is not reused.
		View view = null;
		if(position == dataList.size()){
			view = addView(position, convertView);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.item_new_safezone_list, null);
			TextView zoneName = (TextView) view.findViewById(R.id.textView1);
			TextView address = (TextView) view.findViewById(R.id.textView2);
			zoneName.setText(dataList.get(position).getAlias());
			address.setText(dataList.get(position).getAddr());
		}
		return view;
	}
	private View addView(int position, View convertView){
		return LayoutInflater.from(context).inflate(R.layout.item_new_safezone_list_add, null);
	}
	public void setData(ArrayList<SafeZoneInfo> data){
		// Only replaces the reference, so the caller must call notifyDataSetChanged before the
		// list redraws.
		dataList = data;
	}
	class Tag{
		TextView zoneName;
		TextView address;
		public Tag(TextView zoneName, TextView address) {
			super();
			this.zoneName = zoneName;
			this.address = address;
		}
		
	}

}
