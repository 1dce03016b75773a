package se.velveria.sureshot.products.webeffects.effect;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

import se.velveria.sureshot.debug.Assertion;

/**
 * The FadeComponent is a JComponent that fades
 * between different images. The class is built so that it uses
 * the passed param frames to create that many frames between
 * each image set in the Images[] array.  After the delay time has passed
 * the timer will make the FadeComponent class repaint itself.
 */
public class FadeComponent extends JComponent implements ActionListener {

    /**
     * Creates a new FadeComponent with
     * the specified delay time, frames and images.
     *
     * @param delay         The time between each frame.
     * @param frames        The number of frames to create for each fade. If the frames number is to low the fade might look jerky.
     * @param imageShowTime The time to show the image when fading is complete.
     * @param images        The images the FadeComponent should fade between.
     */
    public FadeComponent(int delay, int frames, int imageShowTime, Image[] images) {
        // Images are assumed to be fully loaded here, since their size is read at once and their
        // pixels are grabbed by FadeEffect.
        _delay = delay;
        _effects = new Effect[images.length];
        _imageShowTime = imageShowTime;
        // Create the needed fade effects
        int width = images[0].getWidth(null);
        int height = images[0].getHeight(null);
        for (int i = 0; i < images.length; i++) {
            // Effect i fades image i into image i+1, and the last effect fades back into image 0,
            // so the cycle wraps around.
            _effects[i] = new FadeEffect(frames, this, images[i], (i + 1 == images.length) ? images[0] : images[i + 1]);
            // Every image must have the size of the first one, since each FadeEffect and the
            // preferred size use that size.
            Assertion.assertion(images[i].getWidth(null) == width);
            Assertion.assertion(images[i].getHeight(null) == height);
        }
        _preferredSize = new Dimension(width, height);
        // The timer is created stopped; nothing animates until startEffect is called.
        _timer = new Timer(delay, this);
    }

    /**
     * Starts the fade effect. Called by the main object
     * each time the applet's start() method is called.
     * The timer's method start() starts the timer
     */
    public void startEffect() {
        _timer.start();
    }

    /**
     * Stops the fade effect. Called by the main applet object
     * each time the applet's stop() method is called.
     * The timer's method stop() stops the timer
     */
    public void stopEffect() {
        _timer.stop();
    }

    /**
     * Called by the timer. Moves on to the next effect once the
     * current one is finished and its image has been shown long
     * enough, and repaints while a fade is running.
     *
     * @param ae The ActionEvent that caused the method to be called.
     */
    public void actionPerformed(ActionEvent ae) {
        // Keep track on the current frame, no chainging the frame unless it's time..
        if (_effects[_currentEffect].isFinished()) {
            // Add the time to the total show time of the image
            _currentImageShowTime += _delay;
        }
        // Show time counts whole timer ticks after the fade ends and must be exceeded. With delay
        // 50 and show time 1000, the switch comes on the 21st tick, when the count reaches 1050.
        if (_effects[_currentEffect].isFinished() && _imageShowTime < _currentImageShowTime) {
            // Reset the show time
            _currentImageShowTime = 0;
            // Restart the effect
            _effects[_currentEffect].restart();
            // Move on to the next image to show
            _currentEffect++;
            // The effect just shown was restarted before the index moved, so it begins at frame 0
            // when the cycle comes back to it.
            if (_currentEffect == _effects.length) {
                // Rewind that stuff
                _currentEffect = 0;
            }
        }
        // Repaint first if we haven't yet finished the current transition
        if (!_effects[_currentEffect].isFinished()) {
            // Once a fade has finished nothing is repainted, so its target image stays on screen.
            // A newly chosen effect is repainted at once.
            repaint();
        }
    }

    /**
     * Gets the preferred size of the component.
     */
    public Dimension getPreferredSize() {
        return _preferredSize;
    }

    /**
     * Paints the component on the screen
     * by running the current effect.
     *
     * @param comp The Graphics object to paint on.
     * @see Effect
     */
    protected void paintComponent(Graphics comp) {
        // Every paint advances the running fade by one frame, including paints not caused by the
        // timer.
        _effects[_currentEffect].runEffect(comp);
    }


    private final Timer _timer;
    private final int _delay;
    private final int _imageShowTime;
    private final Effect[] _effects;
    private final Dimension _preferredSize;
    private int _currentEffect = 0;
    private int _currentImageShowTime = 0;
}
