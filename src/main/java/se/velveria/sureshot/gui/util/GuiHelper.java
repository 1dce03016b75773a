package se.velveria.sureshot.gui.util;

import java.awt.Window;

/**
 * Helps laying out windows.
 */
public class GuiHelper {
	
	/**
	 * Centers the window on the screen.
	 */
	public static void center(final Window window) {
		// A null component centers on the screen; call this after pack() so the size is known.
		window.setLocationRelativeTo(null);
	}
}
