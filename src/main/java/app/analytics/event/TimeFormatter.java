/*
 * Turns a date-time string or a millisecond timestamp into a relative-time label in Chinese.
 * parseDefault parses the string with this thread's cached SimpleDateFormat from getFormat.
 * relativeTimeOf then passes the millisecond value to formatRelativeTime, which compares it with
 * the current time and picks one unit.
 */
package app.analytics.event;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatter {
	public static final String[] animalNames = new String[]{"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};
	public static final int[] zodiacStartDays = new int[]{20, 19, 21, 21, 21, 22, 23, 23,23, 24, 23, 22};
	public static final String[] constellationNames = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
	// SimpleDateFormat is not thread-safe, so each thread keeps its own instance.
	public static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();

	public static String parseDefault(String dateTimeString) {
		return relativeTimeOf(dateTimeString, getDefaultFormat());
	}

	public static String formatRelativeTime(long utcTimestamp) {
		long dt = System.currentTimeMillis() - utcTimestamp;
		// A timestamp later than the current clock gets the full %tc date-time text instead of a
		// relative label.
		if (dt < 0L) {
			return String.format("%tc", Long.valueOf(utcTimestamp));
		} else {
			// Each branch uses truncating long division; for example, a dt of 90,000 ms misses the
			// under-60,000 branch, fits under one hour, and gives 90000/60/1000 = 1 minute.
			return dt < 10L * 1000L ? "刚刚" : (dt < 60L * 1000L ? String.format(Locale.getDefault(), "%d秒前", dt / 1000L) : (dt < 60L * 60L * 1000L ? String.format(Locale.getDefault(), "%d分钟前", dt / 60L / 1000L) : (dt < 24L * 60L * 60L * 1000L ? String.format(Locale.getDefault(), "%d小时前", dt / 60L / 60L / 1000L) : (dt < 7L * 24L * 60L * 60L * 1000L ? String.format(Locale.getDefault(), "%d天前", dt / 24L / 60L / 60L / 1000L) : (dt < 30L * 24L * 60L * 60L * 1000L ? String.format(Locale.getDefault(), "%d周前", dt / 7L / 24L / 60L / 60L / 1000L) : (dt < 365L * 24L * 60L * 60L * 1000L ? String.format(Locale.getDefault(), "%d个月前", dt / 30L / 24L / 60L / 60L / 1000L) : String.format(Locale.getDefault(), "%d年前", dt / 365L / 24L / 60L / 60L / 1000L)))))));
		}
	}

	public static long parseTimestamp(String dateTimeString, DateFormat format) {
		try {
			return format.parse(dateTimeString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A failed parse returns -1, which formatRelativeTime treats as a moment just before the
		// epoch, so the label becomes a years-ago count.
		return -1L;
	}

	public static String relativeTimeOf(String datetimeString, DateFormat format) {
		long utcTimestamp = parseTimestamp(datetimeString, format);
		return formatRelativeTime(utcTimestamp);
	}

	public static SimpleDateFormat getFormat(String pattern) {
		SimpleDateFormat format = formatCache.get();
		if (format == null) {
			format = new SimpleDateFormat(pattern, Locale.getDefault());
			formatCache.set(format);
		} else {
			// Each thread reuses one instance, so a format returned earlier on that thread also
			// switches to the new pattern.
			format.applyPattern(pattern);
		}
		return format;
	}

	public static SimpleDateFormat getDefaultFormat() {
		return getFormat("yyyy-MM-dd HH:mm:ss");
	}
}
