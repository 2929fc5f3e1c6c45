package com.jalvano.bodyguard.runnable;

/**
 * Callback with one no-argument method, isTerminated, and no other members.
 */
public interface OnThreadPoolTerminatedListener {
	void isTerminated();
}
