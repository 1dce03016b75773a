/*
 * Loads test definitions from classpath resources and runs one test at a time. The constructor
 * reads each test's index.txt properties into _testList; startTest loads every question's HTML and
 * answer properties into _questionList and moves to INTRODUCTION, startTimer schedules the time
 * limit and moves to STARTED, and stopTest replaces the questions with a summary plus the wrongly
 * answered ones and moves to SUMMARY. Each state change and navigation step notifies observers,
 * and the out-of-time change fires on the java.util.Timer's own background thread.
 */
package se.velveria.sureshot.products.jexpert.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import se.velveria.sureshot.util.file.StreamLoader;

public class TestRunnerModelImpl extends TestRunnerModel
{
    public TestRunnerModelImpl(String[] testList) throws TestRunnerModelException
    {
        try
        {
            for (int i = 0; i < testList.length; i++)
            {
                // Each test id names a folder under the tests package, and its index.txt holds the
                // test-level keys such as name, totalQuestions and testTime.
                String indexName = "/se/velveria/sureshot/products/jexpert/tests/" + testList[i] + "/index.txt";
                URL testResource = this.getClass().getResource(indexName);

                if (testResource == null)
                {
                    throw new TestRunnerModelException("Could not load test " + i + ".\n" +
                                                       "The test id is: " + testList[i] + "\n" +
                                                       "The complete resource name of the index file is: " + indexName + "\n" +
                                                       "There are " + testList.length + " tests available.");
                }

                InputStream is = testResource.openConnection().getInputStream();
                Properties testProperties = new Properties();

                try
                {
                    testProperties.load(is);
                }
                finally
                {
                    // The stream is closed in finally so a failed load does not leave it open; the
                    // IOException still reaches the outer handler.
                    is.close();
                }

                // A test id listed twice keeps only the properties loaded last.
                _testList.put(testList[i], testProperties);
            }
        }
        catch (IOException e)
        {
            throw new TestRunnerModelException("Problem loading tests.\n" + e, e);
        }
    }

    public int getCurrentQuestionIndex()
    {
        return _currentQuestion;
    }

    public Question getQuestion(int index)
    {
        // An index at or past the end yields null instead of throwing, so after stopTest shrinks
        // the list a stale index gives null.
        if (index >= _questionList.size())
        {
            return null;
        }

        return (Question)_questionList.get(index);
    }

    public Question getCurrentQuestion()
    {
        return getQuestion(getCurrentQuestionIndex());
    }

    public int getNumberOfQuestions()
    {
        return _questionList.size();
    }

    public TestInfo[] getTests()
    {
        // HashMap iteration order is unspecified, so the array is built in any order and sorted
        // before it is returned, relying on TestInfo's natural ordering.
        String[] tests = (String[])_testList.keySet().toArray(new String[0]);
        TestInfo[] testInfos = new TestInfo[tests.length];

        for (int i = 0; i < tests.length; i++)
        {
            Properties props = (Properties)_testList.get(tests[i]);
            String name = props.getProperty(Keys.NAME);

            testInfos[i] = new TestInfo(name, tests[i]);
        }

        Arrays.sort(testInfos);

        return testInfos;
    }

    public void startTest(String testId) throws TestRunnerModelException
    {
        // The list and index are reset before loading, so a test started after another one never
        // keeps its questions.
        _questionList.clear();
        _currentQuestion = 0;

        try
        {
            Properties props = (Properties)_testList.get(testId);
            int numberOfQuestions = Integer.parseInt(props.getProperty(Keys.TOTAL_QUESTIONS));
            QuestionImpl q;
            String introName;
            String questionName;

            for (int i = 0; i < numberOfQuestions; i++)
            {
                // Files are zero-based while question ids are one-based: question 1 is read from
                // q000.html and q000.txt.
                introName = "/se/velveria/sureshot/products/jexpert/tests/" + testId + "/intro.html";
                questionName = "/se/velveria/sureshot/products/jexpert/tests/" +
                        testId + "/" + _getQuestionName(i) + ".html";
                String answerName = "/se/velveria/sureshot/products/jexpert/tests/" +
                        testId + "/" + _getQuestionName(i) + ".txt";

                String question = _loadResource(questionName);
                _introduction = _loadResource(introName);
                String answer = _loadResource(answerName);

                Properties answerProps = new Properties();
                // The answer text is parsed as a properties file holding the alternatives,
                // correctAlternatives and help topic keys.
                answerProps.load(new ByteArrayInputStream(answer.getBytes()));

                boolean[] correctAnswers = _parseAnswer(answerProps);
                HelpTopic[] helpTopics = _parseHelpTopics(answerProps);

                q = new QuestionImpl(i + 1, null, question, correctAnswers, helpTopics);
                _questionList.add(q);
            }

            // The id is kept so startTimer can read this test's testTime later.
            _currentTestId = testId;

            _setAndNotify(TestRunnerModel.State.INTRODUCTION);
        }
        catch (IOException e)
        {
            throw new TestRunnerModelException("Problems loading the questions while starting test.\n" +
                                "The test id is: " + testId + "\n" + e + "\n", e);
        }
    }

