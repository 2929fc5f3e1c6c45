/*
 * Turns push payloads from FCM maps, GCM bundles or JSON strings into notifications, broadcasts,
 * stored log entries and location lookups. Each of the three entry methods reads the same fields
 * (title, description, id, f, cb), splits cb into status, operation and token, and hands them to
 * showNotify. Any exception on the way shows a plain notification holding the raw payload.
 * showNotify acts only when a user is logged in, then picks one branch by substring or exact
 * matches on the payload, cb and operation. Every visible notification goes through
 * initNotification, which reads the current user's sound and vibration settings and picks the
 * channel that matches them.
 */
package com.jalvano.bodyguard.gcm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.PushCenterActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.BabyInteraction;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.runnable.GetGpsLoc4TKTask;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.VoiceUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses push payloads and shows the matching notifications.
 */
@SuppressLint("NewApi")
public class ProcessPushContent {
    /**
     * Broadcast actions sent from showNotify and doSelect, so that open screens can refresh for
     * the device named in the devId extra.
     */
    public static final String ACTION_RECORD = "com.jalvano.bodyguard.record";
    public static final String ACTION_RECORD_LOC = "com.jalvano.bodyguard.record_loc";
    public static final String ACTION_CANCEL_SOS_LOC = "com.jalvano.bodyguard.cancel_sos_loc";
    public static final String ACTION_CMD_REPORT = "com.jalvano.bodyguard.cmd_report";
    public static final String ACTION_SOS_RECORD = "com.jalvano.bodyguard.sos_record";
    public static final String ACTION_NORMAL_LOC = "com.jalvano.bodyguard.normal_loc";
    public static final String ACTION_NEW_SIM_LOC = "com.jalvano.bodyguard.new_sim_loc";
    /**
     * Unlike the other actions, this one has no package prefix; it is sent with no extras when cb
     * contains "bind".
     */
    public static final String ACTION_BIND_SUCCESS = "BIND_SUCCESS";

    /**
     * Extra keys put on both the broadcasts and the intents the notifications open; type names the
     * push branch, such as "seczone" or "sos_loc".
     */
    public static final String EXTRA_KEY_DEVID = "devId";
    public static final String EXTRA_KEY_TYPE = "type";

    /**
     * Each NOTIFY_ID is used twice. As the notification ID, a new push of the same kind replaces
     * the one already shown. Added to the device ID's hashCode, it forms the PendingIntent request
     * code, so each device keeps its own tap target. For device "a" (hashCode 97), a location push
     * uses request code 119 and notification ID 22.
     */
    private static final int NOTIFY_ID_LOC = 22;
    private static final int NOTIFY_ID_RECORD = 23;
    private static final int NOTIFY_ID_SOS_LOC = 24;
    private static final int NOTIFY_ID_CANCEL_SOS = 25;
    private static final int NOTIFY_ID_HELLO_RECORD = 26;
    private static final int NOTIFY_ID_NEW_SIM_LOC = 27;
    private static final int NOTIFY_ID_FOLLOW_CODE = 28;
    /**
     * Public, and used by all three entry methods for the fallback notification that shows the
     * unparsed payload.
     */
    public static final int NOTIFY_ID_PUSH_PARSE_FAIL = 20;
    private static final int NOTIFY_ID_ZONE_LOG = 21;    //Safe Zone
    /**
     * Used for strings, preferences, system services and broadcasts throughout; set once in the
     * constructor.
     */
    private Context context;

    public ProcessPushContent(Context context) {
        this.context = context;
    }

