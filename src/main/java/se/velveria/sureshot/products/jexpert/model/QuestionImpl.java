/*
 * Concrete question that holds its text, correct alternatives and help topics as fixed data and
 * tracks the user's picks and review mark as mutable state. Each change to a pick or to the mark
 * goes through one private helper that notifies observers, so a view registered with addObserver
 * redraws after every edit. Grading compares the whole pick array with the correct array.
 */
package se.velveria.sureshot.products.jexpert.model;

import java.util.Arrays;

public class QuestionImpl extends Question
{
    public QuestionImpl(int id,
                        String title,
                        String question,
                        boolean[] correctAnswers,
                        HelpTopic[] helpTopics)
    {
        _question = question;
        // A null title falls back to a numbered label, so id 3 is shown as "Question 3" through
        // toString.
        _title = (title == null) ? "Question " + id : title;
        _id = id;
        _correctAnswers = correctAnswers;
        // The pick array matches the correct array in length and starts all false, which is why a
        // new question reports isAnswered as false.
        _answers = new boolean[correctAnswers.length];
        _helpTopics = helpTopics;
    }

    public boolean isMarked()
    {
        return _marked;
    }

    public boolean isAnswered()
    {
        for (int i = 0; i < _answers.length; i++)
        {
            if (_answers[i])
            {
                return true;
            }
        }

        return false;
    }

    public String toString()
    {
        return _title;
    }

    public boolean[] getCorrectAnswers()
    {
        return _correctAnswers;
    }

    public boolean[] getAnswers()
    {
        return _answers;
    }

    public String getQuestion()
    {
        return _question;
    }

    /**
     * alternative is a zero-based index that must be below the number of alternatives; the change
     * is pushed to observers at once.
     */
    public void setAnswer(boolean selected, int alternative)
    {
        _answers[alternative] = selected;
        _notifyChange();
    }

    public void setMarked(boolean marked)
    {
        _marked = marked;
        _notifyChange();
    }

    /**
     * setChanged is required first, because Observable.notifyObservers does nothing unless the
     * changed flag is set.
     */
    private void _notifyChange()
    {
        setChanged();
        notifyObservers();
    }

    public HelpTopic[] getHelpTopics()
    {
        return _helpTopics;
    }

    /**
     * Only an exact match counts: with correct {true,false,true}, picking {true,true,true} fails
     * even though both right alternatives are chosen.
     */
    public boolean isAnswerCorrect()
    {
        return Arrays.equals(_correctAnswers, _answers);
    }

    private boolean _marked = false;
    private boolean[] _answers;
    private final int _id;
    private final String _title;
    private final String _question;
    private final boolean[] _correctAnswers;
    private final HelpTopic[] _helpTopics;
}
