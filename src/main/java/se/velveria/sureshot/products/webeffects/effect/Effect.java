package se.velveria.sureshot.products.webeffects.effect;

import java.awt.Graphics;

/**
 * This interface specifies what methods all different
 * kinds of effect classes should have. That is:
 * the runEffect() method, the restart() method and the isFinished()
 * method.
 *
 * @see FadeEffect
 */
public interface Effect {

    /**
     * Restarts the Effect. This should be called
     * every time the effect is started. The method sets
     * any frame counters or similar to their start values.
     */
    void restart();

    /**
     * Returns true if the effect is done.
     */
    boolean isFinished();

    /**
     * Runs the effect. This is a method
     * that will be called every time the image is to
     * be repainted. The method returns true if it has finished
     * processing the effect.
     *
     * @param comp The Graphics object the effect should draw on.
     * @return True if the effect is done.
     */
    boolean runEffect(Graphics comp);
}
