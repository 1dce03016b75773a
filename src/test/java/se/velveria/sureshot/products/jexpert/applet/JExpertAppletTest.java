/*
 * Runs the JExpert applet in a TestStub host. init puts a start button first in the content pane,
 * and clicking it shows a MainFrame. The File menu's first item then hides the frame and resets
 * the running exam to BEGIN.
 */
package se.velveria.sureshot.products.jexpert.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JButton;

import org.junit.Test;

import se.velveria.sureshot.products.jexpert.gui.MainFrame;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;
import se.velveria.sureshot.products.webeffects.applet.TestStub;

public class JExpertAppletTest {
	
	@Test
	public void startButtonOpensTheWindowWhoseExitHidesItAndResetsTheTest() throws Exception {
		final JExpertApplet applet = new JExpertApplet();
		new TestStub(new File(".").toURI().toURL()).attach(applet);
		applet.init();
		final JButton button = (JButton) applet.getContentPane().getComponent(0);
		assertEquals("Press here to start the applet!", button.getText());
		button.doClick();
		MainFrame frame = null;
		// The test holds no reference to the frame, so it searches all frames and takes the
		// visible MainFrame.
		for (final Frame f : Frame.getFrames()) {
			if (f instanceof MainFrame && f.isVisible()) {
				frame = (MainFrame) f;
			}
		}
		// _testModel is private, so it is read by reflection to drive the exam directly.
		final Field field = MainFrame.class.getDeclaredField("_testModel");
		field.setAccessible(true);
		final TestRunnerModel model = (TestRunnerModel) field.get(frame);
		model.startTest("sureshotexam1");
		model.startTimer();
		frame.getJMenuBar().getMenu(0).getItem(0).doClick();
		assertFalse(frame.isVisible());
		assertSame(TestRunnerModel.State.BEGIN, model.getState());
		// After the reset, the Study menu's first item is enabled again.
		assertTrue(frame.getJMenuBar().getMenu(1).getItem(0).isEnabled());
	}
}
