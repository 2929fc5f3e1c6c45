package com.jalvano.bodyguard.bean;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.utils.ConvertUtil;

import java.util.Locale;

/**
 * The watch's sport session from the exercise reply (JsonUtils.parseSportStr), with the figures
 * ready for display and the session's time span for the gps_history request.
 * The raw values: ts is the session start in seconds since the epoch (0: no session), time the
 * session's length in seconds, distance in metres, calorie in kcal.
 */
public class SportJsonBean {
	/** 0 idle, 3-7 a sport in progress (see sportNameResID). */
	public int sportState;
	public long sportTs;
	/** String resource naming the sport of sportState. */
	public int sportNameResID;
	/** Average speed in km/h, one decimal. */
	public String sportSpeed;
	/** Distance in km, two decimals. */
	public String sportDistance;
	/** Length of the session, hh:mm:ss. */
	public String sportTime;
	/** Calories burnt, one decimal. */
	public String sportCalorie;
	/** Session start and end (start + length), yyyy-MM-ddTHH:mm:ss local time. */
	public String startTime;
	public String endTime;

	public SportJsonBean(int sportState, long sportTs, double sportCalorie, double sportDistance, long sportTime) {
		this.sportState = sportState;
		this.sportTs = sportTs;
		this.sportNameResID = nameOf(sportState);
		double hours = sportTime / 3600.0;
		this.sportSpeed = String.format(Locale.US, "%.1f km/h", hours > 0 ? sportDistance / 1000 / hours : 0);
		this.sportDistance = String.format(Locale.US, "%.2f km", sportDistance / 1000);
		this.sportTime = String.format(Locale.US, "%02d:%02d:%02d", sportTime / 3600, sportTime / 60 % 60, sportTime % 60);
		this.sportCalorie = String.format(Locale.US, "%.1f kcal", sportCalorie);
		this.startTime = ConvertUtil.convertToSvsHistory(sportTs * 1000);
		this.endTime = ConvertUtil.convertToSvsHistory((sportTs + sportTime) * 1000);
	}

	private static int nameOf(int sportState) {
		switch (sportState) {
			case 3:
				return R.string.walking;
			case 4:
				return R.string.bicycle;
			case 5:
				return R.string.motorcycle;
			case 6:
				return R.string.car;
			case 7:
				return R.string.skiing;
			default:
				return R.string.sport;
		}
	}
}
