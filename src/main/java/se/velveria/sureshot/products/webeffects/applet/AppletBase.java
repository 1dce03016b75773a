package se.velveria.sureshot.products.webeffects.applet;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;

import se.velveria.sureshot.util.image.AppletImageLoaderImpl;
import se.velveria.sureshot.util.image.ImageLoader;
import se.velveria.sureshot.util.image.ImageLoaderException;

/**
 * Functionality that is common to all our applets.
 *
 * @see AppletImageLoaderImpl
 * @see #loadConfigFile()
 * @see #loadImages()
 * @see #checkInfoParameter()
 * @see #getBoolean(String, String)
 * @see #getInt(String, String)
 */
public class AppletBase extends JApplet {

    /**
     * Base constructor. Stores the product name and
     * prints a banner with the product name and version.
     *
     * @param productName The name of the current product
     * @param version     The current version of the product
     */
    protected AppletBase(String productName, String version) {
        // Kept for the exact match in checkInfoParameter.
        _productName = productName;
        // Print the product banner
        String message = "***********************************************\n" +
                productName + " v" + version + "\n" +
                "http://www.vendor.example/sureshot/webeffects/\n" +
                "***********************************************";
        System.out.println(message);
    }

    /**
     * Checks the info applet parameter. It must be set to
     * the product name followed by the product web address.
     *
     * @throws RuntimeException If the info parameter is not correctly set
     */
    protected void checkInfoParameter() {
        String str = getParameter("info");
        String correctString = _productName + " - http://www.vendor.example/sureshot/webeffects/";
        // getParameter gives null when the parameter is absent. The match is exact and
        // case-sensitive.
        if (str == null || !str.equals(correctString)) {
            String message = "The 'info' applet parameter must be set to " +
                    "'" + correctString + "'\n" +
                    "It is currently set to: '" + str + "'";
            throw new RuntimeException(message);
        }
    }

    /**
     * Loads a file called "config.txt" through the class loader.
     * The file should be packaged in the resources.jar
     * file. If the file is not found a RuntimeException will be thrown.
     *
     * @return The Properties object that contains the applet parameters for
     *         this applet.
     * @throws MalformedURLException    If the URL for some reason
     *                                  becomes malformed.
     * @throws IOException              If something goes wrong
     *                                  with the io.
     * @throws RuntimeException         Thrown when the config.txt file
     *                                  could not be found at all.
     * @see ClassLoader
     * @see Properties
     */
    protected Properties loadConfigFile() throws MalformedURLException, IOException {
        // Get the URL of the config file
        String configString = "config.txt";
        // Looked up by the class loader, so the name is relative to the classpath root, with no
        // leading slash.
        URL configURL = getClass().getClassLoader().getResource(configString);
        // Check if the URL found to something
        if (configURL == null) {
            // Could not find the config.txt file
            String message = "Could not load " + configString + " from resources.jar.\n" +
                    "Please make sure that " + configString + " is available in the jar file.\n" +
                    "If you are running the applet from the local disk, please " +
                    "make sure that there is no white space in the path to the index.html file.\n";
            throw new RuntimeException(message);
        }
        // Load the properties
        InputStream input = configURL.openConnection().getInputStream();
        try {
            // Loads into the shared properties. A second call overwrites keys it contains and
            // keeps the others.
            _prop.load(input);
        } finally {
            input.close();
        }
        return _prop;
    }

    /**
     * Loads the images from the stored
     * properties. If anything goes wrong when loading
     * the images an exception will be thrown.
     *
     * @return The images loaded
     * @throws ImageLoaderException If something went wrong
     *                              when loading the image/images.
     */
    protected Image[] loadImages() throws ImageLoaderException {
        // First figure out the number of images we're loading
        int max = 1000;
        // Image keys are image0, image1 and so on, counted up to the first gap and at most 1000.
        // Keys image0, image1 and image3 give 2 images with image3 ignored; without image0 the
        // result is empty.
        int i;
        int numImages = 0;
        String key;
        for (i = 0; i < max; i++) {
            key = _imageParam + i;
            if (_prop.containsKey(key)) {
                numImages++;
            } else {
                // When the user loads the images
                // we expect them to have an unbroken
                // row of params starting with 0. So that image0, image 1 and image2 params
                // are allowed but not just image3 or image 3 and 4.
                break;
            }
        }
        // Create the image loader
        ImageLoader imageLoader = new AppletImageLoaderImpl(this);
        // Create the image array
        Image[] images = new Image[numImages];
        // Load the images
        for (i = 0; i < numImages; i++) {
            key = _imageParam + i;
            // Each value goes to the loader unchanged. One failure aborts the whole load with
            // ImageLoaderException.
            images[i] = imageLoader.load(_prop.getProperty(key));
        }
        // Return the images
        return images;
    }

    /**
     * Gets an int value from the applet param.
     * If the param could not be found its value is
     * set to the default value. If the value is not an
     * int, a NumberFormatException is thrown.
     *
     * @param key          The name of the parameter.
     * @param defaultValue Default value.
     * @return The value of the parameter.
     */
    protected int getInt(String key, String defaultValue) {
        // Reads the config file properties, not the HTML applet parameters. The default is parsed
        // too, so it must also be an integer string.
        return Integer.parseInt(_prop.getProperty(key, defaultValue));
    }

    /**
     * Gets an boolean value from the applet param.
     * If the param could not be found
     * its value is set to the default value.
     * Any value other than "true" (ignoring case) gives false.
     *
     * @param key          The name of the parameter.
     * @param defaultValue Default value.
     * @return The value of the parameter.
     */
    protected boolean getBoolean(String key, String defaultValue) {
        // A missing key with a null default gives false.
        return Boolean.valueOf(_prop.getProperty(key, defaultValue)).booleanValue();
    }

    private final String _imageParam = "image";
    private final String _productName;
    /**
     * Filled only by loadConfigFile. Before that, getInt and getBoolean return their defaults and
     * loadImages returns an empty array.
     */
    private final Properties _prop = new Properties();
}
