/*
 * Shows a dialog from a fixed layout and lets the caller attach handlers to its two button areas.
 * show() runs before setContentView so the custom layout replaces the default one. Neither button
 * closes the dialog on its own, so the handlers must call dismiss().
 */
package com.jalvano.bodyguard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

public class AlertDialog_EnterMessage  { 
	TextView titleView;
	TextView messageView;
	LinearLayout buttonLayout;
	Context context;
	AlertDialog ad;
	private RelativeLayout pos, nag;
	@SuppressWarnings("deprecation")
	public AlertDialog_EnterMessage (Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context).create();

		ad.show();
		Window window = ad.getWindow();
	    window.setContentView(R.layout.dialog_show_enter_message);
		pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
		nag = (RelativeLayout) window.findViewById(R.id.rl_nag);
	}
	public void setPositiveButton(String ok, OnClickListener click) {
		pos.setOnClickListener(click);
	}
	public void setNegativeButton(String ok, OnClickListener click) {
		nag.setOnClickListener(click);
	}
	public void dismiss(){
		ad.dismiss();
	}

}
