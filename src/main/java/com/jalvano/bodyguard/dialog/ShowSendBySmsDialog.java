/*
 * Builds an AlertDialog around layout_send_by_sms with a don't-show-again checkbox. OK stores, for
 * the current user name from SharepreUtils, the inverse of the checkbox through setUserAlertSMS
 * and then calls the listener given to setOnConfirmationButtonClickListener; Cancel only closes.
 * That listener must be set before OK is tapped.
 */
package com.jalvano.bodyguard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.utils.SharepreUtils;

public class ShowSendBySmsDialog {

    private Context context;
    private CheckBox dontShowAgainChkBox;
    private View.OnClickListener listener;

    public ShowSendBySmsDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirmationButtonClickListener(View.OnClickListener l) {
        this.listener = l;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // getContentView assigns dontShowAgainChkBox, which the OK handler reads; each show()
        // inflates a new view and replaces that field.
        builder.setView(getContentView());
        builder.setNegativeButton(R.string.cancel, null).setPositiveButton(
                R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String userName = SharepreUtils.getInstance(context).getUserName();
                        boolean checked = dontShowAgainChkBox.isChecked();
                        // Ticking the box stores false for this user, leaving it unticked stores
                        // true.
                        SharepreUtils.getInstance(context).setUserAlertSMS(userName, !checked);
                        // The listener receives a null view, so it must not rely on its argument.
                        listener.onClick(null);
                    }
                }).create().show();
    }

    private View getContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_send_by_sms, null);
        dontShowAgainChkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        return view;
    }

}
