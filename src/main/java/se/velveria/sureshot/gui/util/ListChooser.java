/*
 * Modal dialog that asks the user to pick one item from a list and records whether the choice was
 * confirmed or cancelled. The caller builds it, shows it (which blocks, because the dialog is
 * modal), then reads getReturnAction and getSelectedItem. OK, Cancel, Enter on a focused button or
 * on the list, and a double-click on a row all end in a button click. That click's handler stores
 * the outcome in _action and hides the dialog. A selection listener keeps OK disabled while no row
 * is selected.
 */
package se.velveria.sureshot.gui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import se.velveria.sureshot.debug.Assertion;

public class ListChooser extends JDialog {
	final JList _list;
	private final Object[] _listContent;
	
	/**
	 * Outcome constants compared by identity; the protected constructor means new outcomes can
	 * only come from subclasses.
	 */
	public static class Action {
		protected Action() {
		}
		public final static Action CANCEL = new Action();
		public final static Action OK = new Action();
	}

	public ListChooser(final JFrame parent, final String title, final String question, final Object[] listContent, final ImageIcon icon) {
		// Passing true makes the dialog modal, so the caller's setVisible(true) does not return
		// until a button handler hides it.
		super(parent, true);
		_listContent = listContent;
		final KeyListener keyListener = new KeyListener(this);
		_list = new JList(listContent);
		_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_list.addKeyListener(keyListener);
		final MySelectionListener listSelectionListener = new MySelectionListener();
		// Called once by hand before the listener is registered so OK starts disabled, because a
		// fresh list has no selection (index -1). The buttons it touches are field initialisers,
		// which run before this constructor body.
		listSelectionListener.valueChanged(null);
		_list.addListSelectionListener(listSelectionListener);
		
		final ButtonListener listener = new ButtonListener();
		_okButton.addActionListener(listener);
		_cancelButton.addActionListener(listener);
		_okButton.addKeyListener(keyListener);
		_cancelButton.addKeyListener(keyListener);
		// Gives OK the Cancel button's preferred size so both buttons line up at the same width.
		_okButton.setPreferredSize(_cancelButton.getPreferredSize());
		setTitle(title);

		final MyCellRenderer cellRenderer = new MyCellRenderer(this, icon);
		_list.setCellRenderer(cellRenderer);
		_list.addMouseListener(new MouseAdapter() {
			@Override
            public void mouseClicked(final MouseEvent e){
			    // A double-click in the list acts as pressing OK, using whatever row the first
			    // click of the pair selected.
			    if (e.getClickCount() == 2) {
			        _list.locationToIndex(e.getPoint());
			        _okButton.doClick();
			    }
			}
			});

		final JScrollPane scrollPane = new JScrollPane(_list);
		scrollPane.setPreferredSize(new Dimension(200, 300));

		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		final JLabel label = new JLabel(question);
		label.setBorder(new EmptyBorder(20, 20, 20, 20));
		panel.add(label, BorderLayout.NORTH);
		panel.add(scrollPane, BorderLayout.CENTER);
		// Passing the dialog's own buttons as the options lets ButtonListener, not JOptionPane,
		// decide the outcome and close the dialog.
		final JOptionPane optionPane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, 
			null, new Object[]{_okButton, _cancelButton});
		setContentPane(optionPane);

		pack();
		GuiHelper.center(this);
	}
	
	/**
	 * Stays CANCEL unless OK was pressed, which includes the window being closed from its title
	 * bar.
	 */
	public Action getReturnAction() {
		return _action;
	}
	
	public Object getSelectedItem() {
		return _list.getSelectedValue();
	}
	
	final JButton getOkButton() {
		return _okButton;
	}
	
	final JButton getCancelButton() {
		return _cancelButton;
	}
	
	/**
	 * Shared by the list and both buttons: releasing Enter clicks the focused button, and
	 * releasing it on the list counts as OK.
	 */
	public static class KeyListener extends KeyAdapter {
		public KeyListener(final ListChooser dlg) {
			chooser = dlg;
		}
		private final ListChooser chooser; 

		@Override
        public void keyReleased(final KeyEvent e) {
			if (e == null) return;

			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (e.getSource() == chooser._okButton) {
					chooser._okButton.doClick();
				} else if (e.getSource() == chooser._cancelButton) {
					chooser._cancelButton.doClick();
				} else if (e.getSource() == chooser._list) {
					chooser._okButton.doClick();
				}
			}
		}
	}
	
	/**
	 * Records which button fired and hides the dialog, which releases the caller's blocked
	 * setVisible call; any other source fails an assertion.
	 */
	public class ButtonListener implements ActionListener {
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (source == _okButton) {
				_action = Action.OK;
				setVisible(false);
			} else if (source == _cancelButton) {
				_action = Action.CANCEL;
				setVisible(false);
			} else {
				Assertion.assertion(false);
			}
		}
	}
	
	private class MySelectionListener implements ListSelectionListener {
		public void valueChanged(final ListSelectionEvent ev) {
			_okButton.setEnabled(_list.getSelectedIndex() != -1);
		}
	}
	
	/**
	 * Keeps the default text and selection colouring but puts the same icon on every row.
	 */
	static class MyCellRenderer extends DefaultListCellRenderer {
		private final Icon _icon;
		public MyCellRenderer(final ListChooser dlg, final Icon icon) {
			chooser = dlg;
			_icon = icon;
		}
		private final ListChooser chooser;

		public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(_icon);
			return this;
		}
	}
	
	final JButton _okButton = new JButton("Ok");
	private final JButton _cancelButton = new JButton("Cancel");
	/**
	 * Default outcome, overwritten only by ButtonListener.
	 */
	private Action _action = Action.CANCEL;
}