    /**
     * FCM Push Data
     */
    public void updateContentFromFcm(Map<String, String> extras) {
        // A null or empty map is only logged.
        if (extras != null && !extras.isEmpty()) {
            // The key checks below search the text of the whole map, so a key name that appears
            // anywhere in that text (inside another key or a value) also leads to a lookup;
            // Map.get returns null for a key that is absent.
            String content = extras.toString();
            Log.e("", "updateContent:" + content);
            String title = "";
            String des = "";
            String id = "";
            String f = "";
            String cb = "";
            String status = "";
            String operation = "";
            String tk = "";
            try {
                if (content.contains("title"))
                    title = extras.get("title");
                if (content.contains("description"))
                    des = extras.get("description");
                if (content.contains("id"))
                    id = extras.get("id");
                if (content.contains("f"))
                    f = extras.get("f");
                if (content.contains("cb"))
                    cb = extras.get("cb");

                // Example: cb "0:hello_record:T1" gives status "0", operation "hello_record" and
                // token "T1". A cb with fewer than three parts makes the index step throw, and the
                // catch then shows the fallback notification.
                if (!"".equals(cb)) {
                    // cb is "status:operation:token"
                    String[] cdarray = cb.split(":");
                    status = cdarray[0];
                    operation = cdarray[1];
                    tk = cdarray[2];
                }
                Log.e("push", "title:" + title + " des:" + des + " id:" + id + " cb:" + cb + " f:" + f);
                // The raw content is passed on because showNotify also matches some push kinds
                // against the payload text rather than the parsed fields.
                showNotify(content, cb, tk, des, id, status, operation);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback carries an Intent with no target and uses the parse-fail ID as both
                // request code and notification ID, so each failure replaces the previous one.
                initNotification(context, "BodyGuard", content, new Intent(), NOTIFY_ID_PUSH_PARSE_FAIL, NOTIFY_ID_PUSH_PARSE_FAIL);
            }
        } else {
            Log.e("", "Map extras=null");
        }
    }

    /**
     * GCM Push Data
     */
    public void updateContentFromGcm(Bundle extras) {
        // Same steps as updateContentFromFcm, reading from a Bundle; Bundle.toString supplies the
        // text that the key checks search.
        if (extras != null && !extras.isEmpty()) {
            String content = extras.toString();
            Log.e("", "updateContent:" + content);
            String title = "";
            String des = "";
            String id = "";
            String f = "";
            String cb = "";
            String status = "";
            String operation = "";
            String tk = "";
            try {
                if (content.contains("title"))
                    title = extras.getString("title");
                if (content.contains("description"))
                    des = extras.getString("description");
                if (content.contains("id"))
                    id = extras.getString("id");
                if (content.contains("f"))
                    f = extras.getString("f");
                if (content.contains("cb"))
                    cb = extras.getString("cb");

                if (!"".equals(cb)) {
                    // cb is "status:operation:token"
                    String[] cdarray = cb.split(":");
                    status = cdarray[0];
                    operation = cdarray[1];
                    tk = cdarray[2];
                }
                Log.e("push", "title:" + title + " des:" + des + " id:" + id + " cb:" + cb + " f:" + f);
                showNotify(content, cb, tk, des, id, status, operation);
            } catch (Exception e) {
                e.printStackTrace();
                initNotification(context, "BodyGuard", content, new Intent(), NOTIFY_ID_PUSH_PARSE_FAIL, NOTIFY_ID_PUSH_PARSE_FAIL);
            }
        } else {
            Log.e("", "Bundle extras=null");
        }
    }

    /**
     * JSON Message Push
     */
    public void updateContent(String message) {
        Log.e("", "updateContent:" + message);
        // A null or empty message does nothing beyond the log line above.
        if (message != null && !message.isEmpty()) {
            String status = "";
            String operation = "";
            String tk = "";
            try {
                JSONObject jsonObject = new JSONObject(message);
                // optString with a "" default leaves absent keys empty, so cb is split only when
                // the key is present with a value; text that is not a JSON object makes the
                // constructor throw into the fallback.
                String title = jsonObject.optString("title", "");
                String des = jsonObject.optString("description", "");
                String id = jsonObject.optString("id", "");
                String cb = jsonObject.optString("cb", "");
                String f = jsonObject.optString("f", "");
                if (!"".equals(cb)) {
                    // cb is "status:operation:token"
                    String[] cdarray = cb.split(":");
                    status = cdarray[0];
                    operation = cdarray[1];
                    tk = cdarray[2];
                }
                Log.e("push", "title:" + title + " des:" + des + " id:" + id + " cb:" + cb + " f:" + f);
                // The raw JSON text takes the place of the map text for the substring matches in
                // showNotify.
                showNotify(message, cb, tk, des, id, status, operation);
            } catch (Exception e) {
                e.printStackTrace();
                initNotification(context, "BodyGuard", message, new Intent(), NOTIFY_ID_PUSH_PARSE_FAIL, NOTIFY_ID_PUSH_PARSE_FAIL);
            }
        }
    }


