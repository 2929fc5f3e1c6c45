/*
 * Renders a chat-style message history from a shared list and lets each row be deleted or resent.
 * getView builds a row for each message without a url, adding a day header and a resend icon when
 * feedback reads as failed. A long press on the text deletes the stored record and the list entry.
 * The resend icon calls reSend, which passes the row's text to sendMessage. sendMessage sends it
 * by SMS or through the CSS task, depending on the application-wide isSendBySms flag.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.BabyInteraction;
import com.jalvano.bodyguard.bean.Bean_InteractiveMesage;
import com.jalvano.bodyguard.task.SendSMSByCssAsync;
import com.jalvano.bodyguard.utils.ConvertUtil;
import com.jalvano.bodyguard.utils.PidJudgeUtils;

import java.util.ArrayList;

/**
 * 处理收到的短信及发出去的短信,显示在界面
 */
public class BabyInteractionAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<Bean_InteractiveMesage> message;
	private String currentSimCode;
	private Handler mHandler;

	public BabyInteractionAdapter(Activity activity, ArrayList<Bean_InteractiveMesage> message,Handler mHandler) {
		this.activity = activity;
		this.message = message;
		// Read once here, so a later change to the application's curSimNum does not reach this
		// adapter.
		currentSimCode = DemoApplication.getInstance().curSimNum;
		this.mHandler = mHandler;
		Log.e("currentSimCode", "" + currentSimCode);
	}


	@Override
	public int getCount() {
		return message.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not selectable as list items; the resend and long-press handlers sit on child
		// views instead.
		return false;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row with a url stays an empty view, as a list row must be a view.
		View view = new View(activity);
		final int tempPosition = position;
		//有url的代表报警信息,不显示
			if (message.get(tempPosition).getUrl() == null) {
				view = activity.getLayoutInflater().inflate(R.layout.item_right_new_interactive_baby, null);
				
				String day=ConvertUtil.convertToDate(message.get(position).getNativeTime());
				TextView tv_day=(TextView)view.findViewById(R.id.textView4);

				// The first row always shows its date. A later row shows it only when the previous
				// row's date differs. Example: rows dated A, A, B show headers on rows 0 and 2.
				if(position==0)
				{
					tv_day.setText(day);
					tv_day.setVisibility(View.VISIBLE);

				}else if(position<message.size())  {

					String day2=ConvertUtil.convertToDate(message.get(position-1).getNativeTime());

					if(!day2.equals(day)){
						tv_day.setVisibility(View.VISIBLE);
						tv_day.setText(day);
					}
				}
				TextView time = (TextView) view.findViewById(R.id.textView2);
				TextView message1 = (TextView) view.findViewById(R.id.textView1);
				TextView feedback = (TextView) view.findViewById(R.id.textView3);
				ImageView mResend = (ImageView) view.findViewById(R.id.resend);
				mResend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reSend(tempPosition);
					}
				});
				// Falls back to readFromDatabaseStr when message is null; reSend chooses the text
				// the same way.
				if (message.get(tempPosition).message == null) {
					message1.setText(message.get(tempPosition).readFromDatabaseStr);
				} else {
					message1.setText(message.get(tempPosition).message);
				}
				time.setText(ConvertUtil.convertToTime(message.get(position).nativeTime));
				feedback.setText(message.get(position).feedback);
				// The resend icon appears only when feedback equals the localized send_failed text
				// exactly.
				if(activity.getResources().getString(R.string.send_failed).equals(message.get(position).feedback)) {
					mResend.setVisibility(View.VISIBLE);
				}

				deleteMsg(message1, position, message.get(position).nativeTime);
			}
		return view;
	}


	/**
	 * Long press on the message text opens a confirmation dialog. OK deletes the stored record
	 * matching this nativeTime and the current deviceId, then removes the row. The position is the
	 * one captured when the row was bound.
	 */
	private void deleteMsg(View view, final int position, final long time) {

		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder msgDia = new AlertDialog.Builder(activity);
				msgDia.setTitle(R.string.prompt);
				msgDia.setMessage(activity.getString(R.string.deleteRecord));
				msgDia.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						deleteFromDatabase(time);
						// This is the list passed into the constructor, so its owner sees the
						// removal too.
						message.remove(position);
						notifyDataSetChanged();
					}
				});
				msgDia.setNegativeButton(R.string.cancel, null);
				msgDia.create().show();
				return true;
			}
		});
	}

	private void deleteFromDatabase(long dateTime) {
		BabyInteraction data=new BabyInteraction(activity);
		String whereClause="nativeTime=? and did=?";
		String [] whereArgs={String.valueOf(dateTime), DemoApplication.getInstance().deviceId};
		data.delete(whereClause,whereArgs );
	}
	/**
	 * 重新发送
	 * @param position 位置
	 */
	private void reSend(final int position) {

			if (message.get(position).message == null) {
				sendMessage(message.get(position).readFromDatabaseStr.toString(), true, position);
			} else {
				sendMessage(message.get(position).message.toString(), true, position);
			}
	}
	

	/**
	 * isSendBySms chooses between the SMS path to currentSimCode and a SendSMSByCssAsync task that
	 * carries deviceId and mHandler. For SMS, the bundle's msg has newlines turned into spaces
	 * while the plain argument is passed unchanged; the CSS task gets only the converted text.
	 */
	public void sendMessage(String msg,boolean isReSend,int pos) {
		if (DemoApplication.getInstance().isSendBySms)//短信
		{
				Bundle bundle = new Bundle();
				bundle.putString("tag", "newinteractive");
				bundle.putBoolean("resend", isReSend);
				bundle.putString("msg", msg.replaceAll("\n", " "));
				bundle.putInt("pos", pos);
				PidJudgeUtils.sendSMSToWatch(activity, currentSimCode, msg, bundle);
		} else {//css
			new SendSMSByCssAsync(activity, DemoApplication.getInstance().deviceId,isReSend,msg.replaceAll("\n", " "),pos,mHandler).execute();
		}
	}

}
