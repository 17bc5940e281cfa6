/*
 * Null-tolerant helpers; isEmpty counts null and "" as empty but not whitespace, so callers trim
 * first.
 */
package dbcm.utilities;

public class StringUtils {

	/**
	 * A null value stays null.
	 */
	public static String trim(String value) {
		return value == null ? null : value.trim();
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
