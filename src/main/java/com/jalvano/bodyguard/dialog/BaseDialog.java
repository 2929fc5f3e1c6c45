/*
 * Wraps an android.app.Dialog with a fixed layout of a title, a content area and up to three
 * buttons, and shows it as soon as it is built. The constructor loads the layout, caches its
 * views, and gives the left and right buttons OK/Cancel labels. Any button given a null listener
 * gets one that calls dismiss(). setMessage and setCustomView replace whatever the content area
 * holds, while setCheckBox appends below it. dismiss() closes the dialog after a short delay that
 * depends on the OS version.
 */
package com.jalvano.bodyguard.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

@SuppressLint("InflateParams")
public class BaseDialog {

	private Context mContext;
	private Dialog mDialog;
	/**
	 * Set once in the constructor; a value that fails to parse becomes 0, which then selects the
	 * pre-Lollipop branches below.
	 */
	private int androidOSVersion;// 客户端的安卓系统版本号
	private LinearLayout dialogView; // 自定义视图的父布局
	private TextView tvTitle;// 标题
	private Button btnPos;// 左边按钮，常用为“确定”
	private Button btnNeu;// 中间按钮
	private Button btnNag;// 右边按钮，常用为“取消”
	private View viewMid1;// 中间按钮左边的显示线
	private View viewMid2;// 左右按钮中间的显示线

	public BaseDialog(Context context) {
		this.mContext = context;
		androidOSVersion = getAndroidOSVersion();
		mDialog = new Dialog(mContext);// 创建dialog对话框
		// Features must be requested before setContentView below; Android throws if a feature is
		// requested after content is added.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is made visible inside the constructor, so callers need not call show(); the
		// public show() only re-shows a dialog that is no longer showing.
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		// A transparent window background leaves only the layout's own drawables visible around
		// the content.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.CENTER);
		mDialog.setContentView(R.layout.layout_base_dialog);// 加载dialog布局
		tvTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
		dialogView = (LinearLayout) window.findViewById(R.id.ll_dialog_view);
		btnPos = (Button) window.findViewById(R.id.btn_pos);
		btnNeu = (Button) window.findViewById(R.id.btn_neu);
		btnNag = (Button) window.findViewById(R.id.btn_nag);
		viewMid1 = window.findViewById(R.id.view_mid1);
		viewMid2 = window.findViewById(R.id.view_mid2);
		// Passing nulls installs the default OK/Cancel labels and dismiss listeners, so a dialog
		// given only a title and message still has two working buttons.
		setPositiveButton(null, null);
		setNegativeButton(null, null);
	}

	/**
	 * 设置左边按钮的内容
	 * 
	 * @param contexts
	 *            按钮上显示的内容
	 * @param listener
	 *            按钮的事件监听，可为空
	 */
	public void setPositiveButton(String contexts, View.OnClickListener listener) {
		// A null or empty label falls back to R.string.ok; e.g. setPositiveButton("", l) shows the
		// OK text but still installs l.
		if ("".equals(contexts) || contexts == null) {
			contexts = mContext.getString(R.string.ok);
		}
		btnPos.setText(contexts);
		// A non-null listener replaces the dismiss behaviour entirely, so the dialog stays open
		// unless that listener calls dismiss() itself.
		if (listener == null) {
			listener = getDismissListener();
		}
		btnPos.setOnClickListener(listener);
	}

	/**
	 * 设置中间按钮的内容
	 * 
	 * @param contexts
	 *            按钮上显示的内容
	 * @param listener
	 *            按钮的事件监听，可为空
	 */
	public void setNeutralButton(String contexts, View.OnClickListener listener) {
		// Only this method makes the middle button and its divider visible, and nothing in this
		// class hides them again. Unlike the left and right buttons, its label has no default
		// text.
		btnNeu.setVisibility(View.VISIBLE);
		viewMid1.setVisibility(View.VISIBLE);
		btnNeu.setText(contexts);
		if (listener == null) {
			listener = getDismissListener();
		}
		btnNeu.setOnClickListener(listener);
	}

	/**
	 * 设置右边按钮的内容
	 * 
	 * @param contexts
	 *            按钮上显示的内容
	 * @param listener
	 *            按钮的事件监听，可为空
	 */
	public void setNegativeButton(String contexts, View.OnClickListener listener) {
		if ("".equals(contexts) || contexts == null) {
			contexts = mContext.getString(R.string.cancel);
		}
		btnNag.setText(contexts);
		if (listener == null) {
			listener = getDismissListener();
		}
		btnNag.setOnClickListener(listener);
	}

	/**
	 * 设置左边按钮的内容（内容默认为“确定”，如需修改可调用另一方法）
	 * 
	 * @param listener
	 *            按钮的事件监听，可为空
	 */
	public void setPositiveButton(View.OnClickListener listener) {
		// Always resets the label to R.string.ok, overwriting any custom text set earlier through
		// the two-argument overload.
		btnPos.setText(mContext.getString(R.string.ok));
		if (listener == null) {
			listener = getDismissListener();
		}
		btnPos.setOnClickListener(listener);
	}

	/**
	 * 设置右边按钮的内容（内容默认为“取消”，如需修改可调用另一方法）
	 * 
	 * @param listener
	 *            按钮的事件监听，可为空
	 */
	public void setNegativeButton(View.OnClickListener listener) {
		btnNag.setText(mContext.getString(R.string.cancel));
		if (listener == null) {
			listener = getDismissListener();
		}
		btnNag.setOnClickListener(listener);
	}

