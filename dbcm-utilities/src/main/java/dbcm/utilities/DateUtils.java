/*
 * Static helpers for the current moment, the same moment one day back, and conversion between Date
 * and text for the listed patterns.
 */
package dbcm.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	public static final String FORMAT_YYYYMMDDHHMMSS000 = "yyyyMMddHHmmssSSS";
	public static final String FORMAT_YYYY_MM_DD_HH_MM_SS= "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_YYYY_MM_DD_SEP= "yyyy-MM-dd";
	public static final String FORMAT_YYYY_MM_DD= "yyyyMMdd";
	public static final String FORMAT_DD_MM_YYYY = "dd-MM-yyyy";
		
	public static Date getToday(){
       return (new java.util.Date());
	}
	
	
	/**
	 * Subtracts one calendar day in the default time zone and keeps the time of day, rolling back
	 * across month and year ends.
	 */
	public static Date getYesterday() {
	      Calendar gc = new GregorianCalendar();
	      gc.add(Calendar.DAY_OF_MONTH, -1); 
	      return gc.getTime();
	}
	
	
	/**
	 * A new SimpleDateFormat per call, so no formatter state is shared between threads.
	 */
	public static String toString(Date date, String format){
		return new SimpleDateFormat(format).format(date);	
	}
	
	/**
	 * Parsing is lenient by default and starts at the beginning of the text; unparseable text
	 * throws ParseException.
	 */
	public static Date fromString(String dateString, String format) throws ParseException {
		return new SimpleDateFormat(format).parse(dateString);
	}
}
