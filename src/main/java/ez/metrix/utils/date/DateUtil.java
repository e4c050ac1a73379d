package ez.metrix.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers. A new formatter is made per call because SimpleDateFormat holds mutable state.
 */
public class DateUtil {

	/**
	 * Formats a date with the pattern; a null date gives null.
	 */
	public static String convertDate2String(Date date, String format) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * Parses a date with the pattern; null or text that does not parse gives null.
	 */
	public static Date convertString2Date(String date, String format) {
		try {
			return new SimpleDateFormat(format).parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when date is strictly before anotherDate.
	 */
	public static boolean beforeDate(Date date, Date anotherDate) {
		return date.before(anotherDate);
	}
}
