/*
 * Shows a fixed grid of emoticon images. When one is tapped, it broadcasts that image's drawable
 * resource id and its matching character string. initEmoj fills two parallel lists from charList
 * and drawableList by index. The adapter draws its cells from emoj, and the click handler reads
 * both lists at the tapped position.
 */
package com.jalvano.bodyguard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalvano.bodyguard.R;

import java.util.ArrayList;

public class Fragment_Emotion extends Fragment {

	private LayoutInflater mInflater;
	private MyGridViewAdapter mMyAdapter;
	ArrayList<Integer> emoj = new ArrayList<>();
	ArrayList<Bean_Emotion> emojList = new ArrayList<>();
	/**
	 * Entries pair with drawableList by index. Both arrays must keep the same length and order,
	 * because initEmoj loops over charList's length and reads drawableList at the same index.
	 */
	String[] charList = {"\u2615", "\u273F", "\u2665", "\u266B", "\u2708", "\u263B", "\u2605", "\u2600","\u2614","\u270C"};

	int[] drawableList = { R.drawable.emoj_coffee2615,
			R.drawable.emoj_flower273f, R.drawable.emoj_heart2665,
			R.drawable.emoj_music_266b, R.drawable.emoj_plane2708,
			R.drawable.emoj_smile263b, R.drawable.emoj_start2605,
			R.drawable.emoj_sun2600, R.drawable.emoj_umbra2614, R.drawable.emoj_ye270c };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for the adapter's getView, which inflates every cell with it, so it must be set
		// before the adapter is attached.
		mInflater = inflater;
		// The lists outlive the view, so they are filled once.
		if (emoj.isEmpty())
			initEmoj();
		View view = inflater.inflate(R.layout.fragment_emotion, null);
		GridView mGridView = (GridView) view.findViewById(R.id.gridView1);
		mMyAdapter = new MyGridViewAdapter();
		mGridView.setAdapter(mMyAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Receivers listening for this action tell where the image came from by the "from"
				// extra.
				intent.setAction("getImage");
				intent.putExtra("from", "Emotion");
				// One position indexes emoj and emojList alike because initEmoj appends to both in
				// the same loop; for example, position 2 gives the third drawable and the third
				// string.
				intent.putExtra("image", emoj.get(position));
				intent.putExtra("code",emojList.get(position).code);
				getActivity().sendBroadcast(intent);
			}
		});
		return view;
	}

	private void initEmoj() {
		for (int i = 0; i < charList.length; i++)
		{
			emoj.add(drawableList[i]);
			emojList.add(new Bean_Emotion(drawableList[i], charList[i]));
		}
	}

	class Bean_Emotion {
		int drawable;
		String code;
		public Bean_Emotion(int drawable, String code) {
			this.drawable = drawable;
			this.code = code;
		}
	}

	/**
	 * GridView Adapter
	 * */
	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return emoj.size();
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
			// A new item view is inflated on each call, and convertView is not reused.
			View view = mInflater.inflate(R.layout.item_emotion, null);
			ImageView icon = (ImageView) view.findViewById(R.id.imageView1);
			icon.setImageResource(emoj.get(position));
			return view;
		}
	}
}
