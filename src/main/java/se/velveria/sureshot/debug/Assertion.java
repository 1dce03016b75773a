package se.velveria.sureshot.debug;

/**
 * Checks the conditions that the code takes for granted.
 */
public class Assertion {

    /**
     * Throws a RuntimeException when the condition does not hold.
     *
     * @param condition The condition that must be true.
     */
    public static void assertion(boolean condition) {
        // Callers pass false directly to mark a branch that must never be reached.
        if (!condition) {
            throw new RuntimeException("Assertion failed.");
        }
    }
}
