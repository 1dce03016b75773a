package se.velveria.sureshot.products.webeffects.applet;

import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;

import se.velveria.sureshot.products.webeffects.effect.FadeComponent;
import se.velveria.sureshot.util.image.ImageLoaderException;

/**
 * Applet that shows a slideshow fading between
 * the images listed in the config file.
 */
public class SlideShowApplet extends AppletBase {

    /**
     * This is the default constructor for the applet.
     */
    public SlideShowApplet() {
        super("Slideshow Applet", "1.00");
    }

    /**
     * Initiates the applet. This method loads the
     * images specified in the config.txt file,
     * reads the images frame delay and constructs the
     * FadeComponent which is then added to the applet.
     *
     * @see FadeComponent
     */
    public void init() {
        // Any exception below skips the remaining steps, so no component is added and
        // _effectComponent stays null.
        try {
            checkInfoParameter();
            loadConfigFile();

            // Read in the frames, frame delay and display time
            // params
            int frames = getInt("frames", "20");
            // FadeComponent takes frameDelay before frames, the reverse of the order they are read
            // here.
            int frameDelay = getInt("frameDelay", "100");
            int displayTime = getInt("displayTime", "3000");

            // Load the images
            Image[] images = loadImages();

            // Create the fade component with the stuff we just got
            _effectComponent = new FadeComponent(frameDelay, frames, displayTime, images);

            // Add the component to the applet
            getContentPane().add(_effectComponent);
        }
        catch (ImageLoaderException e) {
            // Load failures are only printed; the applet still runs but shows no effect.
            e.printStackTrace();
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The method that is invoked by the browser
     * when the applet is started. This method initiates the
     * effect by calling the FadeComponent class startEffect()
     * method.
     *
     * @see #stop()
     * @see FadeComponent
     */
    public void start() {
        // _effectComponent stays null when init failed, so start must not assume the effect
        // exists.
        if (_effectComponent != null) {
            _effectComponent.startEffect();
        }
    }

    /**
     * The method that is invoked by the browser
     * when the applet is stopped. This method stops
     * the effect by calling the FadeComponent class stopEffect()
     * method.
     *
     * @see #start()
     * @see FadeComponent
     */
    public void stop() {
        // Same null guard as start, since stop can follow a failed init.
        if (_effectComponent != null) {
            _effectComponent.stopEffect();
        }
    }

    /**
     * Paints the applet by calling the super
     * paint() method and the showStatus() method.
     *
     * @param g The graphics object used to paint the component.
     */
    public void paint(Graphics g) {
        super.paint(g);
        // Runs on every repaint, so the status text is set again each time the applet is painted.
        showStatus(statusMessage);
    }

    private final String statusMessage = "Slideshow Applet";
    private FadeComponent _effectComponent = null;
}
