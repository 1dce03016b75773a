/*
 * Shows one image as a splash screen. The constructor loads the image through the given
 * ImageLoader, sizes an undecorated window owned by the frame to fit it and centers it; display
 * shows the window and closeIt disposes of it.
 */
package se.velveria.sureshot.gui.splashscreen;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

import se.velveria.sureshot.gui.util.GuiHelper;
import se.velveria.sureshot.util.image.ImageLoader;
import se.velveria.sureshot.util.image.ImageLoaderException;

/**
 * A splash screen: an image centered on the screen in a window without decorations.
 */
public class SplashScreenImpl extends JWindow {
	
	public SplashScreenImpl(final JFrame owner, final String imageName, final ImageLoader loader)
		throws ImageLoaderException {
		super(owner);
		getContentPane().add(new JLabel(new ImageIcon(loader.load(imageName))));
		// pack must come before centering, because centering uses the window's size.
		pack();
		GuiHelper.center(this);
	}
	
	public void display() {
		setVisible(true);
	}
	
	public void closeIt() {
		dispose();
	}
}
