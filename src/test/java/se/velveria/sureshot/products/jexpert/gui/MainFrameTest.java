/*
 * Drives the JExpert main window through whole exams without a user. The frame is built with an
 * ImageLoaderImpl, and its QuestionFrame, exam model and question list are reached through
 * package-visible fields and a recursive component search. Helpers click buttons by tool tip, tick
 * answers by letter, and read list entries through the cell renderer's tool tip. The tests cover
 * the skin look and feel, the listed exams, the introduction, answering and marking, navigation,
 * the summary of wrong questions, the return to the start, and the out-of-time dialog.
 */
package se.velveria.sureshot.products.jexpert.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import se.velveria.sureshot.products.jexpert.model.TestInfo;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;
import se.velveria.sureshot.util.image.ImageLoaderImpl;

public class MainFrameTest {
	private MainFrame _frame;
	private QuestionFrame _question;
	
	@Before
	public void createFrame() throws Exception {
		// A new frame is built before each test and disposed of after it, so no window or exam
		// state carries over from one test to the next.
		_frame = new MainFrame(null, new ImageLoaderImpl(), false);
		_question = (QuestionFrame) find(_frame, QuestionFrame.class, null).get(0);
	}
	
	@After
	public void disposeFrame() {
		_frame.dispose();
	}
	
	/** The components of a class, and with a tool tip if one is given. */
	static List find(final Container parent, final Class type, final String toolTip) {
		final List result = new ArrayList();
		for (int i = 0; i < parent.getComponentCount(); i++) {
			final Component c = parent.getComponent(i);
			// The cast to JComponent and the tool tip check happen only when a tool tip is asked
			// for; with null, every component of the type is kept.
			if (type.isInstance(c) && (toolTip == null || toolTip.equals(((JComponent) c).getToolTipText()))) {
				result.add(c);
			}
			// The search recurses into every container, matches included, so components nested at
			// any depth are found in depth-first order.
			if (c instanceof Container) {
				result.addAll(find((Container) c, type, toolTip));
			}
		}
		return result;
	}
	
	/**
	 * Clicks the first button in the question frame whose tool tip matches; if none matches,
	 * get(0) throws and the test fails.
	 */
	private void click(final String toolTip) {
		((AbstractButton) find(_question, AbstractButton.class, toolTip).get(0)).doClick();
	}
	
	/**
	 * Clicks each button of the question frame whose text is the letter, such as the answer box
	 * "A".
	 */
	private void answer(final String letter) {
		for (final Object box : find(_question, AbstractButton.class, null)) {
			if (letter.equals(((AbstractButton) box).getText())) {
				((AbstractButton) box).doClick();
			}
		}
	}
	
	/**
	 * Renders the entry the way the list would and returns the renderer's tool tip, which holds
	 * the entry's state, such as "<html>Question 1. Answered.</html>".
	 */
	private String listEntry(final int index) {
		final ListModel model = _frame._list.getModel();
		final JLabel label = (JLabel) _frame._list.getCellRenderer().getListCellRendererComponent(
			_frame._list, model.getElementAt(index), index, false, false);
		return label.getToolTipText();
	}
	
	private void start(final String id) throws Exception {
		_frame._testModel.startTest(id);
		_frame._testModel.startTimer();
	}
	
