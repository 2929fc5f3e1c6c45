/*
 * Collects a name and a relation label for a newly bound device, stores a device record locally
 * and uploads it, then moves on to ChooseBGActivity. onCreate reads the intent extras and the
 * current device id, saves a first record and, when no QR code came in, fetches one asynchronously
 * into qr_code. Tapping next checks the fields, saves a fuller record that includes the chosen
 * group, and sends the alias on a plain thread. On status 200 it hands the record to two
 * background uploads, whose outcome comes back through handler, which isExit silences once the
 * activity is destroyed.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.intf.OnGetQRCodeResult;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.SetSleepModeAsyncTask;
import com.jalvano.bodyguard.runnable.UploadDeviceInfoRunn;
import com.jalvano.bodyguard.runnable.UploadDeviceNameRunn;
import com.jalvano.bodyguard.task.GetQrCodeAsyncTask;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.HashMap;

public class SetGroupAndUserActivity extends BaseActivity {
	public static final String TAG = "SetGroupAndUserActivity";

	@BindView(R.id.editText1) EditText etName;
	@BindView(R.id.textView3) TextView tvNext;
	@BindView(R.id.group) View group;
	@BindView(R.id.relation) EditText etRelation;
	@BindView(R.id.textView2) TextView tvChooseGroup;
	private ProgressDialog progressDialog;
	private String qr_code;
	private String simCode;
	/**
	 * Set in onDestroy and checked first in handler, so messages that arrive after destruction
	 * change no UI.
	 */
	private boolean isExit;
	private String devid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_group_and_user);
		// Adds this activity to the application's shared activities list; the success branch of
		// handler later calls finishActivities on the same application object.
		DemoApplication.getInstance().activities.add(this);
		ShowKeyboard(etName);
		// initIntent must run before the sleep-mode task below, because it is what assigns devid.
		initIntent();
		
		// Sends fixed sleep-mode arguments for this device as soon as the screen opens,
		// independent of the later upload.
		new SetSleepModeAsyncTask(this, devid, 0, "22:00:00", "06:00:00", "180", "14400", null).execute();
	}

	private void initIntent( ) {
		Intent intent=getIntent();
		qr_code=intent.getStringExtra("qrcode");
		String hadBond = intent.getStringExtra("hadBond");
		simCode=intent.getStringExtra("simcode");
		// devid comes from the application-wide deviceId, not from the intent; next also reads
		// that same field for the alias request.
		devid=DemoApplication.getInstance().deviceId;
		
		Log.e("", "qr_code:"+qr_code+"     hadBond:"+hadBond+"      simCode:"+simCode+"      devid:"+devid);
		//创建新的Devices对象并保存到数据库
		Devices device = new Devices.Builder(this)
		.devId(devid)
		.admin(DemoApplication.getInstance().curUser)
		.simCode(simCode)
		.qrCode(qr_code)
		.build();
		device.saveToDB();
		
		// When the intent carries no QR code, one is fetched; the callback only stores it in
		// qr_code, so getUploadDevInfo uses whatever the field holds at the moment next is tapped.
		if(qr_code==null){
			//获取二维码
			new GetQrCodeAsyncTask(this,devid,new OnGetQRCodeResult() {
				@Override
				public void onResult(String qrcode) {
					qr_code=qrcode;
				}
			}).execute();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set_group_and_user, menu);
		return true;
	}
	private void ShowKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext(). getSystemService(Context.INPUT_METHOD_SERVICE); imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);

	}
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext(). getSystemService(Context.INPUT_METHOD_SERVICE); imm.hideSoftInputFromWindow(v.getWindowToken(),0);

	}

	@OnClick(R.id.textView3)
	public void next( ) {
		hideKeyboard(etName);
		// Relation is checked first; only a non-empty relation reaches the name check.
		if("".equals(etRelation.getText().toString())){
			ToastUtil.show(this, R.string.empty_relation);
		}else {
			String name = etName.getText().toString();
			// Name must be 1 to 10 characters: a 7-character name passes, while an empty or an
			// 11-character name shows watch_name_format_fail.
			if (!"".equals(name) && name.length()<=10)
			{
				group.setVisibility(View.GONE);
				progressDialog=new ProgressDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.uploading));
				progressDialog.show();
				// The record is built and saved before any network call, so it exists locally even
				// if the alias request fails.
				final Devices device = getUploadDevInfo(name);




				// Read on the UI thread and captured as final, so the worker thread never touches
				// the EditText.
				final String relation=etRelation.getText().toString();
				new Thread(new Runnable() {


					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", DemoApplication.getInstance().deviceId);
						map.put("alias", relation);
						// The request runs off the UI thread, and its result goes back through
						// runOnUiThread because the dialog and toasts must be touched there.
						final CSSResult<Integer, String> sendAlias = HttpUtils.newInstance(SetGroupAndUserActivity.this).sendAlias(map);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null result or any status other than 200 ends the flow here
								// and closes the dialog; on success the dialog stays open until
								// handler receives an upload result.
								if (sendAlias != null && sendAlias.getStatus()==200){
									uploadDevInfo(device);
								}else {
									ToastUtil.show(SetGroupAndUserActivity.this, R.string.setAliasFail);
									if (progressDialog!=null){
										progressDialog.dismiss();
									}
								}
							}
						});

					}
				}).start();

			}else {
				ToastUtil.show(this, R.string.watch_name_format_fail);
			}

		}

		
	}

	/**
	 * Starts two independent uploads: the name on a cached pool and the full info on a
	 * single-thread executor. Only the latter gets handler, so its messages decide when the dialog
	 * closes.
	 */
	private void uploadDevInfo(Devices device) {
		
		//上传设备名称
		EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new UploadDeviceNameRunn(this, device));
		
		//上传设备信息
		EventHandlingPoolUtils.newInstance().executeSingleThreadExecutor(new UploadDeviceInfoRunn(this, device , handler));
		
	}

	/**
	 * Builds the complete record from the current fields, with the group label text as devGroup,
	 * and saves it again before returning it.
	 */
	private Devices getUploadDevInfo(String devname) {
		String chooseGroup = tvChooseGroup.getText().toString();
		//更新Devices实体类对象, 并保存到数据库中
		Devices device = new Devices.Builder(this)
		.devId(devid)
		.devName(devname)
		.simCode(simCode)
		.qrCode(qr_code)
		.admin(DemoApplication.getInstance().curUser)
		.devGroup(chooseGroup)
		.build();
		device.saveToDB();
		
		return device;
	}
	
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(isExit){
				return;
			}
			// what 1 means success and what 2 failure; other values are ignored. Success closes
			// the dialog, finishes the registered activities, opens ChooseBGActivity and finishes
			// this one.
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				ToastUtil.show(SetGroupAndUserActivity.this, R.string.uploaddeviceinfo_success);
				DemoApplication.getInstance().finishActivities();
				startActivity(new Intent(SetGroupAndUserActivity.this, ChooseBGActivity.class));
				finish();
				break;
			case 2:
				progressDialog.dismiss();
				ToastUtil.show(SetGroupAndUserActivity.this, R.string.uploaddeviceinfo_fail);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isExit = true;
	}
}
