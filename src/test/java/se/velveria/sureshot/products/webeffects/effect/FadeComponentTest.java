/*
 * Checks how FadeComponent steps through its images. With one frame per fade, each paint draws the
 * next frame, and a new fade starts only after enough timer ticks have covered the display time.
 * After the last image, it wraps around to the first.
 */
package se.velveria.sureshot.products.webeffects.effect;

import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class FadeComponentTest {
    /**
     * Opaque ARGB colours, in the form getRGB returns them.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;
    private final BufferedImage _canvas = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
    // One frame a fade, each image shown for 20 ms, a timer tick every 10 ms
    private final FadeComponent _component = new FadeComponent(10, 1, 20, new Image[]{
        FadeEffectTest.solid(RED), FadeEffectTest.solid(GREEN), FadeEffectTest.solid(BLUE)});

    private int paint() {
        _component.paintComponent(_canvas.getGraphics());
        return _canvas.getRGB(0, 0);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            _component.actionPerformed(null);
        }
    }

    @Test
    public void movesOnOnlyAfterTheDisplayTimeAndWraps() {
        assertEquals(RED, paint());
        assertEquals(GREEN, paint());
        // Two ticks, 20 ms, do not yet start the next fade. After the third tick, the new fade's
        // first paint still shows green and its second paint shows blue.
        ticks(2);
        assertEquals(GREEN, paint());
        ticks(1);
        assertEquals(GREEN, paint());
        assertEquals(BLUE, paint());
        ticks(3);
        assertEquals(BLUE, paint());
        assertEquals(RED, paint());
        // After blue comes red, and then green again, because the images wrap around.
        ticks(3);
        assertEquals(RED, paint());
        assertEquals(GREEN, paint());
    }
}
