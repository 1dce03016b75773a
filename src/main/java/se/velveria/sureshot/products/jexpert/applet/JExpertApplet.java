/*
 * Starts the application inside an applet. It builds the main window up front, handing it this
 * applet and false for the flag that Main fills from -debug. The applet itself shows only a button
 * that makes that window visible. An exception during setup is reported both in a message box and
 * on standard error, and the applet is then left without its button.
 */
package se.velveria.sureshot.products.jexpert.applet;

import com.l2fprod.gui.SkinApplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import se.velveria.sureshot.products.jexpert.gui.MainFrame;
import se.velveria.sureshot.util.ExceptionHelper;
import se.velveria.sureshot.util.image.ImageLoaderImpl;
import se.velveria.sureshot.util.reporter.MessageBoxReporter;

public class JExpertApplet extends SkinApplet {
	@Override
	public void init() {
		final MessageBoxReporter reporter = new MessageBoxReporter(null, "JExpert");
		try {
			final ImageLoaderImpl imageLoader = new ImageLoaderImpl();
			final MainFrame mainFrame = new MainFrame(this, imageLoader, false);
			final JButton button = new JButton("Press here to start the applet!");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					mainFrame.setVisible(true);
				}			
			});
			getContentPane().add(button);
		} catch(final Exception ex) {
			final String msg = "Error during startup. " + ex.getMessage() + "\n" + ExceptionHelper.getStackTrace(ex);
			reporter.reportError(msg);
			System.err.println(msg);
		}
	}
}
