/*
 * Reuses the dialog_babyheadimage layout as a menu of three ways to add a device. Its camera,
 * choose-photo and choose-default buttons are relabelled to scan QR, add by ID and add from
 * albums, and its image view is hidden in favour of a text view. Every click dismisses the dialog
 * first and then calls the matching method on the AddNewDeviceActivity given to the constructor;
 * the back button has no case, so it only closes the dialog.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.AddNewDeviceActivity;

public class SelectAddBodyguardsDialog extends Dialog implements
		View.OnClickListener {

	private Button btn_back;
	private Button scanQR;
	private Button addById;
	private Button forAlbums;

	private AddNewDeviceActivity activity;

	public SelectAddBodyguardsDialog(AddNewDeviceActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView below, since window features cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_babyheadimage);
		findViewById(R.id.imageView1).setVisibility(View.INVISIBLE);
		findViewById(R.id.textView23).setVisibility(View.VISIBLE);

		btn_back = (Button) findViewById(R.id.babyhead_btn_back);
		scanQR = (Button) findViewById(R.id.babyhead_btn_camera);
		scanQR.setText(R.string.scanQR);
		addById = (Button) findViewById(R.id.babyhead_btn_choosephoto);
		addById.setText(R.string.add_bodyguard_by_id);
		forAlbums = (Button) findViewById(R.id.babyhead_btn_choosedefault);
		// The third button and its divider line are switched to visible here, so this dialog shows
		// all three choices.
		forAlbums.setVisibility(View.VISIBLE);
		forAlbums.setText(R.string.add_bodyguard_by_albums);

		findViewById(R.id.line_choose_default).setVisibility(View.VISIBLE);

		btn_back.setOnClickListener(this);
		scanQR.setOnClickListener(this);
		addById.setOnClickListener(this);
		forAlbums.setOnClickListener(this);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dismissing before the switch means the dialog closes for every button, including back.
		dismiss();
		if (activity != null) {
			switch (v.getId()) {
			case R.id.babyhead_btn_camera:
				activity.addDevice();
				break;
			case R.id.babyhead_btn_choosephoto:
				activity.addDeviceById();
				break;
			case R.id.babyhead_btn_choosedefault:
				activity.addByAlbums();
				break;
			}
		}
	}
}
