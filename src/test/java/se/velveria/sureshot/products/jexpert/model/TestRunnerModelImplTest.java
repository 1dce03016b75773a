/*
 * Checks TestRunnerModelImpl and QuestionImpl. The constructor refuses an unknown exam id, and
 * startTest refuses an exam whose first question file is missing. A started exam reports its help
 * topics, and its time is empty until the timer starts. An answer counts as correct only when the
 * ticked alternatives match the correct ones exactly.
 */
package se.velveria.sureshot.products.jexpert.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TestRunnerModelImplTest
{
    @Test
    public void unknownExamIsRefused()
    {
        try
        {
            // The error names the unknown id even when a valid id comes before it.
            new TestRunnerModelImpl(new String[] {"sureshotexam1", "nosuchexam"});
            fail();
        }
        catch (TestRunnerModelException e)
        {
            assertTrue(e.getMessage().contains("The test id is: nosuchexam"));
        }
    }

    @Test
    public void examWithoutItsQuestionsIsRefused() throws Exception
    {
        // The constructor accepts brokenexam; the missing file tests/brokenexam/q000.html is only
        // found when the exam starts.
        TestRunnerModelImpl model = new TestRunnerModelImpl(new String[] {"brokenexam"});
        try
        {
            model.startTest("brokenexam");
            fail();
        }
        catch (TestRunnerModelException e)
        {
            assertTrue(e.getMessage().contains("tests/brokenexam/q000.html"));
        }
    }

    @Test
    public void helpTopicsAndTimeOfAStartedExam() throws Exception
    {
        TestRunnerModelImpl model = new TestRunnerModelImpl(new String[] {"sureshotexam1"});
        model.startTest("sureshotexam1");
        assertEquals("", model.getTime());
        model.startTimer();
        // getTime is empty before startTimer and "00:00" right after it.
        assertEquals("00:00", model.getTime());
        // Question 1's second help topic carries both a display name and the url it points to.
        HelpTopic[] topics = model.getQuestion(1).getHelpTopics();
        assertEquals(2, topics.length);
        assertEquals("Types and values", topics[1].name);
        assertEquals("https://docs.oracle.com/javase/specs/jls/se8/html/jls-4.html", topics[1].url);
        model.stopTest();
    }

    @Test
    public void answerIsCorrectOnlyWithExactlyTheCorrectAlternatives()
    {
        // Alternatives 0 and 2 are correct. Ticking 0 alone is wrong, 0 and 2 together is right,
        // and adding 1 makes it wrong again.
        QuestionImpl q = new QuestionImpl(1, null, "?", new boolean[] {true, false, true}, new HelpTopic[0]);
        q.setAnswer(true, 0);
        assertEquals(false, q.isAnswerCorrect());
        q.setAnswer(true, 2);
        assertEquals(true, q.isAnswerCorrect());
        q.setAnswer(true, 1);
        assertEquals(false, q.isAnswerCorrect());
    }
}
