/*
 * Lets the user pick one of three sleep modes for the current device (default, never disturb,
 * custom) and sends the choice to the device with SetSleepModeAsyncTask, which reports back
 * through the OnSetSleepModeResultListener methods. The last saved setting is read as a
 * dash-joined string "mode-in-day-out-tk" and rebuilt in the same form by getTimeFormat after a
 * successful set. The begin and end labels are the values that JudgeTime and SaveDate actually
 * read; the hour and minute pickers write them only when scrolling stops. A successful set then
 * uploads device info on a single-thread executor, and the handler closes the screen when that
 * upload succeeds.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.UI.MyNumberPicker;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.dialog.BaseDialog;
import com.jalvano.bodyguard.intf.OnSetSleepModeResultListener;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.SetSleepModeAsyncTask;
import com.jalvano.bodyguard.runnable.UploadDeviceInfoRunn;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

/*
 * 睡眠模式相关设置，睡眠模式分为三个选项：默认模式，永不打扰，自定义
 * 1，默认模式：22:00-06:00
 * 2，永不打扰
 * 3，自定义：自定义开始和结束时间，间隔最少30分钟。
 */
public class SleepingModeActivity extends BaseActivity implements View.OnClickListener,OnSetSleepModeResultListener{
	
	//三种睡眠模式的选项:0 默认模式，1 永不打扰模式，2 自定义模式
	private int selectMode;
	private View iv_default,iv_never,iv_custom,layout_custom,layout_intime,layout_outtime;
	private TextView tv_time_begin,tv_time_end,tv_begin,tv_tomorrow,tv_end;
	private Button sleeping_ok;
	private MyNumberPicker intime_hours,intime_minute,outtime_hours,outtime_minute;
	private boolean isSave;
	/**
	 * Mode parsed from the stored string; resetSleepMode returns the screen to it when a change is
	 * cancelled or fails.
	 */
	private int mode;
	//睡眠 InTime
	protected int InHour=22, InMinute, OutHour=6,OutMinute;
	/**
	 * intime and outtime hold "HH:mm" text from the stored string, and sleeptimeDay is the today
	 * or next-day label shown for custom mode.
	 */
	private String intime, outtime,sleeptimeDay,currentID;
	
	/**
	 * Both minute pickers use these eight entries, so index 0 shows "30" and index 1 shows "0";
	 * InOrOutTime relies on that when it maps a minute of 30 to index 0 and any other minute to
	 * index 1.
	 */
	private String[] displayedValues  = new String[] {"30","0","30","0","30","0","30","0"};
	
	// 自定义后计算得到的上传频率,单位分钟
	private int up_freq=0;
	
