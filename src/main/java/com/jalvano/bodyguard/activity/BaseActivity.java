package com.jalvano.bodyguard.activity;

import android.app.Activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds the subclass's ButterKnife views right after its content view is set, so bound fields
 * can be used on the next line of onCreate, and unbinds them in onDestroy.
 */
public class BaseActivity extends Activity {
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
