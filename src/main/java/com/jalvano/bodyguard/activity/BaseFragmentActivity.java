package com.jalvano.bodyguard.activity;

import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * BaseActivity for screens that host support fragments: binds ButterKnife right after the
 * content view is set and unbinds in onDestroy.
 */
public class BaseFragmentActivity extends FragmentActivity {
    private Unbinder unbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
