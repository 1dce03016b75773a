package se.velveria.sureshot.gui.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "Exit" action, ends the program.
 */
public class ExitAction extends AbstractAction {
	public ExitAction() {
		super("Exit");
	}
	
	public void actionPerformed(ActionEvent e) {
		// Ends the whole virtual machine with status 0, not just one window.
		System.exit(0);
	}
}
