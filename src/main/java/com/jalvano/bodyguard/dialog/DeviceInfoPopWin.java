/*
 * Drop-down popup menu for a device offering details and unbind-or-unfollow, with shutdown placed
 * first when not in unfollow mode. Each showPopWin call builds a new MoreSetAdapter and
 * PopupWindow and picks one of two item-click listeners by the mode fixed in the constructor. That
 * listener maps the tapped position to a DeviceInfoPopWinItemClickListener callback without
 * closing the popup. dismiss() and itemMonitoringClick act on the most recent popup and adapter,
 * and do nothing before the first showPopWin.
 */
package com.jalvano.bodyguard.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.MoreSetAdapter;
import com.jalvano.bodyguard.intf.DeviceInfoPopWinItemClickListener;

import java.util.ArrayList;

public class DeviceInfoPopWin {
	/**
	 * Positions must match the order showPopWin builds the list: shutdown 0, details 1, unbind 2.
	 * Unfollow mode omits shutdown, so details moves to 0 and unfollow to 1; reordering the list
	 * means changing these constants.
	 */
	private static final int ITEM_UNBINDLISTENER_SHUTDOWN = 0;
	private static final int ITEM_UNBINDLISTENER_DETAILS = 1;
	private static final int ITEM_UNBINDLISTENER_UNBIND = 2;
	private static final int ITEM_UNFOLLOWLISTENER_DETAILS = 0;
	private static final int ITEM_UNFOLLOWLISTENER_UNFOLLOW = 1;
	/**
	 * Chosen once in the constructor and used as the label of the last item.
	 */
	private String unbindOrUnfollow;// 解绑还是取消关注adapter显示内容
	private Context context;
	private PopupWindow pop;
	private MoreSetAdapter moreSetAdapter;
	private DeviceInfoPopWinItemClickListener listener;
	private boolean isUnfollow;
	public DeviceInfoPopWin(Context context, boolean isUnfollow) {
		this.context = context;
		this.isUnfollow = isUnfollow;
		if (isUnfollow) {
			unbindOrUnfollow = context.getString(R.string.unfollow);
		} else {
			unbindOrUnfollow = context.getString(R.string.unbind);
		}
	}

	public void showPopWin(View showView) {
		moreSetAdapter = new MoreSetAdapter(context);
		ArrayList<MoreSetAdapter.MoreSetBean> list = new ArrayList<MoreSetAdapter.MoreSetBean>();
		// This conditional item is why the two modes use different position constants.
		if (!isUnfollow) {
			list.add(new MoreSetAdapter.MoreSetBean(context
					.getString(R.string.shutdown),
					MoreSetAdapter.TYPE_NO_SWITCH));
		}
		list.add(new MoreSetAdapter.MoreSetBean(context
				.getString(R.string.details), MoreSetAdapter.TYPE_NO_SWITCH));
		list.add(new MoreSetAdapter.MoreSetBean(unbindOrUnfollow,
				MoreSetAdapter.TYPE_NO_SWITCH));
		moreSetAdapter.setData(list);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.ppw_title_more, null);
		ListView mView = (ListView) layout.findViewById(R.id.listView1);
		mView.setAdapter(moreSetAdapter);
		if(isUnfollow){
			mView.setOnItemClickListener(unfollowListener);
		}else{
			mView.setOnItemClickListener(unbindListener);
		}
		// Wrap-content size lets the popup take the width and height of its list.
		pop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events such as back; the non-null background together
		// with outside-touchable lets a touch outside close it.
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// Anchored below showView, with no horizontal offset and 2 pixels down.
		pop.showAsDropDown(showView, 0, 2);
	}

	/**
	 * May be set before or after showPopWin, because the item listeners read this field at click
	 * time; with it null, taps do nothing.
	 */
	public void setOnDeviceInfoPopWinItemClickListener(
			DeviceInfoPopWinItemClickListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		if (pop != null) {
			pop.dismiss();
		}
	}

	/**
	 * Forwards to the adapter built by the latest showPopWin; before that it has no effect.
	 */
	public void itemMonitoringClick(int position, boolean isSend) {
		if (moreSetAdapter != null) {
			moreSetAdapter.itemClick(position, isSend);
		}
	}

	private AdapterView.OnItemClickListener unbindListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Log.wtf("unbindListener", "arg2:" + arg2);
			// arg2 is the tapped position; any position without a case is ignored.
			switch (arg2) {
			case ITEM_UNBINDLISTENER_SHUTDOWN:
				if (listener != null) {
					listener.onShutdownDev();
				}
				break;
			case ITEM_UNBINDLISTENER_DETAILS:
				if (listener != null) {
					listener.onDeviceDetails();
				}
				break;
			case ITEM_UNBINDLISTENER_UNBIND:
				if (listener != null) {
					listener.onUnbindOrUnfollow();
				}
				break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener unfollowListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Log.wtf("unfollowListener", "arg2:" + arg2);
			// Same mapping as unbindListener, shifted down by one because shutdown is absent.
			switch (arg2) {
			case ITEM_UNFOLLOWLISTENER_DETAILS:
				if (listener != null) {
					listener.onDeviceDetails();
				}
				break;
			case ITEM_UNFOLLOWLISTENER_UNFOLLOW:
				if (listener != null) {
					listener.onUnbindOrUnfollow();
				}
				break;
			}
		}
	};

}
