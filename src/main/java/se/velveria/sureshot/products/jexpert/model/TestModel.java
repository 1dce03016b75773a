/*
 * Abstract navigation contract over an indexed list of questions: a current index that forward,
 * back and gotoQuestion move, with canMoveForward and canMoveBack telling whether a step is
 * allowed.
 */
package se.velveria.sureshot.products.jexpert.model;

import java.util.Observable;

public abstract class TestModel extends Observable
{
    public abstract int getNumberOfQuestions();
    public abstract Question getQuestion(int index);
    public abstract Question getCurrentQuestion();
    public abstract int getCurrentQuestionIndex();
    public abstract void forward();
    public abstract void back();
    public abstract void gotoQuestion(int index);
    public abstract boolean canMoveForward();
    public abstract boolean canMoveBack();
}
