package se.velveria.sureshot.util.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads images for an application. A name is first looked up as a
 * class path resource, like "/graphics/jexpert/back.gif", and else
 * taken as a file name. Waits for the image as AppletImageLoaderImpl does.
 *
 * @see ImageLoader
 */
public class ImageLoaderImpl implements ImageLoader {
	
	/**
	 * Loads an image from the class path or, if it is not there, from a file.
	 * 
	 * @throws ImageLoaderException If the image could not be loaded.
	 */
	public Image load(String name) throws ImageLoaderException {
		// getResource resolves a name without a leading slash relative to this class's package, so
		// class path names start with "/".
		final URL url = getClass().getResource(name);
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		// Toolkit.getImage returns at once, even for a missing file, and only waitFor reveals the
		// failure.
		final Image image = (url != null) ? toolkit.getImage(url) : toolkit.getImage(name);
		if (!AppletImageLoaderImpl.waitFor(image)) {
			throw new ImageLoaderException("Could not load the image." +
				" Image name: " + name + "\n" +
				"It is neither a class path resource nor a readable file.\n");
		}
		return image;
	}
	
	/**
	 * Loads the images one by one with load(name).
	 * 
	 * @throws ImageLoaderException If one of the images could not be loaded.
	 */
	public Image[] load(String[] names) throws ImageLoaderException {
		final Image[] result = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			result[i] = load(names[i]);
		}
		return result;
	}
}
