/*
 * Shows the welcome screen and decides whether the user may skip it. onCreate colours the bars,
 * adds the activity to the application's shared list, starts a background host check and then
 * checks runtime permissions. When all four permissions are already granted, checkIsLogin forwards
 * a logged-in user to ChooseBGActivity; otherwise the screen stays, with login and regist opening
 * LoginActivity. The host check and the permission check run at the same time. They meet only
 * through isOnPause, which decides whether a failed check is shown.
 */
package com.jalvano.bodyguard.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.zendatro.API.CSSApi;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    
    /**
     * Set to true in onPause and never reset here. The failure toast and dialog in getHostPorts
     * appear only once the activity has been paused at least once.
     */
    private boolean isOnPause;
    /**
     * Runtime permissions checked on each start; checkPerm requests only those not yet granted, in
     * this array order.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.GET_ACCOUNTS,
    };

    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code passed with the permission request, so a result delivered to this activity can
     * be told apart from other requests.
     */
    private final static int MY_PERMISSIONS_REQUEST = 23;
    int permissionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The same colour resource is used for both the status bar and the navigation bar.
        WelcomeActivity.setStatusBarColor(this, R.color.black);
        DemoApplication.getInstance().activities.add(this);
        // Starts an AsyncTask and returns at once, so the permission check below runs without
        // waiting for the host check.
        getHostPorts();

        checkPerm();
    }
    
    /**
     * Opens LoginActivity with type 2, where login passes type 1; the View parameter lets it serve
     * as a click handler.
     */
    public void regist(View v){
        Intent mIntent =new Intent(this, LoginActivity.class).putExtra("type", 2);
        startActivity(mIntent);
    }

    /**
     * Static so other activities can reuse it. On Android O and above it first sets the light
     * status bar flag, which draws dark status icons; the colour resource is then resolved and
     * applied to both bars.
     */
    public static void setStatusBarColor(Activity mainActivity, int statusColor){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            View decorView = mainActivity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Window window = mainActivity.getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(mainActivity.getResources().getColor(statusColor));
        //设置导航栏颜色        
        window.setNavigationBarColor(mainActivity.getResources().getColor(statusColor));
    }


    private void checkPerm() {
        // Cleared first so a repeated call does not collect the same missing permission twice.
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {

            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        
        // Example: if only CAMERA is denied, the list holds one entry and a one-item request is
        // made; checkIsLogin runs from here only when nothing is missing.
        if (mPermissionList.isEmpty()) {
            checkIsLogin();//未提示动态添加,直接进入主界面
        } else {
            //没有授权,申请授权
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void getHostPorts() {
        // Checks the host ports off the main thread and reports only failures, because a success
        // result is ignored.
        AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                Boolean bool;
                try {
                    // Any exception counts as a failed check, so onPostExecute always gets a
                    // non-null Boolean to unbox.
                    bool = CSSApi.checkHostports(getApplicationContext(), false);
                } catch (Exception e) {
                    bool = false;
                }
                return bool;
            }

            @Override
            protected void onPostExecute(Boolean checkExpireTime) {
                // Runs on the main thread. A failure that arrives before the first onPause shows
                // neither the toast nor the retry dialog.
                if (!checkExpireTime) {
                    if (isOnPause)
                    {
                        ToastUtil.show(getApplicationContext(), R.string.netError);
                        showFailDialog();
                    }
                }
            }
        };
        task.execute();
    }

    private void showFailDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.network_error_need_retry)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh task; another failure shows this dialog again under
                        // the same isOnPause condition.
                        getHostPorts();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel ends the whole process, not only this activity.
                        System.exit(0);
                    }
                }).create().show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        isOnPause = true;
    }

    /**
     * If the stored login flag is set, opens ChooseBGActivity and finishes, so back does not
     * return here; if not, the welcome screen stays.
     */
    private void checkIsLogin() {
        boolean isLogin = SharepreUtils.getInstance(this).getIsLogin();
        if (isLogin) {
            Intent intent = new Intent(this, ChooseBGActivity.class);
            startActivity(intent);
            finish();
        }
    }

/**
 * Posts a notification whose sound and vibration follow the two flags. On Android O and above,
 * channel "1" is created with the same settings because the channel then governs sound and
 * vibration; older versions use the builder values set below. notifyID 12 selects the sos icon,
 * and any other ID selects ic_bodyg_selected.
 */
private void showNotification(boolean isVoice, boolean isVibrate, String title, String dec, int notifyID) {

    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel mChannel;
    String CHANNEL_ID = "1";
    long[] pattern = new long[]{100, 200, 100, 200};
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        CharSequence name = "Linktop_Notification";
        mChannel = new NotificationChannel(CHANNEL_ID, name,
                NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription(dec);
        mChannel.enableLights(true);
        if (isVoice) {
            mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);//设置系统声音 
        } else {
            mChannel.setSound(null, null);//无声 
        }
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(isVibrate);//设置震动
        if (isVibrate) {
            mChannel.setVibrationPattern(pattern);//设置震动频率
        } else {
            // A one-element pattern of 0 gives the channel no vibration time.
            mChannel.setVibrationPattern(new long[]{0});
        }
        mChannel.setShowBadge(true);
        notificationManager.createNotificationChannel(mChannel);
    }
    /** 给通知设置 渠道id */
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(notifyID == 12 ? R.drawable.sos : R.drawable.ic_bodyg_selected)
            .setContentTitle(title)
            .setContentText(dec);
    if (isVibrate) {
        builder.setVibrate(pattern);//设置震动频率
    } else {
        builder.setVibrate(new long[]{0});
    }
    if (isVoice) {
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));//设置系统声音
    } else {
        builder.setSound(null);//无声
    }
    // The result intent carries no target. With request code 1 and FLAG_UPDATE_CURRENT, a matching
    // earlier PendingIntent is kept and its extras are replaced.
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    Intent resultIntent = new Intent();
    stackBuilder.addNextIntent(resultIntent);
    PendingIntent resultPendingIntent =
            stackBuilder.getPendingIntent(
                    1,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
    builder.setContentIntent(resultPendingIntent);
    Notification notification = builder.build();
    // Posting again with the same notifyID replaces the shown notification instead of adding
    // another one.
    notificationManager.notify(notifyID, notification);


}
    
    public void login(View v){
        Intent mIntent =new Intent(this, LoginActivity.class).putExtra("type", 1);
        startActivity(mIntent);
    }

}
