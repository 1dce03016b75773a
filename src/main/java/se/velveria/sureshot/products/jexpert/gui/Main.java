/*
 * Desktop entry point that builds and shows the main window, turning on its debug flag when any
 * argument equals -debug, and reports startup exceptions in a message box and on standard error.
 */
package se.velveria.sureshot.products.jexpert.gui;

import java.util.Arrays;

import se.velveria.sureshot.util.ExceptionHelper;
import se.velveria.sureshot.util.image.ImageLoaderImpl;
import se.velveria.sureshot.util.reporter.MessageBoxReporter;

public class Main {
	public static void main(final String[] args) {
		final MessageBoxReporter reporter = new MessageBoxReporter(null, "JExpert");
		try {
			final boolean debug = Arrays.asList(args).contains("-debug");
			final ImageLoaderImpl imageLoader = new ImageLoaderImpl();
			// Passes null where JExpertApplet passes itself.
			final MainFrame frame = new MainFrame(null, imageLoader, debug);
			frame.setVisible(true);
		} catch(final Exception ex) {
			final String msg = "Error during startup. " + ex.getMessage() + "\n" + ExceptionHelper.getStackTrace(ex);
			reporter.reportError(msg);
			System.err.println(msg);
		}
	}
}
