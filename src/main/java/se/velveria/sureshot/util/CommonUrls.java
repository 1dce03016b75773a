package se.velveria.sureshot.util;

/**
 * Holds all urls that are common across different applications.
 */
public class CommonUrls {
	
	/**
	 * Download URL for Java.
	 */
	public static final String J2SEDOWNLOAD =
		"http://java.sun.com/j2se/1.4/download.html";
	
}
