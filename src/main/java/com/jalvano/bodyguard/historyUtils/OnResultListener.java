/*
 * Callback through which GetAddrFromWebAsyncTask delivers its address or error text once the
 * lookup ends.
 */
package com.jalvano.bodyguard.historyUtils;

public interface OnResultListener{
	public void onResult(String str_address);
}
