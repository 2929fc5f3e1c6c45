/*
 * Connects SetAliasActivity's fields to views found under a source view and routes taps on the
 * next and title_back views to next() and titleBack() through debouncing listeners. The
 * one-argument constructor uses the activity window's decor view as the source. unbind clears the
 * four fields and both listeners and may be called only once.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

public class SetAliasActivity_ViewBinding implements Unbinder {
	private SetAliasActivity target;

	/**
	 * Kept so that unbind can detach their click listeners.
	 */
	private View  nextView;
	private View  titleBackView;

	@UiThread
	public SetAliasActivity_ViewBinding(SetAliasActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SetAliasActivity_ViewBinding(final SetAliasActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails when the id is absent and names the field and method in its
		// message.
		view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
		target.mNext = view;
        nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.next();
			}
		});
		target.mEtRelation = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEtRelation'", EditText.class);
		view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'titleBack'");
		target.mTitleBack = view;
        titleBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.titleBack();
			}
		});
		target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SetAliasActivity target = this.target;
		// A second unbind throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNext = null;
		target.mEtRelation = null;
		target.mTitleBack = null;
		target.mTitleName = null;

		nextView.setOnClickListener(null);
		nextView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;

    }
}
