/*
 * Abstract contract for one test question: its text, the chosen and the correct alternatives as
 * parallel boolean arrays, a review mark and help topics, with Observable letting views follow
 * changes.
 */
package se.velveria.sureshot.products.jexpert.model;

import java.util.Observable;

public abstract class Question extends Observable
{
    public abstract String getQuestion();
    public abstract boolean[] getAnswers();
    public abstract boolean[] getCorrectAnswers();
    public abstract boolean isMarked();
    public abstract void setMarked(boolean marked);
    public abstract void setAnswer(boolean selected, int alternative);
    public abstract HelpTopic[] getHelpTopics();
    public abstract boolean isAnswered();
    public abstract boolean isAnswerCorrect();
}