	/**
	 * 隐藏左边按钮
	 */
	public void hidePositiveButton() {
		// With one side gone, the divider between left and right is hidden and the remaining right
		// button gets a standalone background: the ripple drawable from Lollipop (API 21) on, the
		// plain drawable before.
		viewMid2.setVisibility(View.GONE);
		int bg_btnStyle = R.drawable.bg_btn_base_dialog;
		if (androidOSVersion >= Build.VERSION_CODES.LOLLIPOP) {// 5.0版本的
			bg_btnStyle = R.drawable.ripple_btn_base_dialog;
		}
		btnNag.setBackgroundResource(bg_btnStyle);
		btnPos.setVisibility(View.GONE);
	}

	/**
	 * 隐藏右边按钮
	 */
	public void hideNagativeButton() {
		// Mirror of hidePositiveButton: the left button keeps the standalone background and the
		// right one is removed.
		viewMid2.setVisibility(View.GONE);
		int bg_btnStyle = R.drawable.bg_btn_base_dialog;
		if (androidOSVersion >= Build.VERSION_CODES.LOLLIPOP) {// 5.0版本的
			bg_btnStyle = R.drawable.ripple_btn_base_dialog;
		}
		btnPos.setBackgroundResource(bg_btnStyle);
		btnNag.setVisibility(View.GONE);
	}

	/**
	 * 对话框消失
	 */
	public void dismiss() {
		// The close is posted on dialogView, so it runs on the UI thread 50 ms later, or 200 ms
		// later on API 21 and above; the call itself returns at once.
		int delayTime = 50;
		if (androidOSVersion >= Build.VERSION_CODES.LOLLIPOP) {// 5.0版本的
			delayTime = 200;
		}
		dialogView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDialog.dismiss();
			}
		}, delayTime);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param titleText
	 *            上方标题文本内容
	 */
	public void setTitle(String titleText) {
		tvTitle.setText(titleText);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param stringResId
	 *            上方标题文本内容的资源id
	 */
	public void setTitle(int stringResId) {
		tvTitle.setText(stringResId);
	}

	/**
	 * 设置提示内容
	 * 
	 * @param tip
	 *            提示内容的文字字符串
	 */
	public void setMessage(String tip) {
		// Clears the content area first, so a checkbox or custom view added earlier is lost;
		// setCheckBox must therefore come after this. A null or empty tip shows the literal text
		// "null.".
		dialogView.removeAllViews();
		TextView text = new TextView(mContext);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		text.setTextColor(Color.parseColor("#676767"));
		if (TextUtils.isEmpty(tip)) {
			text.setText("null.");
		} else {
			text.setText(tip);
		}
		dialogView.addView(text);
	}

	/**
	 * 设置提示内容
	 * 
	 * @param stringResId
	 *            提示内容的资源id
	 */
	public void setMessage(int stringResId) {
		dialogView.removeAllViews();
		TextView text = new TextView(mContext);
		// 16 sp here, against 18 sp in the String overload.
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setTextColor(Color.parseColor("#676767"));
		text.setText(stringResId);
		dialogView.addView(text);
	}

	/**
	 * 添加checkbox
	 */
	public void setCheckBox(String text, CompoundButton.OnCheckedChangeListener listener) {
		// Appended without clearing, so it sits below any message; two calls add two checkboxes.
		CheckBox chkBox = new CheckBox(mContext);
		chkBox.setText(text);
		chkBox.setPadding(0, 0, 0, 0);
		chkBox.setGravity(Gravity.CENTER_VERTICAL);
		// No reference to the checkbox is kept, so its state is only reachable through this
		// listener.
		if (listener != null) {
			chkBox.setOnCheckedChangeListener(listener);
		}
		dialogView.addView(chkBox);
	}

	/**
	 * 设置自定义的对话框视图
	 * 
	 * @param view
	 *            自定义的对话框控件视图
	 */
	public void setCustomView(View view) {
		// A null view simply leaves the content area empty.
		dialogView.removeAllViews();
		if (view != null) {
			dialogView.addView(view);
		}
	}

	/**
	 * 获取系统版本号
	 */
	private int getAndroidOSVersion() {
		int osVersion;
		try {
			// Build.VERSION.SDK holds the API level as a string, e.g. "21" becomes 21; a
			// non-numeric value falls back to 0.
			osVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			osVersion = 0;
		}
		return osVersion;
	}

	/**
	 * 取得dismiss的监听
	 */
	private View.OnClickListener getDismissListener() {
		// Each call creates a new listener; it goes through this class's delayed dismiss(), not
		// Dialog.dismiss() directly.
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
	}

	/**
	 * 设置点击dialog外部是否关闭dialog（默认为false：不关闭）
	 * 
	 * @param cancel
	 */
	public void setCanceledOnTouchOutside(boolean cancel) {
		// The constructor sets this to false, so outside touches are ignored unless a caller
		// changes it.
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * 设置点击返回键是否关闭dialog（默认为true：关闭）
	 * 
	 * @param cancel
	 */
	public void setCancelable(boolean cancel) {
		mDialog.setCancelable(cancel);
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public void show() {
		// The constructor already showed the dialog, so this matters mainly after dismiss() has
		// closed it.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

}
