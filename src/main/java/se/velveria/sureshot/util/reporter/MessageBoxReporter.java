package se.velveria.sureshot.util.reporter;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Reports errors and information in message boxes.
 */
public class MessageBoxReporter implements ErrorReporter, InfoReporter {
	private final Component _parent;
	private final String _title;
	
	/**
	 * @param parent The component the message boxes belong to, may be null.
	 * @param title The title of the message boxes.
	 */
	public MessageBoxReporter(final Component parent, final String title) {
		_parent = parent;
		_title = title;
	}
	
	public void reportError(final String message) {
		// showMessageDialog is modal, so this returns only after the user closes the box. A null
		// parent centres the box on the screen.
		JOptionPane.showMessageDialog(_parent, message, _title, JOptionPane.ERROR_MESSAGE);
	}
	
	public void reportInfo(final String message) {
		JOptionPane.showMessageDialog(_parent, message, _title, JOptionPane.INFORMATION_MESSAGE);
	}
}
