package com.jalvano.bodyguard.intf;

/**
 * Sleep mode results; onResultNoMoney is a separate outcome from an ordinary failure.
 */
public interface OnSetSleepModeResultListener {
    void onSetSleepModeSuccess(int mode, String sh, String sm, String eh );

    void onSetSleepModeFail(int mode);

    void onResultNoMoney();
}
