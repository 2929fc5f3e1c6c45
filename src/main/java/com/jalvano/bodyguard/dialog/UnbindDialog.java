/*
 * A confirmation dialog that unbinds or unfollows the current device. Which of the two it does is
 * fixed at construction by isUnfollow, which picks both the texts set in onCreate and the request
 * sent on confirm. Confirming shows a spinner and runs the request for DemoApplication's deviceId
 * on a new thread. The integer result then goes to the caller's Handler as message what 7, with
 * arg1 telling the two requests apart and the result under the key "unbindDevice". Cancel only
 * closes the dialog.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

public class UnbindDialog extends Dialog{
	private Button unbind_btn_cancle,unbind_btn_sure;
	private TextView babyunbind_textview;
	private Handler handler;
	private ProgressDialog progressDialog;
	private boolean isUnfollow;

	public UnbindDialog(Context context,Activity activity,Handler handler,boolean isUnfollow) {
		super(context);
		this.handler=handler;
		this.isUnfollow=isUnfollow;
		// Built once here and reused for every confirm tap, so it can be shown and dismissed
		// several times over the dialog's life.
		progressDialog=new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("unbinding...");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_unbind);

		unbind_btn_cancle = (Button) findViewById(R.id.unbind_btn_cancle);
		unbind_btn_sure = (Button) findViewById(R.id.unbind_btn_sure);
		babyunbind_textview = (TextView) findViewById(R.id.babyunbind_textview);
		TextView unbindorfollowtips = (TextView) findViewById(R.id.textView2);

		// Only the unfollow case replaces the texts; for a plain unbind, the layout's own texts
		// stay as they are.
		if (isUnfollow){
			babyunbind_textview.setText(R.string.unfollow);
			unbindorfollowtips.setText(R.string.unFollowTips);
		}

		unbind_btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		unbind_btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The spinner appears before the worker starts, and the worker dismisses it once
				// the request returns.
				progressDialog.show();
				if (isUnfollow){
					ToastUtil.show(getContext(),R.string.unfollow);
					// The request runs off the UI thread because the HttpUtils call blocks until
					// it has a result.
					new Thread(new Runnable() {
						@Override
						public void run() {
							int unbindDevice = HttpUtils.newInstance(getContext()).unbindNunfollowDevice(DemoApplication.getInstance().deviceId);
							Log.e("unbindDevice ", unbindDevice + " " + DemoApplication.getInstance().deviceId);
							progressDialog.dismiss();
							// With a null handler, the result is only logged and no one is told.
							if (handler != null) {
								Message msg = new Message();
								// The value 7 marks this result for the receiving handler, and
								// arg1 1 tells it the request was an unfollow.
								msg.what = 7;
								msg.arg1 = 1;
								Bundle bundle = new Bundle();
								bundle.putInt("unbindDevice", unbindDevice);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
						}
					}).start();
				}else{
					new Thread(new Runnable() {
						@Override
						public void run() {
							int unbindDevice = HttpUtils.newInstance(getContext()).unbindDevice(DemoApplication.getInstance().deviceId);
							Log.e("unbindDevice ", unbindDevice + " " + DemoApplication.getInstance().deviceId);
							progressDialog.dismiss();
							if (handler != null) {
								Message msg = new Message();
								msg.what = 7;
								// arg1 0 marks a plain unbind, so one handler case can serve both
								// requests.
								msg.arg1 = 0;
								Bundle bundle = new Bundle();
								bundle.putInt("unbindDevice", unbindDevice);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
						}
					}).start();
				}
				// The confirmation window closes at once, without waiting for the thread; the
				// separate progress window stays up until the worker dismisses it.
				dismiss();
			}
		});
	}
}
