/*
 * Checks FadeEffect's blending. Each runEffect call draws the next frame of a fade from the first
 * image to the second. The effect reports finished only after the extra frame that shows the
 * second image, and stays finished until restart.
 */
package se.velveria.sureshot.products.webeffects.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class FadeEffectTest {
    private final BufferedImage _canvas = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);

    /**
     * A 2 by 2 image of a single ARGB colour; FadeComponentTest uses it too.
     */
    static Image solid(int argb) {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 4; i++) {
            image.setRGB(i % 2, i / 2, argb);
        }
        return image;
    }

    /** Runs the effect once and returns the colour it drew. */
    private int run(Effect effect) {
        Graphics2D g = _canvas.createGraphics();
        // The Src composite writes the drawn pixel as it is, alpha included, instead of blending
        // it with the canvas.
        g.setComposite(AlphaComposite.Src);
        effect.runEffect(g);
        return _canvas.getRGB(1, 1);
    }

    @Test
    public void halfwayFrameHasTheHalfwayColourOfEachChannel() {
        // The first run draws the first image unchanged and each later run moves a quarter of the
        // way, so the third run is halfway. Alpha goes from 0x80 to 0xC0 giving 0xA0, red from
        // 0x20 to 0xA0 giving 0x60, green from 0x40 to 0xC0 giving 0x80, and blue from 0x60 to
        // 0xE0 giving 0xA0.
        FadeEffect effect = new FadeEffect(4, new JPanel(), solid(0x80204060), solid(0xC0A0C0E0));
        assertEquals(0x80204060, run(effect));
        run(effect);
        assertEquals(0xA06080A0, run(effect));
    }

    @Test
    public void finishesAfterItsFramesWithTheSecondImageAndRestarts() {
        FadeEffect effect = new FadeEffect(2, new JPanel(), solid(0xFF000000), solid(0xFFFFFFFF));
        run(effect);
        run(effect);
        // With 2 frames, only the third run reaches the second image and finishes the effect;
        // restart goes back to the first image.
        assertFalse(effect.isFinished());
        assertEquals(0xFFFFFFFF, run(effect));
        assertTrue(effect.isFinished());
        effect.restart();
        assertFalse(effect.isFinished());
        assertEquals(0xFF000000, run(effect));
    }
}
