/*
 * Checked exception raised when test or question resources cannot be found or read.
 */
package se.velveria.sureshot.products.jexpert.model;

public class TestRunnerModelException extends Exception
{
    public TestRunnerModelException(String msg)
    {
        super(msg);
    }

    public TestRunnerModelException(String msg, Throwable t)
    {
        super(msg, t);
    }
}
