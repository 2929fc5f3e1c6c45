package com.jalvano.bodyguard.intf;

public interface ResultCallBack {

	/**
	 * 将子线程获取到的Json数据返回到主线程
	 * @param result
	 */
	public void result(String result);
}
