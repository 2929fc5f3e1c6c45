/*
 * Shows a custom alert dialog where the user picks or sees a place name. Tapping one of three
 * preset rows writes the matching string into the text field, and the caller reads it back through
 * getAddress. The caller registers the confirm action with setListener, which both stores it and
 * attaches it to the pos view. Each preset tap attaches that stored listener to pos again. The
 * cancel view gets a listener only through setNegativeButton, and dismiss closes the dialog.
 */
package com.jalvano.bodyguard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

public class AlertDialog_GroundName implements View.OnClickListener {

    Context context;
    AlertDialog alertDialog;
    TextView titleView, messageView;
    LinearLayout buttonLayout;
    private DisplayMetrics metrics;

    private RelativeLayout pos,nag;
    private TextView customer_edit;
    View.OnClickListener listener;
    public AlertDialog_GroundName(Context context) {
        this.context = context;
        // The dialog is shown before its window content is replaced, so the custom layout set on
        // the next lines takes the place of the default AlertDialog body. Every view lookup below
        // depends on that layout being in place.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_ground_name);
        // Clearing this flag lets the text field in the custom layout bring up the soft keyboard
        // inside an AlertDialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LinearLayout ll_home = (LinearLayout) window.findViewById(R.id.home);
        LinearLayout ll_nana_home = (LinearLayout) window.findViewById(R.id.nana_home);
        LinearLayout ll_school = (LinearLayout) window.findViewById(R.id.school);
        customer_edit = (TextView) window.findViewById(R.id.customer_edit);
        customer_edit.setHint(context.getString(R.string.addrHomeOrSchool));
        pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
        nag = (RelativeLayout) window.findViewById(R.id.rl_nag);

        ll_home.setOnClickListener(this);
        ll_nana_home.setOnClickListener(this);
        ll_school.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each preset case writes its string resource into the field and then reattaches the
        // stored listener to pos. A later confirm tap therefore reads the preset text through
        // getAddress.
        switch (v.getId()) {
            case R.id.home:
                customer_edit.setText(R.string.home);
                setPositiveButton(getAddress(), listener);
                break;
            case R.id.nana_home:
                customer_edit.setText(R.string.grandma);
                setPositiveButton(getAddress(), listener);
                break;
            case R.id.school:
                customer_edit.setText(R.string.school);
                setPositiveButton(getAddress(), listener);
                break;
            default:
                break;
        }
    }

    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The hide call is made only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    public void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public String getAddress() {
        return customer_edit.getText().toString();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        pos.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        pos.setOnClickListener(listener);
    }

    public void setName(String name) {
        customer_edit.setText(name);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        nag.setOnClickListener(listener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }


}
