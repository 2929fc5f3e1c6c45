/*
 * Adds a device to the user's account by scanning a code, picking a code from an album, or
 * entering an id and key. Each path runs CheckIOTAsyncTask, and its answer reaches
 * onAddNewDeviceResultListener, which either asks for a watch number and uploads it or goes
 * straight to bindDevice. bindDevice sends the bind request in the background and branches on the
 * HTTP status and the returned state: it opens the user setup screen, polls the device list
 * through runnableCheckDevice, or offers a follow request through showDialog. The code, pid, akey,
 * simCode and deviceid are kept in fields so that later steps can reuse them, and a single
 * progressDialog is reused across the steps. onDestroy sets isExit, which stops queued handler
 * work.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.AlertDialog_EnterMessage;
import com.jalvano.bodyguard.dialog.AlertDialog_InsertWatchNum;
import com.jalvano.bodyguard.dialog.SelectAddBodyguardsDialog;
import com.jalvano.bodyguard.fragment.AddDeviceByIdFragment;
import com.jalvano.bodyguard.intf.OnAddDeviceByIdClickListener;
import com.jalvano.bodyguard.intf.OnAddNewDeviceResultListener;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.UploadWatchNumTask;
import com.jalvano.bodyguard.task.CheckIOTAsyncTask;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewDeviceActivity extends BaseFragmentActivity implements OnAddDeviceByIdClickListener {
	public static final String TAG = "AddNewDeviceActivity";
	/**
	 * Set in onCreate to the instance created most recently.
	 */
	public static AddNewDeviceActivity instance = null;
	/**
	 * The camera scanner and the album picker share this request code, so onActivityResult handles
	 * both results the same way.
	 */
	private static final int SCAN_BARCODE = 100;
	/**
	 * Read from the "isNoDev" extra; when true, leaving this screen opens LoginActivity first.
	 */
	private boolean isNoDevices; // 判断是否为没添加设备直接退出登录
	@BindView(R.id.add_by_albums)
	View addByAlbums;
	@BindView(R.id.textView1)
	View addDevice;
	@BindView(R.id.textView2)
	View addDeviceById;
	@BindView(R.id.title_back)
	View mTitleBack;
	@BindView(R.id.title_more)
	View mTitleMore;
	@BindView(R.id.title_name)
	TextView mTitleName;
	private String countryCode;
	private Fragment fragment;
	private boolean isExit;
	private ProgressDialog progressDialog;
	private AlertDialog_InsertWatchNum algInsertNum;
	private String akey;
	private String pid;
	/**
	 * When this is null, the id and key path is in use: bindDevice and showDialog check it to
	 * choose between sending the code and sending pid and akey.
	 */
	private String strBarCode = null;
	/**
	 * 绑定设备成功后获取的设备id
	 */
	private String deviceid;
	boolean stopBind = false;// 暂时停止绑定
	/**
	 * Counts the polling checks that have been started; it goes back to 0 when polling stops, so a
	 * later bind can poll again.
	 */
	private int reBindIndex = 0;
	/**
	 * Becomes true after the first polling check that succeeds, so the next screen is opened only
	 * once.
	 */
	private boolean isBind = false;
	/**
	 * Set from the IOT result (state 1) or from the "no" entry of the typed number, then passed on
	 * to the next screens as "simcode".
	 */
	private String simCode;
	private int MAX_REBIND_COUNT = 12;// 绑定校验的次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_device);
		countryCode = SharepreUtils.getInstance(this).getCountryCode();
		// Copies the stored country code into an application-wide field.
		DemoApplication.getInstance().countryCode = countryCode;
		instance = this;
		DemoApplication.getInstance().activities.add(this);
		isNoDevices = getIntent().getBooleanExtra("isNoDev", false);
		initTitle();
	}

	private void initTitle() {
		mTitleName.setText(R.string.addBodyguard);
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_new_device, menu);
		return true;
	}

	@OnClick(R.id.title_more)
	public void selectAddType() {
		//显示选择添加方式对话框
		SelectAddBodyguardsDialog addBodyguardsDialog = new SelectAddBodyguardsDialog(this);
		addBodyguardsDialog.show();
	}

	public void addDevice() {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 打开扫描页面时此页面应该是屏幕展现的主体
		startActivityForResult(intent, SCAN_BARCODE);
	}

	@OnClick(R.id.add_by_albums)
	public void addByAlbums() {
		Intent intent = new Intent();
		intent.setClass(this, AddBodyguardByAlbumsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 打开扫描页面时此页面应该是屏幕展现的主体
		startActivityForResult(intent, SCAN_BARCODE);
	}

	/**
	 * Remembers the shown fragment, so back and title_back know a second step is open.
	 * commitAllowingStateLoss lets the replace go through even after the state has been saved.
	 */
	private void reContent(Fragment fragment) {
		this.fragment = fragment;
		FragmentManager sfm = getSupportFragmentManager();
		FragmentTransaction ft = sfm.beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Clears the field after removing the fragment, so the next back press finishes the activity
	 * instead.
	 */
	private void removeContent() {
		if (fragment != null) {
			FragmentManager sfm = getSupportFragmentManager();
			FragmentTransaction ft = sfm.beginTransaction();
			ft.remove(fragment);
			ft.commit();
			fragment = null;
		}
	}

	@OnClick(R.id.title_back)
	public void titleBack() {
		if (fragment != null) {
			// 如果是第二步 则跳回第一步的手表号界面
			removeContent();
		} else { // 否则返回主页面
			if (isNoDevices) { // 判断是不是在登录以后马上退出登录
				startActivity(new Intent(this, LoginActivity.class));
			}
			finish();
		}
	}

	@OnClick(R.id.add_by_num)
	public void addDeviceById() {// 第一步 切换到第一步添加手表界面
		reContent(new AddDeviceByIdFragment());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCAN_BARCODE:
			if (resultCode == RESULT_OK) {
				strBarCode = data.getStringExtra("result");
				progressDialog = new ProgressDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.wait));
				progressDialog.show();
				new CheckIOTAsyncTask(this, strBarCode, null, null, onAddNewDeviceResultListener).execute();
			}
			break;
		}
	}

	OnAddNewDeviceResultListener onAddNewDeviceResultListener = new OnAddNewDeviceResultListener() {
		// 监测IOT 结果
		@Override
		public void onIotResult(int state, String simCode, String qrCode, String pid, String akey) {
			// State 0 asks the user for the watch number. State 1 records simCode and then binds.
			// State 3 binds without changing simCode. State 2 fails. Any other state does nothing.
			switch (state) {
			case 0:// watch 不存在IOT数据中
				hideProDialog();
				showInsertNumDialog(qrCode, pid, akey);
				break;
			case 1: // watch 存在
				AddNewDeviceActivity.this.simCode = simCode;
				Log.e("", "simCode:" + simCode);
				bindDevice(qrCode, pid, akey);
				break;
			case 2:// watch 非法
				ToastUtil.show(AddNewDeviceActivity.this, R.string.bindFail);
				hideProDialog();
				break;
			case 3:// watch 未被绑定
				bindDevice(qrCode, pid, akey);
				break;
			default:
				break;
			}
		}

		@Override
		public void onCheckIotFail(Integer status) {
			ToastUtil.show(AddNewDeviceActivity.this, R.string.srvBusy);
			hideProDialog();
		}

		// 绑定
		@Override
		public void onNetError() {
			ToastUtil.show(AddNewDeviceActivity.this, R.string.netError);
			hideProDialog();
		}

		@Override
		public void onBinding(String watchno) {
		}

		@Override
		public void onBindSuccess(String watchno) {
		}

		@Override
		public void onBindFail() {
		}

		@Override
		public void onHasBeenBind(String watchno) {
		}

		/**
		 * 上传手表号码成功后绑定设备
		 *
		 * @param qrCode
		 * @param pid
		 * @param akey
		 */
		@Override
		public void onUploadWatchNumSuc(String qrCode, String pid, String akey) {
			// Continues with the same identifiers that were sent with the watch number upload.
			bindDevice(qrCode, pid, akey);
		}

		// 上传watchnum失败
		@Override
		public void onUploadWatchNumFail() {
			hideProDialog();
			ToastUtil.show(AddNewDeviceActivity.this, R.string.uploadFail);
		}
	};

	/**
	 * 显示等待对话框
	 */
	private void showProDialog(int resid) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(resid));
		progressDialog.show();
	}

	/**
	 * 隐藏等待对话框
	 */
	private void hideProDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示手表号不存在的对话框
	 */
	private void showInsertNumDialog(String qr, String pid, String akey) {
		if (algInsertNum == null) {
			algInsertNum = new AlertDialog_InsertWatchNum(this, qr, pid, akey, false);
			algInsertNum.setPositiveButton(R.string.ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (progressDialog != null) {
						progressDialog.setMessage(getString(R.string.uploading_watch_num));
						progressDialog.show();
					} else {
						showProDialog(R.string.uploading_watch_num);
					}
					// The entries must be read before hideModifySimDlg runs, because that call
					// sets algInsertNum to null.
					HashMap<String, String> getdict = algInsertNum.getdict();
					hideModifySimDlg();
					if (getdict != null) {
						simCode = getdict.get("no");
						new UploadWatchNumTask(AddNewDeviceActivity.this, getdict, onAddNewDeviceResultListener).execute();
					}
				}
			});
			algInsertNum.setNegativeButton(R.string.cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.show(AddNewDeviceActivity.this, R.string.bindFail);
					hideProDialog();
					hideModifySimDlg();
				}
			});
		}
	}

	/**
	 * 隐藏提示对话框
	 */
	private void hideModifySimDlg() {
		if (algInsertNum != null) {
			algInsertNum.dismiss();
			algInsertNum = null;
		}
	}

	// 主线程
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isExit) {
				return;
			}

			switch (msg.what) {

			case 31:
			case 32:
				hideProDialog();
				break;
			}
		}
	};

	/**
	 * 扫码绑定
	 *
	 * @param qrCode
	 * @param pid
	 * @param akey
	 */
	private void bindDevice(String qrCode, String pid, String akey) {
		if (progressDialog != null) {
			progressDialog.setMessage(getString(R.string.binding));
		}
		strBarCode = qrCode;
		this.pid = pid;
		this.akey = akey;
		new AsyncTask<String, Void, int[]>() {
			@Override
			protected int[] doInBackground(String... params) {
				CSSResult<Integer, String> result = null;
				if (strBarCode != null) {
					result = HttpUtils.newInstance(AddNewDeviceActivity.this).newCSSApi().bindDevice(strBarCode);
				} else {
					result = HttpUtils.newInstance(AddNewDeviceActivity.this).newCSSApi().bindDeviceByid(AddNewDeviceActivity.this.pid, AddNewDeviceActivity.this.akey);
				}
				// Index 0 holds the HTTP status and index 1 holds the parsed state. For example,
				// status 200 with {"id":"a1","state":"0"} gives [200, 0]. A JSON parse failure
				// leaves the state at -1, and no response at all gives [-1, -1].
				int[] resultArray = new int[2];
				String state = "-1";
				if (result != null && result.getResp() != null) {
					try {
						Log.e("AddNewDeviceActivity ", "line 223:" + result.getResp());
						JSONObject jsonObject = new JSONObject(result.getResp());
						deviceid = jsonObject.optString("id", "");
						state = jsonObject.optString("state", "-1");// 0 正常， 1 服务异常 ，
						// 2 设备未被注册, 3设备已绑定过
					} catch (JSONException e) {
						e.printStackTrace();
					}
					resultArray[0] = result.getStatus();
					resultArray[1] = Integer.valueOf(state);
				} else {
					resultArray[0] = -1;
					resultArray[1] = -1;
				}
				return resultArray;
			}

			@Override
			protected void onPostExecute(int[] result) {
				// A status of 200 with state 0 saves the id, marks the account as having a device,
				// opens SetGroupAndUserActivity and finishes. State -1 under status 200 is
				// reported as already bound. Any other status that is not -1 is a bind failure.
				if (result[0] == 200) {
					if (result[1] == 0) {

						// 如果是绑定新设备将新设备ID保存为当前id
						setDeviceid(deviceid);

						ToastUtil.show(AddNewDeviceActivity.this, R.string.bindSuccess);
						hideProDialog();
						Log.e(TAG, "line 243");
						SharepreUtils.getInstance(AddNewDeviceActivity.this).setIsLogin(true); // 标识下已经有设备了
						// 跳到配置用户信息界面
						Intent intent = new Intent(AddNewDeviceActivity.this, SetGroupAndUserActivity.class);
						intent.putExtra("qrcode", strBarCode);
						intent.putExtra("simcode", simCode);

						startActivity(intent);
						finish();
					} else if (result[1] == -1) {
						setDeviceid(deviceid);
						hideProDialog();
						Log.e(TAG, "line 267");
						ToastUtil.show(AddNewDeviceActivity.this, R.string.hadBound);

					} else if (result[1] == 1) {
						// State 1 means the binding is still pending, so the device list is polled
						// instead. The first check runs after 10 * 20 * 100 = 20000 ms, then one
						// runs every 10 s, up to MAX_REBIND_COUNT (12) checks. Polling stops early
						// once isBind is set or the screen is destroyed, and the last check runs
						// about 20 + 11 * 10 = 130 s after this point.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Checking with != stops polling exactly at MAX_REBIND_COUNT.
								// While polling runs, the wait dialog stays open until a check
								// succeeds or the last one fails.
								if (reBindIndex != MAX_REBIND_COUNT && !isBind && !isExit) {
									reBindIndex++;
									EventHandlingPoolUtils.newInstance().execute(runnableCheckDevice);
									handler.postDelayed(this, 10 * 1000);// 每隔10s
								} else {
									reBindIndex = 0;
								}
							}
						}, 10 * 20 * 100);// 绑定设备

					} else if (result[1] == 2) {
						hideProDialog();
						ToastUtil.show(AddNewDeviceActivity.this, R.string.devUnReg);

						// 2.设备未被注册不存在的sn
					} else if (result[1] == 3) {

						hideProDialog();
						showDialog();
						// 3.绑定设备其它管理员 需要弹框
					} else {
						hideProDialog();
						ToastUtil.show(AddNewDeviceActivity.this, R.string.qrError);
					}

				} else if (result[0] == -1) {
					hideProDialog();
					ToastUtil.show(AddNewDeviceActivity.this, R.string.netError);
				} else {
					hideProDialog();
					ToastUtil.show(AddNewDeviceActivity.this, R.string.bindFail);
				}
			}

		}.execute();
	}

	/**
	 * Keeps the id in the application object and also stores it in preferences under the current
	 * user name.
	 */
	private void setDeviceid(String deviceid) {
		DemoApplication.getInstance().deviceId = deviceid;
		Log.e("DemoApplication ", "id " + DemoApplication.getInstance().deviceId);
		String username = SharepreUtils.getInstance(getBaseContext()).getUserName();
		SharepreUtils.getInstance(getBaseContext()).setCurrentDeviceId(username, deviceid);
	}

	// 检查设备是否绑定成功的子线程
	Runnable runnableCheckDevice = new Runnable() {
		private CSSResult<Integer, String> deviceList;

		@Override
		public void run() {
			deviceList = HttpUtils.newInstance(getBaseContext()).deviceListSync();
			showDataOnUi();
		}

		private void showDataOnUi() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A check that ends after the screen is destroyed opens nothing.
					if (isExit) {
						return;
					}
					// Success means the raw response text contains deviceid as a substring; the
					// list is not parsed.
					if (deviceList != null && deviceList.getResp() != null && deviceList.getResp().contains(deviceid)) {
						hideProDialog();
						if (!isBind) {
							isBind = true;
							setDeviceid(deviceid);
							ToastUtil.show(AddNewDeviceActivity.this, R.string.bindSuccess);
							hideProDialog();
							Log.e(TAG, "line 397");
							SharepreUtils.getInstance(AddNewDeviceActivity.this).setIsLogin(true); // 标识下已经有设备了
							// 跳到配置用户信息界面
							Intent intent = new Intent(AddNewDeviceActivity.this, SetGroupAndUserActivity.class);
							intent.putExtra("qrcode", strBarCode);
							intent.putExtra("simcode", simCode);
							startActivity(intent);
							finish();
						}
					} else {
						Log.e("bindstate", "failer***************reBindIndex:" + reBindIndex);
						// A failure is shown only for the last check; earlier misses stay silent
						// while polling goes on.
						if (reBindIndex == MAX_REBIND_COUNT) {
							hideProDialog();
							ToastUtil.show(AddNewDeviceActivity.this, R.string.bindFail);
						}
					}
				}
			});
		}
	};

	/**
	 * Shown for bind state 3, which means the device is already bound to another administrator. It
	 * offers to send a follow request, using the code or pid and ak in the same way bindDevice
	 * chooses.
	 */
	public void showDialog() {
		AlertDialog_EnterMessage dialog = new AlertDialog_EnterMessage(this);
		dialog.setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new AsyncTask<String, Void, CSSResult<Integer, String>>() {
					@Override
					protected CSSResult<Integer, String> doInBackground(String... params) {
						HashMap<String, String> dict = new HashMap<String, String>();
						if (strBarCode != null) {
							dict.put("code", strBarCode);
						} else {
							dict.put("pid", pid);
							dict.put("ak", akey);
						}
						return HttpUtils.newInstance(AddNewDeviceActivity.this).follow_req(dict);
					}

					@Override
					protected void onPostExecute(CSSResult<Integer, String> result) {
						super.onPostExecute(result);
						if (result != null) {
							if (result.getStatus() == 200) {
								try {
									JSONObject json = new JSONObject(result.getResp());
									String state = json.optString("state");
									// State "0" opens the verification screen with every
									// identifier needed to finish following. States 1 to 8 map to
									// messages, and 6 and 7 share phoneError. A null result or any
									// other state shows nothing.
									if ("0".equals(state)) {
										Intent intent = new Intent(AddNewDeviceActivity.this.getApplicationContext(), Activity_InputVerifyNumber.class);
										String id = json.optString("id");
										String account = json.optString("account");
										intent.putExtra("id", id);
										intent.putExtra("account", account);
										intent.putExtra("code", strBarCode);
										intent.putExtra("pid", pid);
										intent.putExtra("ak", akey);
										intent.putExtra("simcode", simCode);
										startActivity(intent);
									} else if ("1".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.mailError);
									} else if ("2".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.qrError);
									} else if ("3".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.hasnotAdminAccount);
									} else if ("4".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.isAdminAccount);
									} else if ("5".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.limitChildAccount);
									} else if ("6".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.phoneError);
									} else if ("7".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.phoneError);
									} else if ("8".equals(state)) {
										ToastUtil.show(AddNewDeviceActivity.this.getApplicationContext(), R.string.hasFollow);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else if (result.getStatus() == -1) {
								ToastUtil.show(AddNewDeviceActivity.this, R.string.netError);
							} else {
								ToastUtil.show(AddNewDeviceActivity.this, R.string.send_failed);
							}

						}
					}
				}.execute();
			}
		});
		dialog.setNegativeButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once this is set, handler messages, further polling and the UI step of any check still
		// running are all ignored.
		isExit = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Keys other than back go to the superclass. On back, while a fragment is shown, it is
		// removed and the event is consumed; otherwise the activity finishes and the key goes to
		// the superclass.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			handled = super.onKeyDown(keyCode, event);
		} else if (fragment != null) {
			// 如果是第二步 则跳回第一步的手表号界面
			removeContent();
			handled = true;
		} else { // 否则返回主页面
			if (isNoDevices) { // 判断是不是在登录以后马上退出登录
				startActivity(new Intent(this, LoginActivity.class));
			}
			finish();
			// After finish, the key still goes to the superclass, and its return value becomes the
			// result.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onAddDeviceById(String id, String ak) {
		// Both fields must be non-empty. The IOT check runs with a null code, so a later bind can
		// use bindDeviceByid when the code stays null.
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(ak)) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.wait));
			progressDialog.show();
			new CheckIOTAsyncTask(this, null, id, ak, onAddNewDeviceResultListener).execute();
		} else {
			ToastUtil.show(this, R.string.infoError);
		}
	}
}
