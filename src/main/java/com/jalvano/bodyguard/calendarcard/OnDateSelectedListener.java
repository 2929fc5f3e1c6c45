/*
 * Callback for a picked calendar date, with a reset hook.
 */
package com.jalvano.bodyguard.calendarcard;

import android.view.View;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int monthOfYear, int dayOfMonth, View v);

    void clear();
}
