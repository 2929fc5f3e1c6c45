/*
 * Hosts the login, register and APN fragments in one container and swaps them on request. onCreate
 * picks the first fragment from the "type" extra. An EventBus String naming this class swaps back
 * to login. Back navigation returns from APN or register to login, and from any other fragment to
 * the welcome screen. reContent is the single place that replaces the fragment and records it in
 * the field the back logic checks.
 */
package com.jalvano.bodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.fragment.ApnFragment;
import com.jalvano.bodyguard.fragment.LoginFragment;
import com.jalvano.bodyguard.fragment.RegisterFragment;
import com.jalvano.bodyguard.intf.OnTitleItemClickListener;
import com.jalvano.bodyguard.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseFragmentActivity implements OnTitleItemClickListener{
	public static final int TYPE_LOGIN=1;
	public static final int TYPE_REGIST=2;
	public static final int REQUEST_CODE_CHOOSE_COUNTRY=22;
	/**
	 * Last fragment passed to reContent; back handling branches on its type.
	 */
	private Fragment fragment;
	/**
	 * Set for two seconds after a first back press while no fragment is recorded, so a second
	 * press within that window finishes the activity.
	 */
	private boolean isExit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// Any value other than TYPE_LOGIN, including TYPE_REGIST, opens the register fragment; a
		// missing extra defaults to login.
		int type=getIntent().getIntExtra("type",TYPE_LOGIN);
		if(type==TYPE_LOGIN)
			reContent(new LoginFragment());
		else
			reContent(new RegisterFragment());
	}
	/**
	 * Runs on the main thread because it replaces fragments; events carrying any other string are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showLoginFragment(String activity) {
		if(LoginActivity.class.getSimpleName().equals(activity)){
			reContent(new LoginFragment());
		}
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
	}

	/**
	 * Committing with state loss allowed lets the replace happen even when triggered after the
	 * activity's state was saved, such as by an event, but that change may not survive a state
	 * restore.
	 */
	private void reContent(Fragment fragment) {
		this.fragment=fragment;
		//获取FragmentManger对象，该对象用于管理fragment对象。
		FragmentManager sfm=getSupportFragmentManager();
		FragmentTransaction ft=sfm.beginTransaction();
		ft.replace(R.id.container,fragment);
		//设置事物转换动画：淡入淡出
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		//提交事务，允许状态丢失
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void login() {
		reContent(new LoginFragment());
	}
	/**
	 * With a fragment recorded, back mirrors onBack: APN or register returns to login, anything
	 * else opens WelcomeActivity and finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(fragment!=null){
				Log.e("","=======");
				if(fragment instanceof ApnFragment || fragment instanceof RegisterFragment) {
					login();
				}else{
					//欢迎界面
					startActivity(new Intent(this,WelcomeActivity.class));
					finish();
				}
			}else{
				if(isExit) {
					finish();
				}else{
					ToastUtil.show(LoginActivity.this,R.string.againtoexit);
					isExit=true;
					// The main-thread handler clears the flag after 2000 ms, closing the
					// double-press window.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isExit=false;
						}
					},2000);
				}
			}
			break;
		}
		// Back is consumed here; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}
	public void apnsend(View v){
		reContent(new ApnFragment());
	}
	public void forgotPwd(View view){
		Intent intent=new Intent(this,InputPhoneActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBack() {
		if(fragment instanceof ApnFragment || fragment instanceof RegisterFragment) {
			login();
		}else{
			//欢迎界面
			startActivity(new Intent(this,WelcomeActivity.class));
			finish();
		}
	}

	@Override
	public void onMore() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
