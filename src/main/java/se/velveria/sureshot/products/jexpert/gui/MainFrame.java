/*
 * Builds the main window of a timed multiple-choice test application and keeps it in step with a
 * TestRunnerModel. The window is a split pane with a question list on the left and one internal
 * question frame on a desktop pane on the right, plus File, Study and Help menus. The constructor
 * checks the Java version, applies a skin look and feel, creates the model for a fixed set of test
 * ids and loads images, then wires each component to that model. The frame observes the model and
 * every listed Question, and each notification rebuilds the list and sets which menu items are
 * enabled and whether the question frame shows, based on model state. Applet and standalone use
 * differ in window closing, exit action and look-and-feel setup.
 */
package se.velveria.sureshot.products.jexpert.gui;

import com.l2fprod.gui.SkinApplet;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import se.velveria.sureshot.debug.Assertion;
import se.velveria.sureshot.gui.browser.OpenDefaultBrowserAction;
import se.velveria.sureshot.gui.splashscreen.SplashScreenImpl;
import se.velveria.sureshot.gui.util.AboutAction;
import se.velveria.sureshot.gui.util.AppletExitAction;
import se.velveria.sureshot.gui.util.ExitAction;
import se.velveria.sureshot.gui.util.GuiHelper;
import se.velveria.sureshot.gui.util.ListChooser;
import se.velveria.sureshot.products.jexpert.model.Question;
import se.velveria.sureshot.products.jexpert.model.TestInfo;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModelException;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModelImpl;
import se.velveria.sureshot.util.CommonUrls;
import se.velveria.sureshot.util.ExceptionHelper;
import se.velveria.sureshot.util.VersionCheck;
import se.velveria.sureshot.util.image.ImageLoader;
import se.velveria.sureshot.util.image.ImageLoaderException;
import se.velveria.sureshot.util.reporter.ErrorReporter;
import se.velveria.sureshot.util.reporter.InfoReporter;
import se.velveria.sureshot.util.reporter.MessageBoxReporter;

/**
 * Observer of both the TestRunnerModel and each Question placed in the list, so one update method
 * refreshes the whole view whichever of them changed.
 */
public class MainFrame extends JFrame implements Observer {

    /**
     * Holds the same MessageBoxReporter instance as _infoReporter, so errors and information both
     * appear as message boxes over this frame.
     */
    private final ErrorReporter _errorReporter;
    private final InfoReporter _infoReporter;
    private final ImageIcon _questionIcon;
    private final JDesktopPane _desktop;
    /**
     * Package-private, as is _testModel; its model is always a DefaultListModel holding Question
     * objects.
     */
    final JList _list;
    private final NavigationPanel _navigationPanel;
    private final QuestionFrame _questionFrame;
    final TestRunnerModel _testModel;
    /**
     * Enabled only in the BEGIN state; see update.
     */
    private final JMenuItem _studyMockExamItem;
    /**
     * Enabled only in the STARTED and SUMMARY states; see update.
     */
    private final JMenuItem _finishedItem;
    /**
     * Null when running standalone; every applet-versus-standalone choice in this class tests this
     * field.
     */
    private final SkinApplet _applet;
    /**
     * Picks between two lists of test ids and between two forms of every image path.
     */
    private final boolean _debug;

