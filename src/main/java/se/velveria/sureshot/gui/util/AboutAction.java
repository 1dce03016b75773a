package se.velveria.sureshot.gui.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "About" action, runs the given action that shows the about box.
 */
public class AboutAction extends AbstractAction {
	private final Runnable _action;

	public AboutAction(Runnable action) {
		super("About");
		_action = action;
	}
	
	/**
	 * The about box's content is left entirely to the runnable given at construction.
	 */
	public void actionPerformed(ActionEvent e) {
		_action.run();
	}
}
