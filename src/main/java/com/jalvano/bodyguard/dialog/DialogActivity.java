package com.jalvano.bodyguard.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.BaseActivity;
import com.jalvano.bodyguard.base.DemoApplication;

/**
 * A dialog-styled activity that reports the user's choice as a broadcast with DIALOG_ACTION, a
 * boolean "isok" and the "type" extra it was started with.
 */
public class DialogActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String DIALOG_ACTION = "com.jalvano.bodyguard.dialogactivity";

	private boolean isclick;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		DemoApplication.getInstance().activities.add(this);

		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		String msg2 = intent.getStringExtra("msg2");
		type = intent.getStringExtra("type");
		Button btnCancel = (Button) findViewById(R.id.button1);
		Button btnOK = (Button) findViewById(R.id.button2);

		btnCancel.setOnClickListener(this);
		btnOK.setOnClickListener(this);

		TextView tvmsg = (TextView) findViewById(R.id.textView1);
		if (msg != null) {
			tvmsg.setText(msg);
		}
		TextView tvmsg2 = (TextView) findViewById(R.id.textView4);
		if (msg2 != null) {
			tvmsg2.setText(msg2);
			// The second text line shows only when a "msg2" extra is passed.
			tvmsg2.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Set before finish() so that the onPause that follows does not send a second, negative
		// broadcast.
		isclick = true;
		Intent intent = new Intent(DIALOG_ACTION);
		switch (v.getId()) {
		case R.id.button1:
			intent.putExtra("isok", false);
			break;
		case R.id.button2:
			intent.putExtra("isok", true);
			break;
		}
		intent.putExtra("type", type);
		sendBroadcast(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("dialog", "onPause");
		// Any pause without a button click sends isok=false, e.g. back pressed or another activity
		// on top. It carries the same "type" as a click's. Each further pause without a click
		// sends another one.
		if (!isclick) {
			Intent intent = new Intent(DIALOG_ACTION);
			intent.putExtra("isok", false);
			intent.putExtra("type", type);
			sendBroadcast(intent);
		}
	}

}
