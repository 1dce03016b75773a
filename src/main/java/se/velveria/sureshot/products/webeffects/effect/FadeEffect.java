package se.velveria.sureshot.products.webeffects.effect;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JComponent;

import se.velveria.sureshot.debug.Assertion;

/**
 * Fades one image over to another one over a given range of frames.
 */
public class FadeEffect implements Effect {

    /**
     * Constructs a new fade effect.
     * The constructor creates the per pixel color coefficients table
     * from the rgb data of both images.
     * If anything goes wrong when fetching the rgb data from the image
     * the assertion fails.
     *
     * @param frames  The number of frames that it should take to fade from image0 to image1
     * @param creator The component used to create the frame images.
     * @param image0  The first image of the fade sequence.
     * @param image1  The second image of the fade sequence.
     */
    public FadeEffect(int frames, JComponent creator, Image image0, Image image1) {
        _frames = frames;
        _imageCreator = creator;
        _image0 = image0;
        _image1 = image1;
        // The size is taken from image0 only, and image1 is grabbed with the same size, so both
        // images must match.
        _width = image0.getWidth(null);
        _height = image0.getHeight(null);
        _totalPixels = _width * _height;
        _alphaCoef = new double[_totalPixels];
        _redCoef = new double[_totalPixels];
        _greenCoef = new double[_totalPixels];
        _blueCoef = new double[_totalPixels];
        _offscreenImage = new int[_totalPixels];
        _source = new int[_totalPixels];
        // target is needed only to compute the coefficients, while _source is kept because every
        // frame is rebuilt from it.
        int[] target = new int[_totalPixels];
        try {
            PixelGrabber srcPg = new PixelGrabber(_image0, 0, 0, _width, _height, _source, 0, _width);
            PixelGrabber tarPg = new PixelGrabber(_image1, 0, 0, _width, _height, target, 0, _width);
            // grabPixels blocks until all pixels have arrived or the fetch has aborted or failed.
            // The ints hold default ARGB pixels.
            srcPg.grabPixels();
            tarPg.grabPixels();
            if (((srcPg.getStatus() & ImageObserver.ABORT) != 0)) {
                System.err.println("image fetch aborted or errored");
                Assertion.assertion(false);
            }
            if (((tarPg.getStatus() & ImageObserver.ABORT) != 0)) {
                System.err.println("image fetch aborted or errored");
                Assertion.assertion(false);
            }
        } catch (InterruptedException e) {
            Assertion.assertion(false);
        }
        // Calculate the per frame difference of every channel
        // between the two images, for every pixel
        for (int i = 0; i < _totalPixels; i++) {
            // Alpha
            int srcAlpha = (_source[i] >> 24) & 0xff;
            int tarAlpha = (target[i] >> 24) & 0xff;
            // This is the step per frame for each channel. For example, red going from 100 to 200
            // over 10 frames gives 10.0, so frame 3 adds 30. With frames 0 the steps are infinite
            // or NaN but never used, because the first run draws image1.
            _alphaCoef[i] = (double) (tarAlpha - srcAlpha) / _frames;
            // Red
            int srcRed = (_source[i] >> 16) & 0xff;
            int tarRed = (target[i] >> 16) & 0xff;
            _redCoef[i] = (double) (tarRed - srcRed) / _frames;
            // Green
            int srcGreen = (_source[i] >> 8) & 0xff;
            int tarGreen = (target[i] >> 8) & 0xff;
            _greenCoef[i] = (double) (tarGreen - srcGreen) / _frames;
            // Blue
            int srcBlue = (_source[i] >> 0) & 0xff;
            int tarBlue = (target[i] >> 0) & 0xff;
            _blueCoef[i] = (double) (tarBlue - srcBlue) / _frames;
        }
    }

    /**
     * Restarts the Effect. This should be called
     * every time the effect is started. The method sets
     * the current frame to zero and the finished flag to false.
     */
    public void restart() {
        // A finished effect must be restarted before reuse. Otherwise _currentFrame stays at
        // _frames and every run only draws image1.
        _currentFrame = 0;
        _finished = false;
    }

    /**
     * Runs the effect. This is a method
     * that will be called every time the image is to
     * be repainted. The method returns true if it has finished
     * processing the effect. It knows this by checking the
     * _currentFrame parameter. When the _currentFrame reaches
     * the same value as the _frames parameter the effect is done.
     *
     * @param comp The Graphics object the effect should draw on.
     * @return True if the effect is done.
     */
    public boolean runEffect(Graphics comp) {
        // Frames 0 to _frames-1 are drawn from the buffer, and the final run draws image1 itself,
        // so truncated steps leave no error. A full fade takes _frames + 1 runs.
        if (_currentFrame == _frames) {
            // Draw image 1 and return
            comp.drawImage(_image1, 0, 0, null);
            // _finished is set only here and cleared only by restart.
            _finished = true;
            return true;
        }
        // Create the off screen image
        // First fill it with pixels from source
        // multiplied by the coefficient.
        for (int i = 0; i < _totalPixels; i++) {
            // Alpha
            int a = (int) (_alphaCoef[i] * _currentFrame);
            // Red
            int r = (int) (_redCoef[i] * _currentFrame);
            // Green
            int g = (int) (_greenCoef[i] * _currentFrame);
            // Blue
            int b = (int) (_blueCoef[i] * _currentFrame);
            // Fill the offscreen buffer
            _offscreenImage[i] &= 0; // Clear all from last fill
            // Each pixel starts from the source value and adds each channel's offset shifted into
            // place. The casts above truncate toward zero.
            _offscreenImage[i] = _source[i];
            _offscreenImage[i] += (a << 24);
            _offscreenImage[i] += (r << 16);
            _offscreenImage[i] += (g << 8);
            _offscreenImage[i] += (b << 0);
        }
        // A new image is made for every frame from the buffer, through the component that owns the
        // effect.
        MemoryImageSource memsrc = new MemoryImageSource(_width, _height, _offscreenImage, 0, _width);
        comp.drawImage(_imageCreator.createImage(memsrc), 0, 0, null);
        _currentFrame++;
        return false;
    }

    /**
     * Returns true if the effect is done.
     * The isFinished returns the boolean value stored
     * in the _finished flag. This flag is set in the
     * runEffect() method.
     */
    public boolean isFinished() {
        return _finished;
    }


    private int _currentFrame = 0;
    private boolean _finished = false;
    private final int _frames;
    private final JComponent _imageCreator;
    final int[] _source;
    final double[] _alphaCoef;
    final double[] _redCoef;
    final double[] _greenCoef;
    final double[] _blueCoef;
    private final Image _image0;
    private final Image _image1;
    private final int[] _offscreenImage;
    private final int _width;
    private final int _height;
    private final int _totalPixels;
}
