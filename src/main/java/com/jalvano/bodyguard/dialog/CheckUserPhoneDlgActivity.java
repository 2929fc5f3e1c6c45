/*
 * Activity shown as a dialog with the text from the "msg" extra and two buttons. The second button
 * posts LoginActivity's simple class name on the default EventBus, and either button then finishes
 * the activity.
 */
package com.jalvano.bodyguard.dialog;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.BaseActivity;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.base.DemoApplication;

import org.greenrobot.eventbus.EventBus;

public class CheckUserPhoneDlgActivity extends BaseActivity implements
		View.OnClickListener {

	private boolean isclick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// Adds itself to the application-wide activities list held by DemoApplication.
		DemoApplication.getInstance().activities.add(this);

		String msg = getIntent().getStringExtra("msg");
		Button btnCancel = (Button) findViewById(R.id.button1);
		Button btnOK = (Button) findViewById(R.id.button2);

		btnCancel.setOnClickListener(this);
		btnOK.setOnClickListener(this);

		TextView tvmsg = (TextView) findViewById(R.id.textView1);
		tvmsg.setText(msg);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			// The event is a plain String, so it reaches subscribers that accept a String, and
			// they must compare its value to tell it apart.
			EventBus.getDefault().post(LoginActivity.class.getSimpleName());
			break;

		default:
			break;
		}
		// Runs for both buttons, after any event has been posted.
		finish();

	}

}
