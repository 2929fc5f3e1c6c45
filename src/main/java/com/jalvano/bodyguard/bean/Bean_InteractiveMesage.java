package com.jalvano.bodyguard.bean;

/**
 * One message of the chat with the watch, as OnlySMSActivity lists it. message holds the text
 * typed in this session; a row read back from table_interaction has its text in
 * readFromDatabaseStr instead. url is an audio path; rows with one are not shown. Times are in
 * seconds.
 */
public class Bean_InteractiveMesage implements Comparable<Bean_InteractiveMesage> {
	private String url;
	public CharSequence message;
	private int len;
	public String feedback;
	private long dateTime;
	public String readFromDatabaseStr;
	public long nativeTime;
	private int isRead;
	private String token;

	public Bean_InteractiveMesage(String url, CharSequence message, int len, String feedback,
			long dateTime, String readFromDatabaseStr, long nativeTime, int isRead, String token) {
		this.url = url;
		this.message = message;
		this.len = len;
		this.feedback = feedback;
		this.dateTime = dateTime;
		this.readFromDatabaseStr = readFromDatabaseStr;
		this.nativeTime = nativeTime;
		this.isRead = isRead;
		this.token = token;
	}

	public String getUrl() {
		return url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getNativeTime() {
		return nativeTime;
	}

	public void setNativeTime(long nativeTime) {
		this.nativeTime = nativeTime;
	}

	/**
	 * Oldest first, by nativeTime.
	 */
	@Override
	public int compareTo(Bean_InteractiveMesage other) {
		return Long.compare(nativeTime, other.nativeTime);
	}
}