    public void startTimer() throws TestRunnerModelException
    {
        Properties props = (Properties)_testList.get(_currentTestId);
        // testTime is in minutes; the delay below turns it into milliseconds, so 90 gives 90 * 60
        // * 1000 = 5,400,000 ms.
        int testTime = Integer.parseInt(props.getProperty(Keys.TEST_TIME));

        TimerTask task = new TimerTask()
        {
            public void run()
            {
                _outOfTime();
            }
        };

        // A cancelled java.util.Timer cannot schedule again, so the old one is cancelled and a
        // fresh one is made; this also drops any timeout left from an earlier start.
        _timer.cancel();
        _timer = new Timer();

        _timer.schedule(task, testTime * 60 * 1000);

        // The start moment feeds getTime's elapsed clock.
        _startedTime = new Date();

        _setAndNotify(TestRunnerModel.State.STARTED);
    }

    public boolean canMoveForward()
    {
        // True while a later question exists: with 5 questions, indexes 0 to 3 allow a step
        // forward and index 4 does not.
        return _currentQuestion < _questionList.size() - 1;
    }

    public boolean canMoveBack()
    {
        return _currentQuestion > 0;
    }

    private String _getQuestionName(int i)
    {
        String[] nums =
        {
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
        };

        // Builds a three-digit, zero-padded name from the hundreds, tens and units digits: index 7
        // gives "q007", index 42 gives "q042"; only the last three digits are used, so 1234 gives
        // "q234".
        return "q" + nums[(i / 100) % 10] + nums[(i / 10) % 10] + nums[i % 10];
    }

    private void _setAndNotify(TestRunnerModel.State state)
    {
        _setState(state);
        _notifyChange();
    }

    private void _setState(TestRunnerModel.State state)
    {
        // Entering SUMMARY stops the countdown so the timeout cannot fire after results are shown.
        if (state == TestRunnerModel.State.SUMMARY)
        {
            _timer.cancel();
        }

        _state = state;
    }

    private void _notifyChange()
    {
        setChanged();
        notifyObservers();
    }

    public void stopTest()
    {
        // stopping the test means different things depending
        // on the current state.
        if (_state == TestRunnerModel.State.STARTED || _state == TestRunnerModel.State.OUT_OF_TIME)
        {
            // If the test is ongoing then stopping it means
            // that we go to the summary of the test. Here we
            // see how close we got to pass the exam.

            ArrayList list = new ArrayList();
            // Only wrongly answered questions are kept, so after the summary the Forward button
            // walks through just the mistakes for review.
            Iterator it = _questionList.iterator();

            while (it.hasNext())
            {
                Question q = (Question)it.next();

                if (!q.isAnswerCorrect())
                {
                    list.add(q);
                }
            }

            int total = _questionList.size();
            int numberOfIncorrect = list.size();
            String summary = _generateSummary(total, numberOfIncorrect);

            // The summary is a question with no alternatives placed at index 0; its empty pick and
            // correct arrays compare equal, so it never counts as wrong.
            list.add(0, new QuestionImpl(0, "Summary", summary,
                                         new boolean[0], new HelpTopic[0]));

            _questionList.clear();
            _questionList.addAll(list);
            _currentQuestion = 0;

            _setAndNotify(TestRunnerModel.State.SUMMARY);
        }
        else if (_state == TestRunnerModel.State.SUMMARY)
        {
            // If we are in the SUMMARY state and want to stop
            // the test we return to the beginning of the
            // program.

            _questionList.clear();
            // From any state other than STARTED, OUT_OF_TIME or SUMMARY, stopTest changes nothing
            // and sends no notification.
            _setAndNotify(TestRunnerModel.State.BEGIN);
        }
    }

    public void gotoSummary()
    {
        stopTest();
    }

    public TestRunnerModel.State getState()
    {
        return _state;
    }

    public String getTime()
    {
        String out = "";

        // In any state other than STARTED, including OUT_OF_TIME, the clock shows an empty string.
        if (_state == TestRunnerModel.State.STARTED)
        {
            Date now = new Date();
            // elapsed time as hours:minutes, independent of the time zone
            long elapsedMinutes = (now.getTime() - _startedTime.getTime()) / (60 * 1000);

            // Elapsed minutes become hours and minutes: 125 minutes gives 2 and 5, shown as
            // "02:05".
            out = _twoDigits((int)(elapsedMinutes / 60)) + ":" +
                  _twoDigits((int)(elapsedMinutes % 60));
        }

        return out;
    }

