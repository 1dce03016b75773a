package se.velveria.sureshot.util.image;

import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;

import se.velveria.sureshot.debug.Assertion;

/**
 * A class used to load images from an applet.
 * Loads image using the getImage() method and the
 * MediaTracker class.
 *
 * @see ImageLoader
 */

public class AppletImageLoaderImpl implements ImageLoader {

    /**
     * Constructs a new AppletImageLoaderImpl class.
     * Copies the Applet reference param to the _applet
     * parameter of this class.
     *
     * @param applet The Applet to which
     *               one should bind the ImageLoader.
     */
    public AppletImageLoaderImpl(Applet applet) {
        _applet = applet;
    }

    /**
     * Loads an Image from the specified url using
     * the Applet's getImage() function and the Java MediaTracker Class.
     * If anything goes wrong when loading the image an
     * ImageLoaderException is thrown.
     *
     * @param url The path to the image to load,
     *            this is just the relative path like "img/Filename.jpg"
     * @return The Image is returned.
     * @throws ImageLoaderException Thrown if something goes wrong.
     */
    public Image load(String url) throws ImageLoaderException {
        try {
            // A relative name is resolved against the applet's code base, while an absolute URL
            // string replaces it.
            URL newUrl = new URL(_applet.getCodeBase(), url);
            Image image = _applet.getImage(newUrl);
            Assertion.assertion(image != null);
            // getImage returns at once, so a load failure only shows up through waitFor.
            if (!waitFor(image)) {
                String errorMsg = "Could not load the image." +
                        " Image name: " + url + "\n" +
                        "Trying to load url: " + newUrl + "\n";
                // Both failure paths put the name in the message, and the resolved URL is included
                // when one exists.
                throw new ImageLoaderException(errorMsg);
            }
            return image;

        } catch (MalformedURLException mue) {
            String errorMsg = "Could not load the image." +
                    " Image name: " + url + "\n" +
                    "An MalformedURLException ocurred.\n" +
                    mue.getMessage();
            throw new ImageLoaderException(errorMsg);
        }
    }

    /**
     * Waits with the MediaTracker class until the image is loaded.
     *
     * @param image The image to wait for.
     * @return False if the image could not be loaded.
     */
    static boolean waitFor(Image image) {
        // MediaTracker needs a component; a throwaway JPanel serves because nothing is drawn with
        // it.
        MediaTracker tracker = new MediaTracker(new JPanel());
        tracker.addImage(image, 0);
        try {
            // This blocks until every image with ID 0, here only this one, has finished loading,
            // aborted or errored.
            tracker.waitForID(0);
        } catch (InterruptedException ie) {
            Assertion.assertion(false);
        }
        return !tracker.isErrorAny();
    }

    /**
     * Loads the images using the applet ImageLoaders
     * ImageLoader.load(url) function.
     *
     * @param url An array of Strings containing the path to the images.
     * @return The array of Image[] is returned, the array will be of equal
     *         size as the url array.
     * @throws ImageLoaderException Thrown if something goes wrong when
     *                              loading the images.
     * @see #load(java.lang.String)
     */
    public Image[] load(String url[]) throws ImageLoaderException {
        // Images load in order and the first failure throws, so images already loaded are not
        // returned.
        Image[] result = new Image[url.length];
        for (int i = 0; i < url.length; i++) {
            result[i] = load(url[i]);
        }
        return result;
    }

    private final Applet _applet;
}
