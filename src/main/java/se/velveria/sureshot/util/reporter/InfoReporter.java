package se.velveria.sureshot.util.reporter;

/**
 * Reports information to the user.
 */
public interface InfoReporter {
	/**
	 * The message is meant for the user to read, not for a log.
	 */
	void reportInfo(String message);
}
