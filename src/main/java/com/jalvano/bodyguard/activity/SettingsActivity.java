/*
 * Shows the account name and three per-user switches for sound, vibrate and alert SMS, and links
 * to the about screen. onCreate reads each flag from SharepreUtils under the stored user name and
 * paints the switches that are off. onClick flips a flag, swaps its icon and writes the new value
 * back under the same user name, so field, icon and stored value stay in step. The title back
 * arrow finishes the activity.
 */
package com.jalvano.bodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.utils.SharepreUtils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvAccount;
	private String userName;
	private boolean isVoice;
	private boolean isVibrate;
	private boolean isAlertSMS;
	private ImageView imgVibrate;
	private ImageView imgSound;
	private ImageView imgAlertSMS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initTitleBar();

		tvAccount = (TextView) findViewById(R.id.tv_account);
		userName = SharepreUtils.getInstance(this).getUserName();
		// Shows only the text before the first "@"; a name without "@" is shown whole, because
		// split then returns the whole string as its only element.
		tvAccount.setText(userName.split("@")[0]);

		findViewById(R.id.about).setOnClickListener(this);

		imgSound = (ImageView) findViewById(R.id.img_sound);
		imgVibrate = (ImageView) findViewById(R.id.img_vibrate);
		imgAlertSMS = (ImageView) findViewById(R.id.img_alert_sms);
		
		imgSound.setOnClickListener(this);
		imgVibrate.setOnClickListener(this);
		imgAlertSMS.setOnClickListener(this);

		// The same userName is the key for these reads and for every write in onClick, so each
		// account keeps its own switch states.
		isVoice = SharepreUtils.getInstance(this).getUserVoice(userName);
		isVibrate = SharepreUtils.getInstance(this).getUserVibrate(userName);
		isAlertSMS = SharepreUtils.getInstance(this).getUserAlertSMS(userName);

		// Only the off state is painted here; a true flag leaves the icon the layout defines.
		if (!isVoice) {
			imgSound.setImageResource(R.drawable.chk_switch_close);
		}
		if (!isVibrate) {
			imgVibrate.setImageResource(R.drawable.chk_switch_close);
		}
		if (!isAlertSMS) {
			imgAlertSMS.setImageResource(R.drawable.chk_switch_close);
		}
	}

	private void initTitleBar( ) {
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleName.setText(R.string.action_settings);
		
		mTitleBack.setVisibility(View.VISIBLE);
		mTitleBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		// Every switch case uses the same toggle: flip the field, set the matching open or close
		// drawable, then persist the new value under userName.
		case R.id.img_alert_sms:
			if (isAlertSMS) {
				isAlertSMS = false;
				imgAlertSMS.setImageResource(R.drawable.chk_switch_close);
				SharepreUtils.getInstance(this).setUserAlertSMS(userName, false);

			} else {
				isAlertSMS = true;
				imgAlertSMS.setImageResource(R.drawable.chk_switch_open);
				SharepreUtils.getInstance(this).setUserAlertSMS(userName, true);

			}
			break;
		case R.id.img_sound:
			if (isVoice) {
				isVoice = false;
				imgSound.setImageResource(R.drawable.chk_switch_close);
				SharepreUtils.getInstance(this).setUserVoice(userName, false);

			} else {
				isVoice = true;
				imgSound.setImageResource(R.drawable.chk_switch_open);
				SharepreUtils.getInstance(this).setUserVoice(userName, true);

			}
			break;
		case R.id.img_vibrate:
			if (isVibrate) {
				isVibrate = false;
				imgVibrate.setImageResource(R.drawable.chk_switch_close);
				SharepreUtils.getInstance(this).setUserVibrate(userName, false);

			} else {
				isVibrate = true;
				imgVibrate.setImageResource(R.drawable.chk_switch_open);
				SharepreUtils.getInstance(this).setUserVibrate(userName, true);

			}
			break;
		// The back arrow registered in initTitleBar shares this listener and simply finishes the
		// activity.
		case R.id.title_back:
			finish();
			break;
		}
	}

}
