package se.velveria.sureshot.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helps reporting exceptions.
 */
public class ExceptionHelper {
	
	/**
	 * Returns the stack trace of a throwable as a string.
	 */
	public static String getStackTrace(Throwable t) {
		final StringWriter writer = new StringWriter();
		// The writer collects everything printStackTrace prints, including the causes.
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
