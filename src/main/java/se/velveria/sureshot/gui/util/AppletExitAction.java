/*
 * Replaces the inherited action handler so that triggering this exit action only runs the supplied
 * callback.
 */
package se.velveria.sureshot.gui.util;

import java.awt.event.ActionEvent;

public class AppletExitAction extends ExitAction {
	private final Runnable _action;

	public AppletExitAction(Runnable action) {
		_action = action;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		_action.run();
	}
}
