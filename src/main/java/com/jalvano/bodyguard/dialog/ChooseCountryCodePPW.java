/*
 * Full-width dialog listing country names from R.array.country. Tapping an entry stores the code
 * at the same index of R.array.countryCode in DemoApplication.countryCode, reports it with a
 * leading "+" through the ResultCallBack, and dismisses. The two arrays are matched only by index,
 * so they must have the same length and order.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.intf.ResultCallBack;

public class ChooseCountryCodePPW extends Dialog {

	private ResultCallBack selectListener;
	private String[] countryCodes;
	private Activity activity;

	public ChooseCountryCodePPW(Activity context, View view,
			ResultCallBack listener) {
		super(context);
		selectListener = listener;
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView in this method, since window features cannot be requested
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		String[] list = activity.getResources()
				.getStringArray(R.array.country);
		countryCodes = activity.getResources().getStringArray(
				R.array.countryCode);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, list);

		View layout = activity.getLayoutInflater().inflate(
				R.layout.ppw_title_more, null);
		layout.setBackgroundResource(R.color.white);
		ListView mView = (ListView) layout.findViewById(R.id.listView1);
		mView.setAdapter(adapter);
		mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The stored code has no prefix while the callback gets one: a code stored as "1"
				// is reported as "+1".
				DemoApplication.getInstance().countryCode = countryCodes[position];
				selectListener.result("+"+countryCodes[position]);
				dismiss();
			}
		});

		setContentView(layout);
	}

	@Override
	public void show() {
		// The width is changed after super.show(), once the window exists; it becomes the display
		// width in pixels while the height stays as the window had it.
		super.show();
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// 设置宽度
		p.width = display.getWidth();
		getWindow().setAttributes(p); // 设置生效
	}
}
