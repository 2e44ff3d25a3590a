package com.sx.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stand-in for the framework's DateTools: only the members that the validator calls.
 */
public class DateTools {

	/**
	 * The current time in the given pattern.
	 */
	public String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Reads time with inPattern, moves it by the given hours (positive is later) and writes it with
	 * outPattern. UTC is used so that whole days stay whole across daylight-saving changes.
	 */
	public String getBeforeTime(String time, String inPattern, int hours, String outPattern) throws Exception {
		SimpleDateFormat in = new SimpleDateFormat(inPattern);
		in.setLenient(false);
		in.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat out = new SimpleDateFormat(outPattern);
		out.setTimeZone(TimeZone.getTimeZone("UTC"));
		return out.format(new Date(in.parse(time).getTime() + hours * 3600000L));
	}
}
