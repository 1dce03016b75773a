package se.velveria.sureshot.util.image;

import java.awt.Image;

/**
 * Loads images by name.
 *
 * @see AppletImageLoaderImpl
 */
public interface ImageLoader {

    /**
     * Loads one image.
     *
     * @param url The name of the image.
     * @return The loaded image.
     * @throws ImageLoaderException If the image could not be loaded.
     */
    Image load(String url) throws ImageLoaderException;

    /**
     * Loads several images.
     *
     * @param url The names of the images.
     * @return The loaded images, in the order of the names.
     * @throws ImageLoaderException If one of the images could not be loaded.
     */
    Image[] load(String url[]) throws ImageLoaderException;
}
