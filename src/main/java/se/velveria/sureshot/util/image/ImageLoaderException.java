package se.velveria.sureshot.util.image;

/**
 * Thrown when an image could not be loaded.
 *
 * @see ImageLoader
 */
public class ImageLoaderException extends Exception {

    /**
     * @param message Tells which image could not be loaded and why.
     */
    public ImageLoaderException(String message) {
        // The message alone carries the details; no cause is attached.
        super(message);
    }
}
