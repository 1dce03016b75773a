/*
 * Builds a white button bar that drives a TestRunnerModel. The back, forward, mark and help
 * buttons share one listener that calls the model, while the finish button runs its own action.
 * The panel observes the model and every question, so update can re-enable the buttons and
 * rearrange which ones are shown. The constructor loads all icons from one image array indexed by
 * the constants below and adds only a spacer and the back button. It then calls update once, so
 * the model's current state decides the rest of the layout: forward and finish swap at the last
 * question, mark appears while the test runs and help appears in the summary.
 */
package se.velveria.sureshot.products.jexpert.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import se.velveria.sureshot.debug.Assertion;
import se.velveria.sureshot.gui.browser.OpenDefaultBrowserAction;
import se.velveria.sureshot.gui.util.ListChooser;
import se.velveria.sureshot.products.jexpert.model.HelpTopic;
import se.velveria.sureshot.products.jexpert.model.Question;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModelException;
import se.velveria.sureshot.util.ExceptionHelper;
import se.velveria.sureshot.util.image.ImageLoader;
import se.velveria.sureshot.util.image.ImageLoaderException;

public class NavigationPanel extends JPanel implements Observer
    {
    /**
     * These are positions in the image array loaded from the constructor's names, and every icon
     * is read at one of them, so names must follow this order and hold at least 19 entries (0 to
     * 18).
     */
    public static int BACK_IMAGE_INDEX             = 0;
    public static int BACK_OVER_IMAGE_INDEX        = 1;
    public static int BACK_PRESSED_IMAGE_INDEX     = 2;
    public static int BACK_DISABLED_IMAGE_INDEX    = 3;
    
    public static int FORWARD_IMAGE_INDEX          = 4;
    public static int FORWARD_OVER_IMAGE_INDEX     = 5;
    public static int FORWARD_PRESSED_IMAGE_INDEX  = 6;    
    public static int FORWARD_DISABLED_IMAGE_INDEX = 7;
    
    public static int MARK_IMAGE_INDEX             = 8;
    public static int MARK_OVER_IMAGE_INDEX        = 9;
    public static int MARK_PRESSED_IMAGE_INDEX     = 10;
    
    public static int FINISH_IMAGE_INDEX           = 11;
    public static int FINISH_OVER_IMAGE_INDEX      = 12;
    public static int FINISH_PRESSED_IMAGE_INDEX   = 13;
    
    public static int HELP_IMAGE_INDEX             = 14;
    public static int HELP_OVER_IMAGE_INDEX        = 15;
    public static int HELP_PRESSED_IMAGE_INDEX     = 16;
    public static int HELP_DISABLED_IMAGE_INDEX    = 17;
    
    public static int QUESTION_IMAGE_INDEX = 18;
    
    public NavigationPanel(String[] names, 
                           ImageLoader loader,
                           TestRunnerModel model,
                           JFrame frame,
                           OpenDefaultBrowserAction browserOpener) 
    throws ImageLoaderException
        {
        _model         = model;
        _frame         = frame;
        _browserOpener = browserOpener;
       
        //
        // Load images
        //
        Image[] images = loader.load(names);
        
        //
        // Layout controls
        //
        setLayout(new FlowLayout());
        setBackground(Color.white);
        
        //
        // Setup navigation button widget panel
        //
        NavigationListener listener = new NavigationListener();
        
        // These icons are kept in fields because the listener and update use them after
        // construction: the question icon decorates the help chooser, and the mark icons are
        // swapped to show whether the current question is marked.
        _questionIcon = new ImageIcon(images[QUESTION_IMAGE_INDEX]);
        _markIcon     = new ImageIcon(images[MARK_IMAGE_INDEX]);    
        _markOverIcon = new ImageIcon(images[MARK_OVER_IMAGE_INDEX]);    
        _markPressedIcon = new ImageIcon(images[MARK_PRESSED_IMAGE_INDEX]);    
        
        ImageIcon helpIcon         = new ImageIcon(images[HELP_IMAGE_INDEX]);
        ImageIcon helpOverIcon     = new ImageIcon(images[HELP_OVER_IMAGE_INDEX]);
        ImageIcon helpPressedIcon  = new ImageIcon(images[HELP_PRESSED_IMAGE_INDEX]);
        ImageIcon helpDisabledIcon = new ImageIcon(images[HELP_DISABLED_IMAGE_INDEX]);
        // The help button is styled here but not added; update inserts it at position 0 only in
        // the summary state.
        _helpButton.setIcon(helpIcon);
        _helpButton.setRolloverIcon(helpOverIcon);
        _helpButton.setPressedIcon(helpPressedIcon);
        _helpButton.setDisabledIcon(helpDisabledIcon); 
        _helpButton.setOpaque(false);
        _helpButton.setBorder(null);
        _helpButton.setToolTipText("<html>Help topics for this question</html>");
        _helpButton.addActionListener(listener);
        
        // The mark button is likewise left out of the panel until update sees the started state.
        _markButton.setIcon(_markIcon);
        _markButton.setRolloverIcon(_markOverIcon);
        _markButton.setPressedIcon(_markPressedIcon);
        _markButton.setOpaque(false);
        _markButton.setBorder(null);
        _markButton.setToolTipText("<html>Mark this question</html>");
        _markButton.addActionListener(listener);
        
        //
        // Add invisible widget for layouting
        //
        Dimension dim = new Dimension(10, 10);
        // A fixed 10 by 10 spacer goes in before the back button, and buttons that update inserts
        // at index 0 land in front of this spacer.
        add(new Box.Filler(dim, dim, dim));
        
        //
        // Add back and forward navigation buttons
        //
        ImageIcon backIcon         = new ImageIcon(images[BACK_IMAGE_INDEX]);
        ImageIcon backOverIcon     = new ImageIcon(images[BACK_OVER_IMAGE_INDEX]);
        ImageIcon backPressedIcon  = new ImageIcon(images[BACK_PRESSED_IMAGE_INDEX]);
        ImageIcon backDisabledIcon = new ImageIcon(images[BACK_DISABLED_IMAGE_INDEX]);
    
        _backButton.setIcon(backIcon);
        _backButton.setRolloverIcon(backOverIcon);
        _backButton.setPressedIcon(backPressedIcon);
        _backButton.setDisabledIcon(backDisabledIcon);
        _backButton.setOpaque(false);
        _backButton.setBorder(null);
        _backButton.setToolTipText("<html>Back</html>");
        _backButton.addActionListener(listener);
        // Back is the only button the constructor adds for good; its enabled state follows
        // canMoveBack in update.
        add(_backButton);

        ImageIcon forwardIcon         = new ImageIcon(images[FORWARD_IMAGE_INDEX]);
        ImageIcon forwardOverIcon     = new ImageIcon(images[FORWARD_OVER_IMAGE_INDEX]);
        ImageIcon forwardPressedIcon  = new ImageIcon(images[FORWARD_PRESSED_IMAGE_INDEX]);
        ImageIcon forwardDisabledIcon = new ImageIcon(images[FORWARD_DISABLED_IMAGE_INDEX]);
        
        // Forward is not added here; update appends either it or the finish button at the end of
        // the row.
        _forwardButton.setIcon(forwardIcon);
        _forwardButton.setRolloverIcon(forwardOverIcon);
        _forwardButton.setPressedIcon(forwardPressedIcon);
        _forwardButton.setDisabledIcon(forwardDisabledIcon);
        _forwardButton.setOpaque(false);
        _forwardButton.setBorder(null);
        _forwardButton.setToolTipText("<html>Forward</html>");
        _forwardButton.addActionListener(listener);
        
        ImageIcon finishIcon          = new ImageIcon(images[FINISH_IMAGE_INDEX]);
        ImageIcon finishOverIcon      = new ImageIcon(images[FINISH_OVER_IMAGE_INDEX]);
        ImageIcon finishPressedIcon   = new ImageIcon(images[FINISH_PRESSED_IMAGE_INDEX]);
        
        // Finish gets no listener because its own action handles the click. The icons are set
        // after setAction because setAction reconfigures the button from the action's properties.
        _finishButton.setAction(new FinishAction(_model, _frame, false));
        _finishButton.setIcon(finishIcon);
        _finishButton.setRolloverIcon(finishOverIcon);
        _finishButton.setPressedIcon(finishPressedIcon);
        _finishButton.setOpaque(false);
        _finishButton.setBorder(null);
        
        //
        // Listen for test model state changes
        //
        _model.addObserver(this);
        // This applies the initial state, which adds forward or finish and sets the enabled flags;
        // without it those buttons stay hidden until the first notification.
        update(_model, null);
        };
        
    /**
     * This is the Observer callback for the model and for each question. It recomputes which
     * buttons are visible and enabled from the question count, the current index and the state.
     */
    public void update(Observable o, Object arg)
        {
        if (_model != null)
            {
            int numberOfQuestions = _model.getNumberOfQuestions();
            
            // With no questions the four buttons are disabled and the method returns before any
            // layout change, so neither forward nor finish is added yet.
            if (numberOfQuestions == 0)
                {
                _markButton.disable();
                _backButton.disable();
                _forwardButton.disable();
                _helpButton.disable();
                repaint();
                return;
                }
            
            //
            // Display finish button instead of forward button
            // when at last question
            //
            if (numberOfQuestions == _model.getCurrentQuestionIndex() + 1)
                {
                // For example, with 5 questions and current index 4, 5 equals 4 + 1, so finish
                // replaces forward. Both are removed first so exactly one of them sits at the end
                // of the row, and validate then lays the panel out again.
                remove(_finishButton);
                remove(_forwardButton);
                add(_finishButton);
                validate();
                }
            else
                {
                remove(_finishButton);
                remove(_forwardButton);
                add(_forwardButton);
                validate();
                }
            
            //
            // Startup observers
            //
            for (int i = 0; i < numberOfQuestions; i++)
                {
                // Registering on every question lets a change to a mark trigger update; removing
                // first keeps this panel listed once per question even though update runs many
                // times.
                Question question = _model.getQuestion(i);
                question.deleteObserver(this);
                question.addObserver(this);
                }
                
            //
            // Setup back forward buttons
            //
            _backButton.setEnabled(_model.canMoveBack());
            _forwardButton.setEnabled(_model.canMoveForward());
            
            //
            // Setup mark button
            //
            Question question = _model.getCurrentQuestion();
            // The question is fetched before the state branches because the started and summary
            // branches both read it.
            if (_model.getState() == TestRunnerModel.State.INTRODUCTION)
                {
                // During the introduction mark is disabled and help is removed; mark is not
                // removed, so it keeps whatever place it had.
                _markButton.disable();
                remove(_helpButton);
                validate();
                }
            else if (_model.getState() == TestRunnerModel.State.STARTED)
                {
                // While the test runs, the icon and tooltip show whether the current question is
                // marked, with the pressed icon standing for marked, and mark is re-inserted at
                // index 0 with help taken out.
                _markButton.setEnabled(true);
                _markButton.setIcon(question.isMarked() ? _markPressedIcon : _markIcon);
                String toolTip = question.isMarked() ? "<html>Unmark question</html>" : "<html>Mark question</html>";
                _markButton.setToolTipText(toolTip);
                _markButton.setIcon(question.isMarked() ? _markPressedIcon : _markIcon);
                remove(_helpButton);
                remove(_markButton);
                add(_markButton, 0);
                validate();
                }
            else if (_model.getState() == TestRunnerModel.State.SUMMARY)
                {
                // In the summary, help is enabled only when the current question has at least one
                // help topic, and it takes mark's place at index 0.
                _helpButton.setEnabled(question.getHelpTopics().length > 0);
                remove(_markButton);
                remove(_helpButton);
                add(_helpButton, 0);
                validate();
                }
            }
        
        repaint();
        };
    
    
    /**
     * This single listener serves back, forward, mark and help, telling them apart by comparing
     * the event source with the button fields.
     */
    private class NavigationListener implements ActionListener
        {
        public void actionPerformed(ActionEvent e) 
            {
            try
                {
                Object source = e.getSource();
                if (source == _backButton)
                    {
                    _model.back();
                    }
                else if (source == _forwardButton)
                    {
                    // In the introduction, forward starts the test timer instead of moving to the
                    // next question.
                    if (_model.getState() == TestRunnerModel.State.INTRODUCTION)
                        {
                        _model.startTimer();
                        }
                    else
                        {
                        _model.forward();
                        }
                    }
                else if (source == _markButton)
                    {
                    // This toggles the mark on the current question; because the panel observes
                    // every question, a notification from it refreshes the mark icon and tooltip.
                    _model.getCurrentQuestion().setMarked(!_model.getCurrentQuestion().isMarked());
                    }
                else if (source == _helpButton)
                    {
                    HelpTopic[] topics = _model.getCurrentQuestion().getHelpTopics();
                    // The chooser lists the current question's help topics, and only an OK return
                    // opens the chosen topic's url in the default browser through the shared
                    // browser action.
                    ListChooser chooser = new ListChooser(_frame, 
                                                          "Please choose a help topic.", 
                                                          "Please choose a help topic.", 
                                                          topics,
                                                          _questionIcon);
                    chooser.setVisible(true);
                    if (chooser.getReturnAction() == ListChooser.Action.OK)
                        {
                        HelpTopic topic = (HelpTopic) chooser.getSelectedItem();
                        _browserOpener.setUrl(topic.url);
                        _browserOpener.actionPerformed(null);
                        }
                    }
                else
                    {
                    // This is reached only for a source other than the four buttons, and the
                    // listener is attached to no other component.
                    Assertion.assertion(false);
                    }
                }
            catch(TestRunnerModelException ex)
                {
                StringBuffer message = new StringBuffer();
                message.append("An error occured: ");
                message.append(ex);
                message.append("\n");
                message.append(ExceptionHelper.getStackTrace(ex));
                Assertion.assertion(false);
                }
            };
        };
    
    /**
     * The buttons are created with the panel; the constructor styles them and update adds, removes
     * and enables them.
     */
    private final JButton _backButton    = new JButton();
    private final JButton _forwardButton = new JButton();
    private final JButton _markButton    = new JButton();
    private final JButton _finishButton  = new JButton();
    private final JButton _helpButton    = new JButton();
    
    private final ImageIcon _questionIcon;
    private final ImageIcon _markIcon;
    private final ImageIcon _markOverIcon;
    private final ImageIcon _markPressedIcon;
    
    private final TestRunnerModel _model;
    private final JFrame _frame;
    private final OpenDefaultBrowserAction _browserOpener;
    }
