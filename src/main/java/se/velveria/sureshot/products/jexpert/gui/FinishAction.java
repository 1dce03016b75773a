/*
 * Swing action that asks for yes/no confirmation and then tells the model to stop the test. That
 * means either leaving a running test for the summary or ending the summary. The dialog wording
 * depends on whether the state is STARTED; every other state gets the end-of-summary text.
 */
package se.velveria.sureshot.products.jexpert.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;

public class FinishAction extends AbstractAction {
	
	public FinishAction(final TestRunnerModel model, final JFrame frame, final boolean useName) {
		// With useName false the action has no label, but the mnemonic and tooltip below are still
		// set. The static _name is usable here because static fields are ready before any
		// constructor runs.
		super(useName ? _name : null);

		_model = model;
		_frame = frame;

		// The mnemonic is the name's first character 'F', whose char value 70 equals the key code
		// for F.
		super.putValue(AbstractAction.MNEMONIC_KEY, new Integer(_name.charAt(0)));
		super.putValue(AbstractAction.SHORT_DESCRIPTION, "Finish the test.");
	}
	
	public void actionPerformed(final ActionEvent ev) {
		 final String text = _model.getState() == TestRunnerModel.State.STARTED
		 	? "Are you sure you would like to end the current test and go to the summary?\n"
		 	: "Are you sure you would like to end the summary?\n";

		 final String title = _model.getState() == TestRunnerModel.State.STARTED
		 	? "Go to the summary?"
		 	: "End the summary?";

		 final int option = JOptionPane.showConfirmDialog(_frame, text, title, JOptionPane.YES_NO_OPTION);
		 // Choosing No or closing the dialog leaves the model untouched.
		 if (option == JOptionPane.YES_OPTION) {
		 	_model.stopTest();
		 }
	}
	
	private final TestRunnerModel _model;
	private final JFrame _frame;
	
	private static final String _name = "Finish";
}
