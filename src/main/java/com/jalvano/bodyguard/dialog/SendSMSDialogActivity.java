package com.jalvano.bodyguard.dialog;

import android.view.View;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.fragment.RegisterFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * CheckUserPhoneDlgActivity for registration: shows the "msg" extra (the number the verification
 * SMS goes to). OK (button2) posts RegisterFragment's simple name, which opens the code screen;
 * both buttons close it.
 */
public class SendSMSDialogActivity extends CheckUserPhoneDlgActivity {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button2) {
			EventBus.getDefault().post(RegisterFragment.class.getSimpleName());
		}
		finish();
	}
}