    /**
     * The order of steps matters: _applet must be assigned before _setLookAndFeel reads it, the
     * skin must be set before components are created so they pick it up, and both menu items must
     * exist before _createMenuBar adds them.
     */
    public MainFrame(final SkinApplet applet, final ImageLoader imageLoader,
                     final boolean debug)
            throws ImageLoaderException, IOException, TestRunnerModelException, Exception {

        _applet = applet;
        _debug = debug;

        // Refuses to build anything on a runtime older than 1.4; the thrown message includes the
        // download address and the running version.
        if (!VersionCheck.isJavaVersionOK(1, 4)) {
            final String message = new StringBuffer().
                    append("JExpert requires Java Runtime Environment 1.4 or higher.\n").
                    append("Please go to ").
                    append(CommonUrls.J2SEDOWNLOAD).
                    append("\n").
                    append("You are currently using version ").
                    append(System.getProperty("java.version")).

                    toString();
            throw new VersionException(message);
        }

        _setLookAndFeel();

        setTitle("JExpert");

        _desktop = new JDesktopPane();
        _list = new JList();
        // Debug mode offers seven tests, including two extra test exams and a guru exam; normal
        // mode offers four.
        final String[] testIds = _debug ? new String[]{"testmockexam1", "testmockexam2", "sureshotexam1",
            "sureshotexam2", "sureshotexam3", "sureshotguruexam", "14update"} :
                new String[]{"sureshotexam1", "sureshotexam2", "sureshotexam3", "14update"};
        _testModel = new TestRunnerModelImpl(testIds);
        _studyMockExamItem = new JMenuItem("Study mock exams");
        _finishedItem = new JMenuItem(new FinishAction(_testModel, this, true));

        // A splash screen appears only in standalone use and is closed at the very end of the
        // constructor, so it covers all image loading and layout.
        final SplashScreenImpl splashScreen =
                applet != null ? null : new SplashScreenImpl(this, _debug ?
                        "E:\\products\\jexpert\\graphics\\jexpert\\splash.gif" : "/graphics/jexpert/splash.gif",
                        imageLoader);

        if (splashScreen != null) {
            splashScreen.display();
        }

        // Standalone closing ends the process; in an applet the window closing only restarts the
        // test model, leaving the hosting page running.
        if (_applet == null) {
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    _testModel.restart();
                }
            });
        }

        final MessageBoxReporter messageBoxReporter = new MessageBoxReporter(this, "JExpert");

        _errorReporter = messageBoxReporter;
        _infoReporter = messageBoxReporter;

        _desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
        final JScrollPane listScrollPane = new JScrollPane(_list);
        // Gives the question list a preferred width of 200 pixels beside the desktop.
        listScrollPane.setPreferredSize(new Dimension(200, 600));
        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScrollPane, _desktop);
        setJMenuBar(_createMenuBar());
        setIconImage(imageLoader.load(_debug ? "E:\\products\\jexpert\\graphics\\jexpert\\question_icon_big.gif" :
                "/graphics/jexpert/question_icon_big.gif"));

        // Nineteen image paths in fixed groups: four for back, four for forward, three for mark,
        // three for finish, four for the question button and one question icon. NavigationPanel
        // receives them as one array in this order.
        final String[] imageNames = new String[]{
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\back.gif" : "/graphics/jexpert/back.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\back_over.gif" : "/graphics/jexpert/back_over.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\back_pressed.gif" : "/graphics/jexpert/back_pressed.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\back_disabled.gif" : "/graphics/jexpert/back_disabled.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\forward.gif" : "/graphics/jexpert/forward.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\forward_over.gif" : "/graphics/jexpert/forward_over.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\forward_pressed.gif" : "/graphics/jexpert/forward_pressed.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\forward_disabled.gif" : "/graphics/jexpert/forward_disabled.gif",

                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\mark.gif" : "/graphics/jexpert/mark.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\mark_over.gif" : "/graphics/jexpert/mark_over.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\mark_pressed.gif" : "/graphics/jexpert/mark_pressed.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\finish.gif" : "/graphics/jexpert/finish.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\finish_over.gif" : "/graphics/jexpert/finish_over.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\finish_pressed.gif" : "/graphics/jexpert/finish_pressed.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\question.gif" : "/graphics/jexpert/question.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\question_over.gif" : "/graphics/jexpert/question_over.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\question_pressed.gif" : "/graphics/jexpert/question_pressed.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\question_disabled.gif" : "/graphics/jexpert/question_disabled.gif",
                _debug ? "E:\\products\\jexpert\\graphics\\jexpert\\question_icon.gif" : "/graphics/jexpert/question_icon.gif",

        };
        final OpenDefaultBrowserAction browserOpener =
                new OpenDefaultBrowserAction("never visible", "set later", applet, _debug);
        // NavigationPanel gets the model and this frame, and shares the browser action created
        // just above.
        _navigationPanel = new NavigationPanel(imageNames, imageLoader, _testModel,
                this, browserOpener);
        final ImageIcon imageIcon = new ImageIcon(
                imageLoader.load(_debug ?
                        "E:\\products\\jexpert\\graphics\\jexpert\\window_icon.gif" : "/graphics/jexpert/window_icon.gif"));
        _questionFrame = new QuestionFrame("set later", "set later", _navigationPanel, _testModel,
                imageIcon);
        // The question frame is placed on the desktop before it is maximised, so it fills the
        // desktop area.
        _desktop.add(_questionFrame);

        // A veto of maximising is not expected here; it prints the stack trace and triggers an
        // assertion failure instead of aborting construction.
        try {
            _questionFrame.setMaximum(true);
        } catch (final PropertyVetoException e) {
            e.printStackTrace();
            Assertion.assertion(false);
        }

        // Must come before _buildListView, which casts the list model to DefaultListModel and
        // would throw ClassCastException on any other model.
        _list.setModel(new DefaultListModel());
        _list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent e) {
                // Only a double click jumps; locationToIndex turns the click point into a row
                // index, and that index is passed straight to the model as a question number.
                if (e.getClickCount() == 2) {
                    final int index = _list.locationToIndex(e.getPoint());

                    _testModel.gotoQuestion(index);
                }
            }
        });

        // Fills the list for the model's current state; it stays empty unless the state is STARTED
        // or SUMMARY.
        _buildListView();

        // Three list icons: one for answered, one for not answered and one for marked questions;
        // the not-answered image is the same file as the last entry in imageNames.
        final Image answered_image = imageLoader.load(_debug ?
                "E:\\products\\jexpert\\graphics\\jexpert\\default_icon.gif" :
                "/graphics/jexpert/default_icon.gif");
        final Image notanswered_image = imageLoader.load(_debug ?
                "E:\\products\\jexpert\\graphics\\jexpert\\question_icon.gif" :
                "/graphics/jexpert/question_icon.gif");
        final Image marked_image = imageLoader.load(_debug ?
                "E:\\products\\jexpert\\graphics\\jexpert\\warning_icon.gif" :
                "/graphics/jexpert/warning_icon.gif");
        _list.setCellRenderer(new MyCellRenderer(this, notanswered_image, answered_image, marked_image));
        // Reuses the not-answered image as the icon of the mock exam chooser dialog; the menu
        // listener reads it only when clicked, after construction has set it.
        _questionIcon = new ImageIcon(notanswered_image);

        // Registered after every field is assigned, so any notification finds the whole window
        // built.
        _testModel.addObserver(this);

        splitPane.setPreferredSize(new Dimension(800, 600));

        getContentPane().add(splitPane);
        // pack fixes the frame size first, which centring needs to compute its position.
        pack();
        GuiHelper.center(this);

        // One direct call syncs menu enablement and question frame visibility with the model's
        // initial state without waiting for a notification.
        update(_testModel, null);

        if (splashScreen != null) {
            splashScreen.closeIt();
        }

    }

    /**
     * Reads _applet, _testModel and both study menu items, so it must run after those are assigned
     * in the constructor.
     */
    private JMenuBar _createMenuBar() {
        final JMenuBar menuBar = new JMenuBar();
        final JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');

        // In an applet, exiting disposes this window and restarts the model; standalone uses
        // ExitAction.
        fileMenu.add(_applet != null ?
                new AppletExitAction(new Runnable() {
                    public void run() {
                        dispose();
                        _testModel.restart();
                    }
                }) : new ExitAction());
        menuBar.add(fileMenu);

        final JMenu studyMenu = new JMenu("Study");
        studyMenu.setMnemonic('S');
        _studyMockExamItem.setMnemonic('M');
        _studyMockExamItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The model supplies the TestInfo entries the user can pick from.
                    final TestInfo[] testInfos = _testModel.getTests();
                    final ListChooser listChooser =
                            new ListChooser(MainFrame.this, "Choose mock exam.",
                                    "Please choose one of the mock exams.",
                                    testInfos, _questionIcon);

                    listChooser.setVisible(true);

                    // Only OK starts a test; cancelling or closing the chooser leaves the model as
                    // it was.
                    if (listChooser.getReturnAction() == ListChooser.Action.OK) {
                        final TestInfo selectedMockTest = (TestInfo) listChooser.getSelectedItem();

                        // Starts the chosen test by its id and shows the question frame; update
                        // also shows it when the model leaves BEGIN.
                        _testModel.startTest(selectedMockTest.id);
                        _questionFrame.setVisible(true);
                    }
                } catch (final TestRunnerModelException ex) {
                    final String message = new StringBuffer().
                            append("Could not start the selected test.\n").
                            append(ex).
                            append(ExceptionHelper.getStackTrace(ex)).
                            toString();

                    _errorReporter.reportError(message);
                }
            }
        });
        studyMenu.add(_studyMockExamItem);
        studyMenu.add(_finishedItem);
        menuBar.add(studyMenu);

        final JMenu helpMenu = new JMenu("Help");

        helpMenu.setMnemonic('H');
        // Each help entry opens a web page through OpenDefaultBrowserAction, which gets the applet
        // and the debug flag like the navigation panel's browser action.
        helpMenu.add(new OpenDefaultBrowserAction("Acme's homepage",
                "http://www.acme.example/", _applet, _debug));
        helpMenu.add(new OpenDefaultBrowserAction("JExpert's homepage",
                "http://www.acme.example/jexpert/", _applet, _debug));
        helpMenu.addSeparator();
        helpMenu.add(new OpenDefaultBrowserAction("JCavaj Java Decompiler",
                "http://www.acme.example/jcavaj/", _applet, _debug));
        helpMenu.add(new OpenDefaultBrowserAction("Improve your source code",
                "http://www.acme.example/javalint/", _applet, _debug));
        helpMenu.addSeparator();
        // The About entry shows version and credits text through the info reporter.
        helpMenu.add(new AboutAction(new Runnable() {

            public void run() {

                _infoReporter.reportInfo(
                        "\nJExpert version 1.00, Copyright (C) 2002 Acme\n\n" +
                        "Please visit JExpert's home page:\n" +
                        "http://www.acme.example/jexpert/\n\n" +
                        "JExpert uses SkinLF developed by L2FProd.com:\n" +
                        "http://www.L2FProd.com/\n\n");
            }
        }));
        menuBar.add(helpMenu);

        return menuBar;
    }

    /**
     * Clears and refills the list on every call, so the list always mirrors the model's current
     * questions rather than being patched in place.
     */
    private void _buildListView() {
        final DefaultListModel listModel = (DefaultListModel) _list.getModel();

        listModel.removeAllElements();

        // Holds the model's monitor while reading the count and each question, so other code that
        // synchronizes on the model cannot interleave. In BEGIN or OUT_OF_TIME the list is left
        // empty.
        synchronized (_testModel) {
            if (_testModel.getState() == TestRunnerModel.State.STARTED ||
                    _testModel.getState() == TestRunnerModel.State.SUMMARY) {
                for (int j = 0; j < _testModel.getNumberOfQuestions(); j++) {
                    final Question question = _testModel.getQuestion(j);
                    // Observing each question lets answering or marking one trigger update, which
                    // redraws its list icon.
                    question.addObserver(this);
                    listModel.addElement(question);
                }
            }
        }
    }

    /**
     * Called by the model, by any listed question and once by the constructor.
     */
    public void update(final Observable o, final Object arg) {
        _buildListView();

        // Example: in OUT_OF_TIME all three flags are false, so Finish and Study are disabled and
        // the question frame stays visible.
        final boolean started = _testModel.getState() == TestRunnerModel.State.STARTED;
        final boolean summary = _testModel.getState() == TestRunnerModel.State.SUMMARY;
        final boolean begin = _testModel.getState() == TestRunnerModel.State.BEGIN;

        _finishedItem.setEnabled(started || summary);
        _studyMockExamItem.setEnabled(begin);
        // The question frame is hidden only while no test has begun.
        _questionFrame.setVisible(!begin);

        // On timeout a modal dialog blocks until dismissed, and only then does the model move to
        // its summary.
        if (_testModel.getState() == TestRunnerModel.State.OUT_OF_TIME) {
            // d\u00E5lig tid...

            JOptionPane.showMessageDialog(this,
                    "You ran out of time.", "Out of time!",
                    JOptionPane.INFORMATION_MESSAGE);
            _testModel.gotoSummary();
        }

        // Repaints so changed list icons and menu states show at once.
        repaint();
    }

    /**
     * Any failure while loading the skin propagates out of the constructor.
     */
    private void _setLookAndFeel() throws Exception {
        if (_applet != null) {
            // An applet loads its skin from the theme pack named by the applet tag.
            _applet.initSkin(SkinApplet.THEMEPACK_TAG);
        } else {
            // Standalone loads the default theme pack, installs the skin look and feel by class
            // name, then updates the component tree and packs so existing parts use it.
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadDefaultThemePack());
            UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);
            pack();
        }
    }

    /**
     * Draws each list row with an icon and tooltip showing whether the question is answered, not
     * answered or marked.
     */
    static class MyCellRenderer extends DefaultListCellRenderer {

        private final MainFrame mainFrame;
        /**
         * Icons are built once from the images here instead of on every repaint.
         */
        private final ImageIcon _notAnsweredIcon, _answeredIcon, _markedIcon;

        public MyCellRenderer(final MainFrame gui,
                              final Image notanswered_image,
                              final Image answered_image,
                              final Image marked_image) {

            mainFrame = gui;
            _notAnsweredIcon = new ImageIcon(notanswered_image);
            _answeredIcon = new ImageIcon(answered_image);
            _markedIcon = new ImageIcon(marked_image);
        }

        public Component getListCellRendererComponent(final JList list,
                                                      final Object value, final int index,
                                                      final boolean isSelected, final boolean cellHasFocus) {
            // The superclass call sets the text, colours and selection look; the icon and tooltip
            // are then replaced.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // The cast holds because _buildListView only adds Question objects to the list.
            final Question question = (Question) value;
            final String questionTitle = question.toString();

            if (question.isAnswered()) {
                // Tooltips are wrapped in html tags so Swing renders them as HTML.
                setToolTipText(new StringBuffer().
                        append("<html>").
                        append(questionTitle).
                        append(". Answered.</html>").
                        toString());
                setIcon(_answeredIcon);
            } else if (!question.isAnswered()) {
                setToolTipText(new StringBuffer().
                        append("<html>").
                        append(questionTitle).
                        append(". Not answered.</html>").
                        toString());

                setIcon(_notAnsweredIcon);
            }

            // Checked last so marking overrides answer state: a marked answered question shows the
            // marked icon and a Marked tooltip.
            if (question.isMarked()) {
                setToolTipText(new StringBuffer().
                        append("<html>").
                        append(questionTitle).
                        append(". Marked.</html>").
                        toString());

                setIcon(_markedIcon);
            }

            // The same renderer component is reused for every row.
            return this;
        }
    }

}
