/*
 * Keeps a two-page ViewPager and two radio buttons in sync in both directions: a button click
 * moves the pager, and a swipe checks the matching button. The starting page is chosen once in
 * onCreate. A receiver registered in onCreate and unregistered in onDestroy refreshes only the
 * pages whose views exist when the logs-update broadcast arrives.
 */
package com.jalvano.bodyguard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.fragment.LocLogsFragment;
import com.jalvano.bodyguard.fragment.MsgLogsFragment;
import com.jalvano.bodyguard.runnable.GetGpsLoc4TKTask;

/**
 * Notification centre of the current device: location logs (LocLogsFragment) and message logs
 * (MsgLogsFragment) as two pages, switched by the rb_remote_care / rb_message_center buttons.
 * The extra "type" = "show_message_log" opens the message page. Both lists reload from the
 * database when a new log is stored (GetGpsLoc4TKTask.ACTION_LOGS_UPDATE).
 */
public class LogsActivity extends BaseFragmentActivity implements View.OnClickListener {
	public static final String TYPE_SHOW_MESSAGE_LOG = "show_message_log";

	private final LocLogsFragment locLogsFragment = new LocLogsFragment();
	private final MsgLogsFragment msgLogsFragment = new MsgLogsFragment();
	private ViewPager viewPager;
	private RadioButton rbLoc;
	private RadioButton rbMsg;

	private BroadcastReceiver logsUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A page whose view is not built yet loads the database when it is.
			if (locLogsFragment.getView() != null) {
				locLogsFragment.updateList();
			}
			if (msgLogsFragment.getView() != null) {
				msgLogsFragment.updateList();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logs);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(R.string.logs);
		View titleBack = findViewById(R.id.title_back);
		titleBack.setVisibility(View.VISIBLE);
		// This activity handles clicks on the back button and both radio buttons, and onClick
		// tells them apart by id.
		titleBack.setOnClickListener(this);

		rbLoc = (RadioButton) findViewById(R.id.rb_remote_care);
		rbMsg = (RadioButton) findViewById(R.id.rb_message_center);
		rbLoc.setOnClickListener(this);
		rbMsg.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only for a position that has no fragment in
				// the fragment manager yet.
				return position == 0 ? locLogsFragment : msgLogsFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// After a swipe, page 0 checks rbLoc and any other page checks rbMsg.
			@Override
			public void onPageSelected(int position) {
				(position == 0 ? rbLoc : rbMsg).setChecked(true);
			}
		});

		// equals is called on the constant, so a missing extra yields null safely and opens page
		// 0, as does any other value.
		int page = TYPE_SHOW_MESSAGE_LOG.equals(getIntent().getStringExtra("type")) ? 1 : 0;
		// For page 0 the pager is already on that item and reports no page change, so the next
		// line checks the button explicitly.
		viewPager.setCurrentItem(page);
		(page == 0 ? rbLoc : rbMsg).setChecked(true);

		IntentFilter filter = new IntentFilter(GetGpsLoc4TKTask.ACTION_LOGS_UPDATE);
		// The export flag exists from Android 13. RECEIVER_NOT_EXPORTED limits the receiver to
		// broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(logsUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(logsUpdateReceiver, filter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.rb_remote_care:
			// Moving the pager fires onPageSelected, which re-checks the button that was just
			// clicked.
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_message_center:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate, so each activity instance registers and
		// unregisters the receiver once.
		unregisterReceiver(logsUpdateReceiver);
	}
}
