/*
 * Shows one check box per answer option of the model's current question and writes the user's
 * ticks back into that question. The panel observes the model, and on each change it rebuilds
 * itself. While a test is running it shows the user's answers, during the summary it shows the
 * correct answers with the boxes disabled, and in any other state it is empty. Box index i maps to
 * answer index i, so box A is answer 0.
 */
package se.velveria.sureshot.products.jexpert.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import se.velveria.sureshot.products.jexpert.model.Question;
import se.velveria.sureshot.products.jexpert.model.TestRunnerModel;

public class AnswerPanel extends JPanel implements Observer {
	public AnswerPanel(final TestRunnerModel model) {
		_model = model;
		_checkBoxes[0] = new JCheckBox("A");
		_checkBoxes[1] = new JCheckBox("B");
		_checkBoxes[2] = new JCheckBox("C");
		_checkBoxes[3] = new JCheckBox("D");
		_checkBoxes[4] = new JCheckBox("E");
		_checkBoxes[5] = new JCheckBox("F");
		_checkBoxes[6] = new JCheckBox("G");
		_checkBoxes[7] = new JCheckBox("H");
		_checkBoxes[8] = new JCheckBox("I");
		_checkBoxes[9] = new JCheckBox("J");
		
		setBackground(Color.white);
		
		// Stores a tick or untick only while the test is running. update also calls setSelected,
		// and in the summary this guard stops the correct answers shown there from being saved as
		// the user's answers.
		final ItemListener listener = new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				final ItemSelectable source = e.getItemSelectable();
				if (_model.getState() != TestRunnerModel.State.STARTED)
					return;
				// The box's position in the array is the answer index passed to setAnswer.
				for (int i = 0; i < _checkBoxes.length; ++i) {
					if (source == _checkBoxes[i]) {
						final Question q = _model.getCurrentQuestion();
						if (e.getStateChange() == ItemEvent.DESELECTED) {
							q.setAnswer(false, i);
						} else if (e.getStateChange() == ItemEvent.SELECTED) {
							q.setAnswer(true, i);
						}
					}
				}
			}
		};
		for (int i = 0; i < _checkBoxes.length; ++i) {
			_checkBoxes[i].setBackground(Color.white);
			_checkBoxes[i].addItemListener(listener);
		}
		
		setLayout(new FlowLayout());
		_model.addObserver(this);
		// Initial build so the panel matches the model before any notification arrives.
		update(_model, null);
	}
	
	public void update(final Observable o, final Object arg) {
		if (_model == null)
			return;
		if (_model.getState() == TestRunnerModel.State.STARTED  ||
		_model.getState() == TestRunnerModel.State.SUMMARY) {			
			removeAll();
			// In the summary the boxes show the correct answers; while a test runs they show the
			// user's own.
			final boolean answers[] = _model.getState() == TestRunnerModel.State.SUMMARY
				? _model.getCurrentQuestion().getCorrectAnswers()
				: _model.getCurrentQuestion().getAnswers();
			// Each answer gets a box with a 5-pixel filler on each side, so a question with four
			// answers yields twelve components. A question may have at most ten answers, one per
			// box.
			for (int i = 0; i < answers.length; ++i) {
				final Dimension dim = new Dimension(5, 0);
				final Box.Filler filler = new Box.Filler(dim, dim, dim);				
				final JCheckBox checkBox = _checkBoxes[i];
				checkBox.setSelected(answers[i]);
				checkBox.setEnabled(_model.getState() != TestRunnerModel.State.SUMMARY);
				add(filler);
				add(checkBox);
				add(new Box.Filler(dim, dim, dim));
			}
			validate();
			repaint();
		} else {
			// Any state other than running or summary leaves the panel empty.
			removeAll();
			validate();
			repaint();
		}
	}
	
	private final TestRunnerModel _model;
	private final JCheckBox _checkBoxes[] = new JCheckBox[10];
}
