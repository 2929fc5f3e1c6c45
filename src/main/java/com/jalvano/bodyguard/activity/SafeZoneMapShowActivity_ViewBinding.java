/*
 * Binds the view with id radioGroup1 to the radioGroup field of a SafeZoneMapShowActivity,
 * searching under the activity's decor view by default, and clears the field on unbind.
 */
package com.jalvano.bodyguard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvano.bodyguard.R;

//tool generate
public class SafeZoneMapShowActivity_ViewBinding implements Unbinder {
    private SafeZoneMapShowActivity target;

    @UiThread
    public SafeZoneMapShowActivity_ViewBinding(SafeZoneMapShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeZoneMapShowActivity_ViewBinding(SafeZoneMapShowActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RadioGroup; the quoted text names the field in
        // that error.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeZoneMapShowActivity target = this.target;
        // A second unbind fails because target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
    }
}