	@Test
	public void buildsInTheSkinTheme() {
		// Once a frame has been built, the skin look and feel is expected to be installed in
		// UIManager.
		assertTrue(UIManager.getLookAndFeel() instanceof SkinLookAndFeel);
		assertEquals("JExpert", _frame.getTitle());
		assertEquals("File", _frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Study", _frame.getJMenuBar().getMenu(1).getText());
		assertEquals("Help", _frame.getJMenuBar().getMenu(2).getText());
		// The question frame stays hidden until an exam is started.
		assertFalse(_question.isVisible());
	}
	
	@Test
	public void listsTheExamsByName() {
		// toString shows an exam's name, while id is the key that startTest takes, such as
		// "sureshotexam3".
		final TestInfo[] tests = _frame._testModel.getTests();
		assertEquals("Java 1.4 update exam", tests[0].toString());
		assertEquals("SureShot mock exam 1", tests[1].toString());
		assertEquals("sureshotexam3", tests[3].id);
		assertEquals(4, tests.length);
	}
	
	@Test
	public void startingAnExamShowsItsIntroduction() throws Exception {
		_frame._testModel.startTest("sureshotexam2");
		assertTrue(_question.isVisible());
		assertEquals("Introduction", _question.getTitle());
		assertTrue(_frame._testModel.getIntroduction().contains("SureShot mock exam 2"));
		// While the introduction is shown, no questions are listed yet.
		assertEquals(0, _frame._list.getModel().getSize());
	}
	
	@Test
	public void takingTheExamShowsInTheListAndTheQuestionFrame() throws Exception {
		_frame._testModel.startTest("sureshotexam1");
		// Forward leaves the introduction and starts the exam; the question frame's title then
		// shows the question number followed by the time.
		click("<html>Forward</html>");
		assertSame(TestRunnerModel.State.STARTED, _frame._testModel.getState());
		assertEquals("Question 1    00:00", _question.getTitle());
		assertTrue(((AbstractButton) find(_question, AbstractButton.class, "<html>Mark question</html>").get(0)).isEnabled());
		// The exam has three questions, and each entry's tool tip shows its state.
		assertEquals(3, _frame._list.getModel().getSize());
		assertEquals("<html>Question 1. Not answered.</html>", listEntry(0));
		answer("A");
		assertEquals("<html>Question 1. Answered.</html>", listEntry(0));
		click("<html>Mark question</html>");
		assertEquals("<html>Question 1. Marked.</html>", listEntry(0));
		click("<html>Unmark question</html>");
		// Unmarking goes back to Answered, not to Not answered, because the answer is kept.
		assertEquals("<html>Question 1. Answered.</html>", listEntry(0));
		click("<html>Forward</html>");
		assertEquals("Question 2    00:00", _question.getTitle());
		click("<html>Back</html>");
		assertEquals("Question 1    00:00", _question.getTitle());
		final Rectangle cell = _frame._list.getCellBounds(2, 2);
		// A mouse click with a click count of 2, just inside the third cell, jumps to question 3.
		_frame._list.dispatchEvent(new MouseEvent(_frame._list, MouseEvent.MOUSE_CLICKED, 0, 0,
			cell.x + 1, cell.y + 1, 2, false));
		assertEquals("Question 3    00:00", _question.getTitle());
		// On the last question, no button with the Forward tool tip is found.
		assertTrue(find(_question, AbstractButton.class, "<html>Forward</html>").isEmpty());
	}
	
	@Test
	public void finishingShowsTheSummaryAndTheWrongQuestions() throws Exception {
		start("sureshotexam1");
		answer("A");
		_frame._testModel.forward();
		answer("A");
		// Questions 1 and 2 are answered A and question 3 is left blank; the summary reports one
		// of three correct, which is 33%.
		_frame._testModel.stopTest();
		assertEquals("Summary", _question.getTitle().trim());
		// At the summary, the current question holds the summary text.
		assertTrue(_frame._testModel.getCurrentQuestion().getQuestion().contains(
			"There was 3 questions in this mock exam and you answered 1 (33%) of them correctly."));
		final ListModel list = _frame._list.getModel();
		assertEquals(3, list.getSize());
		// The list holds three entries, with questions 2 and 3 at indexes 1 and 2.
		assertEquals("Question 2", list.getElementAt(1).toString());
		assertEquals("Question 3", list.getElementAt(2).toString());
		// Moving forward from the summary shows a question whose four check boxes are all
		// disabled; the first and third are expected to be selected.
		_frame._testModel.forward();
		final List boxes = find(_question, javax.swing.JCheckBox.class, null);
		final boolean[] shown = new boolean[4];
		for (int i = 0; i < 4; i++) {
			shown[i] = ((AbstractButton) boxes.get(i)).isSelected();
			assertFalse(((AbstractButton) boxes.get(i)).isEnabled());
		}
		assertEquals("[true, false, true, false]", java.util.Arrays.toString(shown));
	}
	
	@Test
	public void finishingTheSummaryReturnsToTheStart() throws Exception {
		start("sureshotexam1");
		_frame._testModel.stopTest();
		// The first stopTest ends the exam at the summary, and the second leaves the summary for
		// BEGIN: the question frame is hidden, the list is emptied and the Study menu's first item
		// is enabled again.
		_frame._testModel.stopTest();
		assertSame(TestRunnerModel.State.BEGIN, _frame._testModel.getState());
		assertFalse(_question.isVisible());
		assertEquals(0, _frame._list.getModel().getSize());
		assertTrue(_frame.getJMenuBar().getMenu(1).getItem(0).isEnabled());
	}
	
	@Test
	public void runningOutOfTimeLeadsToTheSummary() throws Exception {
		start("sureshotexam1");
		final List titles = new ArrayList();
		// Every 100 ms this Swing timer records the title of each visible dialog and disposes of
		// it, so a dialog opened by _outOfTime does not keep the call from returning.
		final Timer closer = new Timer(100, new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				for (final Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isVisible()) {
						titles.add(((JDialog) w).getTitle());
						w.dispose();
					}
				}
			}
		});
		closer.start();
		((se.velveria.sureshot.products.jexpert.model.TestRunnerModelImpl) _frame._testModel)._outOfTime();
		closer.stop();
		// Exactly one dialog, titled "Out of time!", was closed, and the exam moved on to the
		// summary.
		assertEquals("[Out of time!]", titles.toString());
		assertSame(TestRunnerModel.State.SUMMARY, _frame._testModel.getState());
	}
}
