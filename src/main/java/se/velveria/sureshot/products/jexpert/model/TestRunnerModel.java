/*
 * Adds a test's life cycle to question navigation: listing tests, starting one, timing it and
 * summarising results, with getState reporting which phase the runner is in.
 */
package se.velveria.sureshot.products.jexpert.model;

public abstract class TestRunnerModel extends TestModel
{
    public abstract TestInfo[] getTests();
    public abstract void startTest(String testId) throws TestRunnerModelException;
    public abstract void stopTest();
    public abstract void gotoSummary();
    public abstract void startTimer() throws TestRunnerModelException;
    public abstract State getState();
    public abstract String getTime();
    public abstract String getIntroduction();
    public abstract void restart();

    /**
     * Phases are fixed singleton instances, and the runner compares them with == rather than
     * equals.
     */
    public static class State
    {
        protected State()
        {
        }

        public static final State BEGIN = new State();
        public static final State INTRODUCTION = new State();
        public static final State STARTED = new State();
        public static final State OUT_OF_TIME = new State();
        public static final State SUMMARY = new State();
    }
}