    private String _twoDigits(int t)
    {
        String[] nums =
        {
            "00",
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
        };

        // Values under ten are padded from the table, so 5 gives "05"; larger values print as they
        // are, so 125 gives "125".
        if (t < 10)
        {
            return nums[t];
        }

        return "" + t;
    }

    private HelpTopic[] _parseHelpTopics(Properties answerProps)
        throws IOException
    {
        // A missing count defaults to "0", giving an empty array rather than an error.
        int numberOfHelpTopics = Integer.parseInt(answerProps.getProperty(Keys.NUMBER_OF_HELP_TOPICS, "0"));

        HelpTopic[] topics = new HelpTopic[numberOfHelpTopics];

        for (int i = 0; i < numberOfHelpTopics; i++)
        {
            // Topics are read from keys helpTopic0, helpTopic1 and so on, each holding
            // "name,link"; tokens after the second comma are ignored.
            String helpTopic = answerProps.getProperty(Keys.HELP_TOPIC + i);

            StringTokenizer st = new StringTokenizer(helpTopic, ",");
            String name = st.nextToken();
            String link = st.nextToken();

            topics[i] = new HelpTopic(name, link);
        }

        return topics;
    }

    private boolean[] _parseAnswer(Properties answerProps)
        throws IOException
    {
        // correctAlternatives is a comma-separated list of zero-based indexes below alternatives:
        // with alternatives=4 and correctAlternatives=0,2 the result is {true,false,true,false},
        // and a repeated index just sets the same entry again.
        int alternatives = Integer.parseInt(answerProps.getProperty(Keys.ALTERNATIVES));
        String correct = answerProps.getProperty(Keys.CORRECT_ALTERNATIVES);

        boolean[] answers = new boolean[alternatives];

        StringTokenizer st = new StringTokenizer(correct, ",");

        while (st.hasMoreTokens())
        {
            int i = Integer.parseInt(st.nextToken());

            answers[i] = true;
        }

        return answers;
    }

    private String _loadResource(String resourceName)
        throws TestRunnerModelException, IOException
    {
        URL resource = this.getClass().getResource(resourceName);

        // A missing file is reported with its full resource name so the test folder can be
        // checked.
        if (resource == null)
        {
            throw new TestRunnerModelException("Could not load one of the questions.\n" +
                                               "Trying to load resource: " + resourceName + "\n");
        }

        InputStream is = resource.openConnection().getInputStream();

        try
        {
            return StreamLoader.load(is);
        }
        finally
        {
            is.close();
        }
    }

    public void back()
    {
        // back, forward and gotoQuestion do not check bounds; callers are expected to check
        // canMoveBack or canMoveForward first.
        _currentQuestion--;

        _notifyChange();
    }

    public void forward()
    {
        _currentQuestion++;

        _notifyChange();
    }

    public void gotoQuestion(int index)
    {
        _currentQuestion = index;

        _notifyChange();
    }

    public String getIntroduction()
    {
        return _introduction;
    }

    /**
     * Runs on the timer's thread, so observers receive this notification off the thread that
     * started the test.
     */
    public void _outOfTime()
    {
        _setAndNotify(TestRunnerModel.State.OUT_OF_TIME);
    }

    private String _generateSummary(int total, int numberOfIncorrect)
    {
        // Percentages are truncated by integer division: 34 of 40 right gives 3400 / 40 = 85, and
        // 2 of 3 gives 66.
        int passed = total - numberOfIncorrect;
        int percentage = (passed * 100) / total;

        String advice = "";

        // A perfect score gets no review advice, since no questions follow the summary to review.
        if (passed == total)
        {
            advice = "";
        }
        else
        {
            advice = "Press the 'Forward' button to review the questions and to find " +
                     "resources about the current topic.";
        }

        return "<html><body>\n" +
               "<h2>Summary</h2>\n" +
               "There was " + total + " questions in this mock exam and you " +
               "answered " + passed + " (" + percentage + "%) of them correctly.<br><br>" +
               advice +
               "</body></html>\n";
    }

    public void restart()
    {
        // The timer is cancelled here, and startTimer replaces it with a new one before the next
        // test is timed.
        _timer.cancel();
        _setAndNotify(TestRunnerModel.State.BEGIN);
    }

    /**
     * Holds Question objects: the loaded questions while a test runs, then the summary and the
     * wrong answers.
     */
    private final ArrayList _questionList = new ArrayList();
    /**
     * Maps each test id to the properties read from its index.txt.
     */
    private final Map _testList = new HashMap();
    private String _introduction = "";
    private String _currentTestId = "";
    private Timer _timer = new Timer();
    private int _currentQuestion = 0;
    private State _state = TestRunnerModel.State.BEGIN;
    private Date _startedTime;
}
