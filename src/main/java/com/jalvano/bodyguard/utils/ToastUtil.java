/*
 * Shows long-duration toasts built from a custom layout. It keeps one static Toast, so each new
 * message cancels the previous one instead of queuing behind it. The show overloads pass the
 * default layout and text view ids to showToast.
 */
package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvano.bodyguard.R;

public class ToastUtil {
	/**
	 * Static state set by setTag and cleared to 0 by reset.
	 */
	private static int tag=0;
	/**
	 * 判断当前应显示的toast类型  
	 * @param i
	 */
	public static void setTag(int i){
		tag=i;
	}
	private ToastUtil(){}
	private static  Toast toast;
	/**
	 * 根据资源提示信息弹出toast
	 * @param context
	 * @param resId 提示信息的资源id
	 */
	public static void show(Context context,int resId){
		// Any exception, such as a missing resource id, is caught and dropped, so nothing is
		// shown.
		try {
			showToast(context,context.getResources().getText(resId).toString(),R.layout.layout_toast,R.id.textView_toast);
		} catch (Exception e) {
		}
	}
	/**
	 * 根据传入的String类提示信息弹出toast
	 * @param context
	 * @param msg 提示信息
	 */
	public static void show(Context context,String msg){
		try{
		showToast(context,msg, R.layout.layout_toast,R.id.textView_toast);
		} catch (Exception e) {
		}
	}
	/**
	 * 重置
	 * */
	public static void reset(){
		tag=0;
	}
	/**
	 * 显示toast提示
	 * @param context
	 * @param msg 提示信息
	 * @param resLayout 自定义提示布局
	 * @param resLabExit 布局内显示提示信息的label 
	 */
  public static void showToast(Context context,String msg,int resLayout,int resLabExit){
	  if(toast!=null){
	  toast.cancel(); 
	  }
	  toast=new Toast(context);
		// Inflated without a parent, so the text view is looked up inside the new layout.
		View layout=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resLayout, null);
		((TextView)layout.findViewById(resLabExit)).setText(msg);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
	    toast.show();
  }
  public static void cancelToast(){
	  if(toast!=null){
	  toast.cancel();
	  }
  }

	
}
