/*
 * Signs the user out. It shows a progress dialog, then on a background thread unbinds push if push
 * was bound. Once unbinding succeeds, or if nothing was bound, it clears cached API data, stored
 * credentials and the app's current device, SIM and user. It then finishes all activities and
 * opens LoginActivity. If unbinding returns a non-200 status, the user stays signed in and sees a
 * failure toast.
 */
package com.jalvano.bodyguard.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.zendatro.API.CSSApi;
import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.base.DemoApplication;

public class LogoutAccount {

    /**
     * These fields are static, so a second logout call replaces the dialog and context that a
     * thread still running from the first call will use.
     */
    private static ProgressDialog progressDialog;
    private static Context baseContext;

    public static void logoutAccount(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(activity.getString(R.string.signOut));
        progressDialog.show();
        baseContext = activity.getBaseContext();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The HttpUtils unbind request runs here, off the UI thread. Only its result is
                // handed back to the UI thread.
                if (SharepreUtils.getInstance(baseContext).getBindPushState()) {

                    final CSSResult<Integer, String> unbindPush = HttpUtils.newInstance(
                            baseContext).unbindPush(null);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (unbindPush.getStatus() == 200) {
                                quitAccount();
                            } else {
                                ToastUtil.show(baseContext, R.string.signOutFail);
                            }
                        }

                    });
                } else {
                    progressDialog.dismiss();
                    quitAccount();
                }
            }

            // Credentials and app state are cleared before finishActivities and the LoginActivity
            // launch, so the login screen starts with remember-me off and no current user.
            private void quitAccount() {
                CSSApi.clearCache(baseContext);
                HttpUtils.newInstance(baseContext).nullCssApi();
                clearSharePre(baseContext);
                progressDialog.dismiss();

                DemoApplication.getInstance().deviceId = "";
                DemoApplication.getInstance().curSimNum = "";
                DemoApplication.getInstance().curUser = "";
                SharepreUtils.getInstance(baseContext).setIsLogin(false);
                DemoApplication.getInstance().finishActivities();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }
        }).start();
    }

    /**
     * Turns off remember-me, blanks the stored password and account name, and marks push as
     * unbound, so a later logout skips the unbind request.
     */
    private static void clearSharePre(Context mContext) {
        SharepreUtils.getInstance(mContext).setIsRememberUser(false);
        SharepreUtils.getInstance(mContext).setUserPwd("");
        SharepreUtils.getInstance(mContext).setAccountName("");
        SharepreUtils.getInstance(mContext).setBindPushState(false);
    }
}