	/**
	 * A single dialog is created lazily and reused, so the waiting and uploading messages replace
	 * each other in the same window.
	 */
	private ProgressDialog mProgressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleeping_mode);
		// initView must run before initData, because whichMode writes into the views it looks up.
		initTitleBar();
		initView();
		initWheelView();
		initData();
	}

	private void initView() {
		iv_default = findViewById(R.id.iv_default);
		iv_never = findViewById(R.id.iv_never);
		iv_custom = findViewById(R.id.iv_custom);
		
		tv_begin = (TextView) findViewById(R.id.tv_begin);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		
		findViewById(R.id.sleeping_default).setOnClickListener(this);
		findViewById(R.id.sleeping_never).setOnClickListener(this);
		findViewById(R.id.sleeping_custom).setOnClickListener(this);
		
		layout_custom = findViewById(R.id.layout_custom);
		tv_time_begin=(TextView)findViewById(R.id.tv_time_begin);
		tv_time_end=(TextView)findViewById(R.id.tv_time_end);
		
		sleeping_ok=(Button)findViewById(R.id.sleeping_ok);
		sleeping_ok.setOnClickListener(this);
		
		findViewById(R.id.sleeping_end).setOnClickListener(this);
		findViewById(R.id.sleeping_begin).setOnClickListener(this);
		
		layout_intime = findViewById(R.id.layout_intime);
		layout_outtime =findViewById(R.id.layout_outtime);
	}
	
	
	private void initTitleBar(){
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleName.setText(R.string.sleeptime_setting);
		mTitleBack.setVisibility(View.VISIBLE);
		mTitleBack.setOnClickListener(this);
	}

	/**
	 * Falls back to the default mode when nothing is stored for this device: in at 22:00, out at
	 * 06:00, day flag 2 (next day). The fifth field is not used here.
	 */
	private void initData(){
		currentID = DemoApplication.getInstance().deviceId;
		String sleepTime = SharepreUtils.getInstance(SleepingModeActivity.this).getSleepTime(currentID);
		
		if (TextUtils.isEmpty(sleepTime)) {
			sleepTime="0-22:00-2-06:00-0";
		}
		String[] split = sleepTime.split("-");
		mode = Integer.valueOf(split[0]);
		intime = split[1];
		outtime = split[3];
		
		int timeday = Integer.valueOf(split[2]);
		// A day flag other than 1 or 2 leaves sleeptimeDay null.
		if(timeday==1){
			sleeptimeDay=getString(R.string.today);
		}else if(timeday==2){
			sleeptimeDay=getString(R.string.next_day);
		}
		
		whichMode();
		
	}

	/**
	 * Only custom mode copies the stored times into the labels and the In/Out fields; for the
	 * other modes the labels keep their layout text and the fields keep 22:00 and 06:00.
	 */
	private void whichMode() {
		selectPosition(mode);
		if (mode==2) {
			InHour = Integer.valueOf(intime.split(":")[0]);
			InMinute = Integer.valueOf(intime.split(":")[1]);
			OutHour = Integer.valueOf(outtime.split(":")[0]);
			OutMinute = Integer.valueOf(outtime.split(":")[1]);
			tv_time_begin.setText(intime);
			tv_time_end.setText(outtime);
			
			tv_tomorrow.setText(sleeptimeDay);
		}
		
	}

	private void isChangeInfo() {
		finish();
	}


	/**
	 * Hours run 0 to 23; minutes use indices 0 to 7 over the repeating 30/0 list, so only whole
	 * and half hours can be chosen.
	 */
	private void  initWheelView() {
		
		intime_hours = (MyNumberPicker) findViewById(R.id.intime_hour_picker); 
		intime_hours.setMinValue(0); 
		intime_hours.setMaxValue(23); 
		intime_minute = (MyNumberPicker) findViewById(R.id.intime_minute_picker); 
		intime_minute.setMinValue(0);  
		intime_minute.setMaxValue(7);
		intime_minute.setDisplayedValues(displayedValues);
		
		
		intime_hours.setOnScrollListener(new MyNumberPicker.OnScrollListener() {
			
			@Override
			public void onScrollStateChange(MyNumberPicker view, int scrollState) {
				
				// The begin label is rewritten only when the wheel stops (idle or state 4), and
				// the day text is then recomputed from the new label.
				if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE||scrollState == 4) {
					
					tv_time_begin.setText(formatTime(InHour, InMinute));
					tv_tomorrow.setText(JudgeTime());
				}
			}
		});
		
		intime_minute.setOnScrollListener(new MyNumberPicker.OnScrollListener() {
			
			@Override
			public void onScrollStateChange(MyNumberPicker view, int scrollState) {
				
				if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE||scrollState == 4) {
					
					tv_time_begin.setText(formatTime(InHour, InMinute));
					tv_tomorrow.setText(JudgeTime());
				}
				
			}
		});
		
		intime_hours.setOnValueChangedListener(new MyNumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(MyNumberPicker picker, int oldVal, int newVal) {
				// JudgeTime reads the labels rather than InHour, so the day text set here still
				// reflects the label until the scroll listener rewrites it.
				InHour = newVal;
				tv_tomorrow.setText(JudgeTime());
			}
		}); 
		intime_minute.setOnValueChangedListener(new MyNumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(MyNumberPicker picker, int oldVal, int newVal) {
				// The minute comes from the picker's current value, not from newVal, because
				// newVal is an index into displayedValues.
				InMinute = Integer.valueOf(intime_minute.getCurValue());
				tv_tomorrow.setText(JudgeTime());
			}
		});
		
		
		outtime_hours = (MyNumberPicker) findViewById(R.id.outtime_hour_picker); 
		outtime_hours.setMinValue(0); 
		outtime_hours.setMaxValue(23); 
		outtime_minute = (MyNumberPicker) findViewById(R.id.outtime_minute_picker); 
		outtime_minute.setMinValue(0);  
		outtime_minute.setMaxValue(7);
		outtime_minute.setDisplayedValues(displayedValues);
		outtime_hours.setOnScrollListener(new MyNumberPicker.OnScrollListener() {
			
			@Override
			public void onScrollStateChange(MyNumberPicker view, int scrollState) {
				if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE||scrollState == 4) {
					tv_time_end.setText(formatTime(OutHour, OutMinute));
					tv_tomorrow.setText(JudgeTime());
				}
			}
		});
		
		outtime_minute.setOnScrollListener(new MyNumberPicker.OnScrollListener() {
			
			@Override
			public void onScrollStateChange(MyNumberPicker view, int scrollState) {
				if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE||scrollState == 4) {
					tv_time_end.setText(formatTime(OutHour, OutMinute));
					tv_tomorrow.setText(JudgeTime());
				}
			}
		});
		
		outtime_hours.setOnValueChangedListener(new MyNumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(MyNumberPicker picker, int oldVal, int newVal) {
				
				OutHour = newVal;
				tv_tomorrow.setText(JudgeTime());
				
			}
		}); 
		outtime_minute.setOnValueChangedListener(new MyNumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(MyNumberPicker picker, int oldVal, int newVal) {
				OutMinute = Integer.valueOf(outtime_minute.getCurValue());
				tv_tomorrow.setText(JudgeTime());
				
			}
		});
		
	}
	
	/**
	 * Opens or closes the picker panel for the begin (true) or end (false) time, highlights that
	 * row and sets its wheels from the label. The OK button is visible only while a panel is open,
	 * and opening one panel always hides the other.
	 */
	private void InOrOutTime(boolean isIntime){
		int curHours , curMinutes ;
		if(isIntime){
		String[] split = tv_time_begin.getText().toString().split(":");
			Log.e("---Sleeping", "BEGIN_split: "+split[0]+":"+split[1]);
			curHours = Integer.valueOf(split[0]);
			curMinutes = Integer.valueOf(split[1]);
			// A second tap on the same row closes its panel.
			if(layout_intime.isShown()){
				sleeping_ok.setVisibility(View.GONE);
				layout_intime.setVisibility(View.GONE);
			}else{
				sleeping_ok.setVisibility(View.VISIBLE);
				layout_intime.setVisibility(View.VISIBLE);
				
			}
			layout_outtime.setVisibility(View.GONE);
			
			tv_begin.setTextColor(getResources().getColor(R.color.base_color));
			tv_time_begin.setTextColor(getResources().getColor(R.color.base_color));

			tv_time_end.setTextColor(getResources().getColor(R.color.black));
			tv_end.setTextColor(getResources().getColor(R.color.black));
			tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
		
			intime_hours.setValue(curHours);
			if(curMinutes==30){
				intime_minute.setValue(0);
			}else{
				intime_minute.setValue(1);
			}
			
		}else{
			
			String[] split = tv_time_end.getText().toString().split(":");
			Log.e("---Sleeping", "END_split: "+split[0]+":"+split[1]);
			curHours = Integer.valueOf(split[0]);
			curMinutes = Integer.valueOf(split[1]);
			
			layout_intime.setVisibility(View.GONE);
			if(layout_outtime.isShown()){
				
				sleeping_ok.setVisibility(View.GONE);
				layout_outtime.setVisibility(View.GONE);
			}else{
				sleeping_ok.setVisibility(View.VISIBLE);
				layout_outtime.setVisibility(View.VISIBLE);
				
			}
			
			
			tv_begin.setTextColor(getResources().getColor(R.color.black));
			tv_time_begin.setTextColor(getResources().getColor(R.color.black));

			tv_time_end.setTextColor(getResources().getColor(R.color.base_color));
			tv_end.setTextColor(getResources().getColor(R.color.base_color));
			tv_tomorrow.setTextColor(getResources().getColor(R.color.base_color));
			
			outtime_hours.setValue(curHours);
			if(curMinutes==30){
				outtime_minute.setValue(0);
			}else{
				outtime_minute.setValue(1);
			}
			
		}
	}
	
	
	/**
	 * Pads each part to two digits, for example (6, 0) gives "06:00", so the result splits back
	 * cleanly in JudgeTime.
	 */
	private String formatTime(int hour,int minute) { 
			 String t1 = ""; 
			 t1= hour < 10 ? "0" + hour : String.valueOf(hour); 
			 t1+=":"+(minute < 10 ? "0" + minute: String.valueOf(minute));
			 return t1; 
	 }
	
	// 位置选择
	private void selectPosition(int mode){		
		// Mode 2 shows the custom time block; the other modes make it INVISIBLE, so the block
		// keeps its space in the layout.
		selectMode=mode;
		if(mode==2){
			iv_default.setVisibility(View.GONE);
			iv_never.setVisibility(View.GONE);
			iv_custom.setVisibility(View.VISIBLE);
			// 显示自定义时间
			layout_custom.setVisibility(View.VISIBLE);
		}else if(mode==1){
			iv_default.setVisibility(View.GONE);
			iv_never.setVisibility(View.VISIBLE);
			iv_custom.setVisibility(View.GONE);
			// 隐藏自定义时间
			layout_custom.setVisibility(View.INVISIBLE);
		}else{
			// Any value other than 1 or 2 shows the default tick.
			iv_default.setVisibility(View.VISIBLE);
			iv_never.setVisibility(View.GONE);
			iv_custom.setVisibility(View.GONE);
			// 隐藏自定义时间
			layout_custom.setVisibility(View.INVISIBLE);
		}
		
	}
	
	// 显示是否退出界面的提示框
	private void showExistDilog() {
		// Negative button leaves the screen without saving; positive button runs SaveDate.
		final BaseDialog dialog = new BaseDialog(SleepingModeActivity.this);
		dialog.setTitle(R.string.prompt);
		dialog.setMessage(getString(R.string.sleeptime_change_save_or_exit));
		dialog.setNegativeButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveDate();
				dialog.dismiss();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs isChangeInfo, which finishes the activity, and the key is then still passed on
		// to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			isChangeInfo();
		}
		return super.onKeyDown(keyCode, event);
	}
	// 保存当前时间设置
	protected void SaveDate() {
		
		// Sends custom mode 2 using the label times with ":00" seconds added, after closing both
		// picker panels.
		String in_ts = tv_time_begin.getText().toString().trim();
		String out_ts = tv_time_end.getText().toString().trim();
		layout_intime.setVisibility(View.GONE);
		layout_outtime.setVisibility(View.GONE);
		
		String invalid = getString(R.string.invalid);
		// JudgeTime must run before getup_freq below, since it sets up_freq from the current
		// labels; an invalid span only shows a warning and sends nothing.
		String timeday = JudgeTime();
		if (invalid.equals(timeday)) {
			ToastUtil.show(SleepingModeActivity.this,getResources().getString(R.string.sleeptime_warn));
		}else{
			
			showProgressDialog(R.string.waiting, false);
			new SetSleepModeAsyncTask(SleepingModeActivity.this, currentID, 2,
					in_ts+":00", out_ts+":00", "180", getup_freq(), SleepingModeActivity.this).execute();
			
		}
		
	}

	// 计算睡眠时长和定位上传频率
	public String JudgeTime() {
		// Converts both labels to minutes since midnight and classifies the span, storing its
		// length in up_freq for getup_freq.
		String in_ts = tv_time_begin.getText().toString().trim();
		String out_ts = tv_time_end.getText().toString().trim();
		Integer in_h = Integer.valueOf(in_ts.split(":")[0]);
		Integer in_m = Integer.valueOf(in_ts.split(":")[1]);
		Integer out_h = Integer.valueOf(out_ts.split(":")[0]);
		Integer out_m = Integer.valueOf(out_ts.split(":")[1]);
		int In = in_h * 60 + in_m;
		int Out = out_h * 60 + out_m;
		// 入睡到起床的总时间
		int delta_T = Out - In;
		String returnValue = "";
		// Equal times are invalid. A span of 30 minutes or more is the same day. A negative span
		// wraps by 1440: 22:00 to 06:00 gives 360 - 1320 = -960, plus 1440 = 480 minutes, next
		// day.
		if ((delta_T) == 0) {
			setup_freq(delta_T);// 定位上传频率
			returnValue = getString(R.string.invalid);
		} else if (delta_T >= 30) {
			setup_freq(delta_T);
			returnValue = getString(R.string.today);
		} else if (delta_T < 0) {
			// 入睡到起床的总时间+一天
			delta_T += 24 * 60;
			setup_freq(delta_T);
			returnValue = getString(R.string.next_day);
		} else{
			// A span of 1 to 29 minutes is invalid and leaves up_freq unchanged.
			returnValue= getString(R.string.invalid);
		}

		return returnValue;
	}
		
	private void setup_freq(int i) {
		up_freq = i;
	}
		
	private String getup_freq() {
		// 取睡眠时长（秒）的一半，最少3600秒
		int time = (up_freq * 60) / 2;
		if (time<3600) {
			time = 3600;
		}
		return time + "";
	}
	
	/**
	 * Builds the string that initData parses, dropping the seconds from each time.
	 */
	private String getTimeFormat(int mode, String inTime, String outTime, String tk){
		String i,o;
		int day=2;
		
		// The day flag comes from the current labels, not from inTime and outTime; only a "today"
		// result gives 1, and every other result, including invalid, gives 2.
		String strDay = JudgeTime();
		if(strDay.equals(getString(R.string.today))){
			day=1;
		}
		
		String[] in = inTime.split(":");
		i=in[0]+":"+in[1];
		String[] out = outTime.split(":");
		o = out[0]+":"+out[1];
		
		// For example mode 0 with "22:00:00" and "06:00:00" and tk "180" gives
		// "0-22:00-2-06:00-180" when the labels span midnight.
		return mode+"-"+i+"-"+day+"-"+o+"-"+tk;
	}

	@Override
	public void onClick(View v) {
		// Picking custom only marks it and shows the time block; the request for mode 2 is sent
		// only after OK and then the confirm dialog.
		switch (v.getId()) {
		case R.id.sleeping_default:
			selectPosition(0);//默认
			ShowDialog(0);
			break;
			
		case R.id.sleeping_never:
			selectPosition(1);//永不打扰
			ShowDialog(1);
			break;
			
		case R.id.sleeping_custom:
			selectPosition(2);//自定义
			break;
			
		case R.id.sleeping_ok://保存自定义睡眠时间
			ShowDialog(2);
			break;
			
		case R.id.sleeping_begin:
			InOrOutTime(true);
			break;	
			
		case R.id.sleeping_end:
			InOrOutTime(false);
			break;
			
		case R.id.title_back:
			isChangeInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for confirmation before sending. Default mode sends fixed 22:00 to 06:00 with "180" and
	 * "14400", which matches what getup_freq gives for those times; never-disturb sends zero times
	 * and "0" values.
	 */
	private void ShowDialog(final int selectMode) {
		final BaseDialog baseDialog=new BaseDialog(SleepingModeActivity.this);
		baseDialog.setTitle(R.string.prompt);
		baseDialog.setMessage(getResources().getString(R.string.sleep_set_warn));
		baseDialog.setPositiveButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				if (selectMode==2) {
					SaveDate();
					
					
				}else if(selectMode==1){
					showProgressDialog(R.string.waiting, false);
					new SetSleepModeAsyncTask(SleepingModeActivity.this,
							currentID, selectMode, "00:00:00",
							"00:00:00", "0", "0",SleepingModeActivity.this).execute();
					
				}else if(selectMode==0){

					showProgressDialog(R.string.waiting, false);
					new SetSleepModeAsyncTask(SleepingModeActivity.this,
							currentID, selectMode, "22:00:00",
							"06:00:00", "180", "14400",SleepingModeActivity.this).execute();
				}
				
				baseDialog.dismiss();
			}
		});
		baseDialog.setNegativeButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling puts the tick and times back to the stored mode, so the screen does
				// not show a mode that was never sent.
				resetSleepMode();
				baseDialog.dismiss();
			}
		});
		
		
	}
	
	/**
	 * Restores the stored mode and closes both picker panels and the OK button.
	 */
	private void resetSleepMode(){
		whichMode();
		layout_intime.setVisibility(View.GONE);
		layout_outtime.setVisibility(View.GONE);
		sleeping_ok.setVisibility(View.GONE);
	}

	@Override
	public void onSetSleepModeSuccess(int mode,String inTime, String outTime, String tk) {
		
		ToastUtil.show(
				SleepingModeActivity.this,
				getResources().getString(
						R.string.sleeptime_set_suc));
		isSave=true;
		// Stores the new setting under the current device id in the format initData reads.
		String timeFormat = getTimeFormat(mode,inTime, outTime, tk);
		DemoApplication.getInstance().saveSleepTime(DemoApplication.getInstance().deviceId, timeFormat);
		
		// Reuses the waiting dialog with the uploading message, so it stays on screen until the
		// handler gets the upload result.
		showProgressDialog(R.string.uploading, false);
		
		Devices devices = getDevices();
		// The upload runs on the pool's single-thread executor and reports back through handler.
		EventHandlingPoolUtils.newInstance().executeSingleThreadExecutor(new UploadDeviceInfoRunn(SleepingModeActivity.this, devices, handler));
	}
	
	/**
	 * Looks up the stored DeviceInfo with one builder, then builds the upload object from its
	 * fields with the current user as admin.
	 */
	private Devices getDevices() {
		String devid = DemoApplication.getInstance().deviceId;
		DeviceInfo deviceInfo = new Devices.Builder(this).devId(devid)
				.build().queryDeviceInfo();
		
		return new Devices.Builder(this)
				.devId(devid).devName(deviceInfo.name)
				.simCode(deviceInfo.simCode).qrCode(deviceInfo.qrCode)
				.admin(DemoApplication.getInstance().curUser)
				.devGroup(deviceInfo.group)
				.hadHeadImgFile(deviceInfo.headImg).build();
	}

	@Override
	public void onSetSleepModeFail(int responeCode) {
		// Closes the waiting dialog and puts the screen back to the stored mode.
		dismissProgressDialog();
		resetSleepMode();
		ToastUtil.show(
				SleepingModeActivity.this,
				getResources().getString(
						R.string.sleeptime_set_fail));
		
	}

	@Override
	public void onResultNoMoney() {
		// Handled the same way as a failure: dialog closed, mode restored, failure toast.
		dismissProgressDialog();
		resetSleepMode();
		ToastUtil.show(
				SleepingModeActivity.this,
				getResources().getString(
						R.string.sleeptime_set_fail));
	}


	protected void showProgressDialog(int messageRes, boolean cancelable) {
		// Created lazily; later calls only change the cancel flag and the message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setMessage(getString(messageRes));
		// show() can throw when the activity is no longer running; that is only logged.
		try {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			Log.e("","activity no running");
		}
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Receives the upload result: what 1 closes the dialog and finishes the screen, what 2 closes
	 * the dialog and leaves the screen open.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 上传设备信息成功
				dismissProgressDialog();
				ToastUtil.show(SleepingModeActivity.this,R.string.uploaddeviceinfo_success);
				finish();
				break;
			case 2:
				dismissProgressDialog();
				ToastUtil.show(SleepingModeActivity.this,R.string.uploaddeviceinfo_fail);
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending upload messages so a late result does not toast or finish a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}
	
}
