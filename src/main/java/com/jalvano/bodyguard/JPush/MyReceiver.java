/*
 * Receives JPush broadcasts, logs every intent with all its extras, and then branches on the
 * action string. Only custom messages do real work: their extra payload is passed to a new
 * ProcessPushContent built on the receiving context, which applies it through updateContent.
 * Registration, notification-received, notification-opened, rich-push and connection events are
 * only logged, and any other action ends in an "unhandled" log line.
 */
package com.jalvano.bodyguard.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvano.bodyguard.gcm.ProcessPushContent;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Each test calls equals on the literal, so a null action matches no branch and falls
        // through to the final else.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String msg = bundle.getString("cn.jpush.android.EXTRA");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息vvvv: " + msg);
            // A fresh ProcessPushContent is made for each message, so nothing carries over between
            // pushes through this receiver.
            ProcessPushContent processPushContent = new ProcessPushContent(context);
            processPushContent.updateContent(msg);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        	
        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        	// Reads from the intent with false as the default, so a connection broadcast without
        	// the extra is logged as disconnected.
        	boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        	Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
        	Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The two known non-string keys are read with their own typed getters so that their real
        // int and boolean values appear in the log; every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
            	sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
            	sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
        }
        return sb.toString();
    }

}
