/*
 * Internal frame that shows either the test introduction or the current question's HTML text in a
 * scrolling pane, with an answer panel and the given navigation panel side by side beneath it. It
 * observes the model and also refreshes itself every 15 seconds on the Swing event thread, so the
 * elapsed time in the title stays current.
 */
package se.velveria.sureshot.products.jexpert.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import se.velveria.sureshot.products.jexpert.model.Question;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;

public class QuestionFrame extends JInternalFrame implements Observer
    {
    public QuestionFrame(String title, String text, NavigationPanel navigationPanel, TestRunnerModel testModel, ImageIcon icon) 
        {
        // The frame is resizable, maximizable and iconifiable, but not closable.
        super(title, true, false, true, true);
        setFrameIcon(icon);
        _navigationPanel = navigationPanel;
        _testModel       = testModel;
        setSize(400, 400);
        _editPane.setEditable(false);
        _editPane.setBorder(new EmptyBorder(10, 10, 10, 10));
        _scrollPane = new JScrollPane(_editPane);
        
        _setText(text);
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayout(1, 2));
        
        JPanel answerPanel = new AnswerPanel(_testModel);
        answerPanel.setBorder(new EmptyBorder(15, 10, 10, 10));
        
        bottomPanel.add(answerPanel);
        bottomPanel.add(navigationPanel);
        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());
        pane.add(_scrollPane, BorderLayout.CENTER);
        pane.add(bottomPanel, BorderLayout.SOUTH);
        
        // The timer is a daemon, so it does not keep the JVM alive. It fires at once and then
        // every 15000 ms, handing the refresh to the event thread because Swing components must be
        // touched there.
        new Timer(true).schedule(new TimerTask() 
            {
            public void run() 
                {
                SwingUtilities.invokeLater(new Runnable() 
                    { 
                    public void run() 
                        { 
                        update(_testModel, null); 
                        } 
                    });
                }
            }, 0, 15000);
        _testModel.addObserver(this);
        };
        
    private void _setText(String text)
        {
        // The text is replaced only when it changes, so the periodic refresh does not reset the
        // reader's scroll position every 15 seconds.
        if (!_text.equals(text))
            {
            _editPane.setText(text);
            _text = text;
            
            // Scroll to position 0 on the scroll bar
            _scrollPane.getVerticalScrollBar().setValue(0);
            // The reset is repeated after pending events because new text can still move the view
            // once layout runs.
            SwingUtilities.invokeLater(new Runnable() 
                { 
                public void run() 
                    { 
                    _scrollPane.getVerticalScrollBar().setValue(0); 
                    } 
                });
            }
        };
    
    public void update(Observable o, Object arg) 
        {
        if (_testModel != null)
            {
            // In the started and summary states the frame shows the current question with the time
            // in its title; a null current question leaves the frame unchanged.
            if (_testModel.getState() == TestRunnerModel.State.STARTED || _testModel.getState() == TestRunnerModel.State.SUMMARY)
                {
                Question question = _testModel.getCurrentQuestion();
                if (question == null)
                    {
                    return;
                    }
                setTitle(question.toString() + "    " + _testModel.getTime());
                _setText(question.getQuestion());
                repaint();
                }
            else if (_testModel.getState() == TestRunnerModel.State.INTRODUCTION)
                {
                setTitle("Introduction");
                _setText(_testModel.getIntroduction());
                repaint();
                }
            }
        };
        
    final TestRunnerModel _testModel;
    
    private final JEditorPane _editPane = new JEditorPane("text/html", "");
    private final NavigationPanel _navigationPanel;
    private final JScrollPane _scrollPane;
    
    /**
     * This starts empty, so the first non-empty text always differs and is displayed.
     */
    private String _text = "";
    }
