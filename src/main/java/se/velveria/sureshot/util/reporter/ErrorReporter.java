package se.velveria.sureshot.util.reporter;

/**
 * Reports errors to the user.
 */
public interface ErrorReporter {
	/**
	 * The message is meant for the user to read, not for a log.
	 */
	void reportError(String message);
}
