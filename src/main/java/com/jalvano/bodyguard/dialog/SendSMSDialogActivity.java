package com.jalvano.bodyguard.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.BaseActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.fragment.RegisterFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Twin of CheckUserPhoneDlgActivity for registration: shows the "msg" extra (the number the
 * verification SMS goes to). OK (button2) posts RegisterFragment's simple name, which opens the
 * code screen; both buttons close it.
 */
public class SendSMSDialogActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			EventBus.getDefault().post(RegisterFragment.class.getSimpleName());
			break;

		default:
			break;
		}
		finish();
	}
}