    private void showNotify(String content, String cb, String tk, String des, String id, String status, String operation) {

        // Pushes received while logged out are dropped without any notification or broadcast.
        boolean isLogin = SharepreUtils.getInstance(context).getIsLogin();

        if (isLogin) {
            // Makes sure the CSS API client exists before any branch below starts a
            // GetGpsLoc4TKTask.
            boolean isCssApiNull = HttpUtils.newInstance(context).isCSSApiIsNull();
            if (isCssApiNull)
                HttpUtils.newInstance(context).newCSSApi();

            // The branch is chosen by a substring of the raw payload, but the title comes from an
            // exact match on operation; an operation without a title of its own (attend_loc) is told
            // under the app's name.
            if (content.contains("low_bat") || content.contains("unk_zone_move")
                    || content.contains("unk_zone_stay") || content.contains("arrive") || content.contains("leave") || content.contains("attend_loc")) {
                // app_name stays the title when a substring matched but operation is none of the
                // five names below; the log entry is then left without a title.
                int pMsgTitle = R.string.app_name;
                LogsInfo logsInfo = new LogsInfo();
                if (operation.equals("arrive")) {
                    pMsgTitle = R.string.arrive;
                    logsInfo.setTitle(context.getString(R.string.arrive));
                } else if (operation.equals("low_bat")) {
                    pMsgTitle = R.string.low_bat;
                    logsInfo.setTitle(context.getString(R.string.low_bat));
                } else if (operation.equals("unk_zone_stay")) {
                    pMsgTitle = R.string.unk_zone_stay;
                    logsInfo.setTitle(context.getString(R.string.unk_zone_stay));
                } else if (operation.equals("unk_zone_move")) {
                    pMsgTitle = R.string.unk_zone_move;
                    logsInfo.setTitle(context.getString(R.string.unk_zone_move));
                } else if (operation.equals("leave")) {
                    pMsgTitle = R.string.leave_zone;
                    logsInfo.setTitle(context.getString(R.string.leave_zone));
                }

                // The log entry, the token, the tap intent and the zone notify ID all go to
                // GetGpsLoc4TKTask after the notification is shown.
                logsInfo.setType("msg");
                logsInfo.setMessage(des);
                logsInfo.setDevid(id);
                logsInfo.setToken(tk);
                Intent intent = new Intent(context.getApplicationContext(), PushCenterActivity.class);
                intent.putExtra(EXTRA_KEY_DEVID, id);
                intent.putExtra(EXTRA_KEY_TYPE, "seczone");
                initNotification(context,
                        context.getString(pMsgTitle),
                        des, intent, id.hashCode() + NOTIFY_ID_ZONE_LOG,
                        NOTIFY_ID_ZONE_LOG);

                new GetGpsLoc4TKTask(context, id, tk, logsInfo, NOTIFY_ID_ZONE_LOG, intent, null).execute();
            } else {
                String title = "";
                // The branches are tested in order and only the first match runs, so the order
                // settles overlaps: for example, "record_loc" in cb is taken before the exact
                // "record" operation check.
                if (cb.contains("follow_code")) {
                    title = context.getString(R.string.follow_code);
                    // A follow code is stored only once for each device and description pair, so a
                    // repeated push still notifies but adds no second log row.
                    boolean isFollowCodeExists = new LogsDaoImpl(context).isFollowCodeExists(id, des);
                    if (!isFollowCodeExists) {
                        LogsInfo logsInfo = new LogsInfo();
                        logsInfo.setTitle(title);
                        logsInfo.setType("msg");
                        logsInfo.setMessage(des);
                        logsInfo.setDevid(id);
                        // The timestamp is stored as seconds since the epoch, in text form.
                        logsInfo.setDatetime(System.currentTimeMillis() / 1000 + "");
                        new LogsDaoImpl(context).insert(logsInfo);
                    }

                    Intent intent;
                    // In the foreground, a broadcast tells open screens to reload logs and the
                    // notification gets an Intent with no target. In the background, a tap opens
                    // PushCenterActivity on the follow_code view.
                    if (isRunningForeground(context)) {
                        context.sendBroadcast(new Intent("com.jalvano.bodyguard.update_logs"));
                        intent = new Intent();
                    } else {
                        intent = new Intent(context, PushCenterActivity.class);
                        intent.putExtra(EXTRA_KEY_DEVID, id);
                        intent.putExtra(EXTRA_KEY_TYPE, "follow_code");
                    }
                    initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_FOLLOW_CODE, NOTIFY_ID_FOLLOW_CODE);

                } else if (cb.contains("normal_loc") || (cb.contains("auto_loc"))) {
                    title = context.getString(R.string.location);
                    // The broadcast goes first so a screen already showing this device can
                    // refresh; the variable is then reused for the tap target that is also handed
                    // to the task.
                    Intent intent = new Intent(ACTION_NORMAL_LOC);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    context.sendBroadcast(intent);

                    intent = new Intent(context, PushCenterActivity.class);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    intent.putExtra(EXTRA_KEY_TYPE, "normal_loc");
                    initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_LOC, NOTIFY_ID_LOC);

                    LogsInfo logsInfo = new LogsInfo();
                    logsInfo.setTitle(context.getString(R.string.track));
                    logsInfo.setType("loc");
                    logsInfo.setMessage(des);
                    logsInfo.setDevid(id);
                    logsInfo.setToken(tk);
                    new GetGpsLoc4TKTask(context, id, tk, logsInfo, NOTIFY_ID_LOC, intent, null).execute();

                } else if (cb.contains("record_loc")) {
                    title = context.getString(R.string.audio_info);
                    Intent intent = new Intent(ACTION_RECORD_LOC);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    context.sendBroadcast(intent);
                    // For record_loc, the notification and the task get an Intent with no target,
                    // so tapping opens no screen.
                    intent = new Intent();
                    initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_LOC, NOTIFY_ID_LOC);

                    LogsInfo logsInfo = new LogsInfo();
                    logsInfo.setTitle(title);
                    logsInfo.setType("loc");
                    logsInfo.setMessage(des);
                    logsInfo.setDevid(id);
                    logsInfo.setToken(tk);
                    new GetGpsLoc4TKTask(context, id, tk, logsInfo, NOTIFY_ID_LOC, intent, null).execute();

                } else if (operation.equals("record")) {
                    title = context.getString(R.string.audio_info);
                    Intent intent = new Intent(ACTION_RECORD);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    context.sendBroadcast(intent);
                    intent = new Intent();
                    initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_RECORD, NOTIFY_ID_RECORD);
                } else if (operation.equals("sos_loc")) {
                    title = context.getString(R.string.sos);
                    Intent intent = new Intent(ACTION_SOS_RECORD);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    context.sendBroadcast(intent);
                    intent = new Intent(context.getApplicationContext(), PushCenterActivity.class);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    intent.putExtra(EXTRA_KEY_TYPE, "sos_loc");
                    initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_SOS_LOC, NOTIFY_ID_SOS_LOC);

                    LogsInfo logsInfo = new LogsInfo();
                    logsInfo.setTitle(title);
                    logsInfo.setType("loc");
                    logsInfo.setMessage(des);
                    logsInfo.setDevid(id);
                    logsInfo.setToken(tk);
                    new GetGpsLoc4TKTask(context, id, tk, logsInfo, NOTIFY_ID_SOS_LOC, intent, null).execute();

                } else if (content.contains("cancel_sos_loc")) {
                    title = context.getString(R.string.cancel_sos);
                    Intent intent = new Intent(ACTION_CANCEL_SOS_LOC);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    context.sendBroadcast(intent);
                    intent = new Intent(context, PushCenterActivity.class);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    intent.putExtra(EXTRA_KEY_TYPE, "cancel_sos_loc");
                    initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_CANCEL_SOS, NOTIFY_ID_CANCEL_SOS);

                } else if (cb.contains("bind")) {
                    // Bind pushes show no notification; they only send the broadcast below.
                    Log.e("", ACTION_BIND_SUCCESS);
                    // Tell listeners that the device was bound successfully
                    context.sendBroadcast(new Intent(ACTION_BIND_SUCCESS));
                } else if (operation.equals("hello_record")) {

                    // Only status "0" produces a notification, which opens ChooseBGActivity;
                    // status "1" and any other value do nothing.
                    if (status.equals("0")) {
                        Log.e("当前status", status);
                        title = context.getString(R.string.record);
                        Intent intent = new Intent(context.getApplicationContext(), ChooseBGActivity.class);
                        intent.putExtra(EXTRA_KEY_DEVID, id);
                        intent.putExtra(EXTRA_KEY_TYPE, "hello_record");
                        initNotification(context, title, des, intent, id.hashCode() + NOTIFY_ID_HELLO_RECORD, NOTIFY_ID_HELLO_RECORD);
                    } else if (status.equals("1")) {
                    }
                } else if (content.contains("cmd_report")) {
                    // cmd_report pushes update the stored interaction feedback instead of showing
                    // a notification.
                    doSelect(tk, status, context, id);

                } else if (content.contains("new_sim_loc")) {
                    // new_sim_loc sends a broadcast and a notification that opens
                    // PushCenterActivity, with no log entry or location task.
                    title = context.getString(R.string.new_sim);
                    Intent intent = new Intent(ACTION_NEW_SIM_LOC);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    context.sendBroadcast(intent);

                    intent = new Intent(context, PushCenterActivity.class);
                    intent.putExtra(EXTRA_KEY_DEVID, id);
                    intent.putExtra(EXTRA_KEY_TYPE, "new_sim_loc");
                    initNotification(context,
                            title,
                            des, intent, id.hashCode() + NOTIFY_ID_NEW_SIM_LOC,
                            NOTIFY_ID_NEW_SIM_LOC);
                }
            }
        }
    }


    /**
     * Finds the interaction row for this device and token, and records the delivery state that the
     * push reports.
     */
    private void doSelect(String tk, String status, Context context, String id) {
        BabyInteraction babyInteraction = new BabyInteraction(context);
        // Single quotes are doubled so the values stay inside the SQL string literals: id "a'b"
        // becomes 'a''b'.
        String mSql = "select * from table_interaction where did='" + id.replace("'", "''")
                + "' and token='" + tk.replace("'", "''") + "'";
        Cursor cursor = BabyInteraction.selectWithQuery(context, mSql);
        // moveToFirst() returns false when no record matches
        if (cursor.moveToFirst()) {
            String dbFeedBack = cursor.getString(cursor.getColumnIndex("feedback"));
            // Once the feedback reads had_read, later reports for the same token are ignored, so a
            // later "sent" report cannot overwrite "read".
            if (context.getString(R.string.had_read).equals(dbFeedBack)) {
                cursor.close();
                return;
            }

            // Status "0" becomes the had_read text and "1" becomes send_success; any other status
            // is stored as received.
            if ("0".equals(status))
                status = context.getString((R.string.had_read));
            else if ("1".equals(status))
                status = context.getString((R.string.send_success));

            babyInteraction.setFeedback(status);
            // The update passes id and tk as bound arguments, so they need no quote doubling.
            babyInteraction.update("did=? and token=?", new String[]{id, tk});

            if (isRunningForeground(context)) {
                // The broadcast is sent only while the app is in the foreground and the currently
                // selected device is this one, so only the matching screen reacts.
                if (DemoApplication.getInstance().deviceId.equals(id)) {
                    Intent intent = new Intent(ProcessPushContent.ACTION_CMD_REPORT);
                    intent.putExtra("tk", tk);
                    intent.putExtra("feedback", status);
                    context.sendBroadcast(intent);
                }
            }
        }
        // Also reached when no row matches; the early return above closes the cursor itself.
        cursor.close();
    }

    /**
     * True only when this app's process is listed with IMPORTANCE_FOREGROUND; a visible process or
     * one running a service counts as background.
     */
    public static boolean isRunningForeground(Context context) {
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get running processes
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        // loop all processes
        for (ActivityManager.RunningAppProcessInfo appInfo : appList) {
            if (appInfo.processName.equals(context.getPackageName())) {
                if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i("前台", appInfo.processName);
                    isForeground = true;
                } else {
                    Log.i("后台", appInfo.processName);
                }
                // The loop stops at the first process whose name equals the package name.
                break;
            }
        }
        return isForeground;
    }

    /**
     * Plays VoiceUtil's sound when the current user's voice setting is on.
     */
    private void vibrateOrVoice(Context context) {
        String username = SharepreUtils.getInstance(context).getUserName();
        SharepreUtils.getInstance(context).getUserVibrate(username);
        boolean isVoice = SharepreUtils.getInstance(context).getUserVoice(username);
        if (isVoice)
            VoiceUtil.voice(context);
    }

    /**
     * intentID is the PendingIntent request code and notifyID the notification ID; callers form
     * both from the NOTIFY_ID constants.
     */
    private void initNotification(Context context, String title, String dec, Intent intent, int intentID, int notifyID) {
        Log.e("yyyy", "initNotification");
        String username = SharepreUtils.getInstance(context).getUserName();
        boolean isVibrate = SharepreUtils.getInstance(context).getUserVibrate(username);
        boolean isVoice = SharepreUtils.getInstance(context).getUserVoice(username);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One channel for each choice of sound and vibration: Android keeps a channel's sound and
        // vibration as they were at its creation, so a changed setting needs another channel.
        String CHANNEL_ID = "1" + (isVoice ? "s" : "") + (isVibrate ? "v" : "");
        // The pattern waits 100 ms, vibrates 200 ms, pauses 100 ms, then vibrates 200 ms.
        long[] pattern = {100, 200, 100, 200};

        // Channels exist only from Android 8.0; creating a channel ID that already exists keeps
        // the sound and vibration it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0
            CharSequence name = "Linktop_Notification";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(dec);
            mChannel.enableLights(true);
            if (isVoice)
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            else
                mChannel.setSound(null, null);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(isVibrate);
            if (isVibrate)
                mChannel.setVibrationPattern(pattern);
            else
                mChannel.setVibrationPattern(new long[]{0});
            mChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(mChannel);

        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon((notifyID == NOTIFY_ID_SOS_LOC) ? R.drawable.sos : R.drawable.ic_bodyg_selected)
                .setContentTitle(title)
                .setContentText(dec);

        // The sound and vibration set on the builder take effect below Android 8.0, where there
        // are no channels; from 8.0 on, the channel's settings apply.
        if (isVibrate)
            mBuilder.setVibrate(pattern);
        else
            mBuilder.setVibrate(new long[]{0});

        if (isVoice)
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        else
            mBuilder.setSound(null);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so the latest push for a device and kind decides where a tap leads.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(intentID, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Builds the notification and issues it.
        mNotificationManager.notify(notifyID, mBuilder.build());
    }

}
