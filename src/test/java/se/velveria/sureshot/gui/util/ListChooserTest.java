/*
 * Checks the ListChooser dialog: OK starts disabled and, once an item is selected, returns OK and
 * that item, while Cancel returns CANCEL.
 */
package se.velveria.sureshot.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ListChooserTest {
	/**
	 * JUnit makes a new test instance for each test method, so each test gets a fresh chooser with
	 * nothing selected.
	 */
	private final ListChooser _chooser = new ListChooser(null, "Title", "Choose one.", new Object[] {"a", "b"}, null);
	
	@Test
	public void okReturnsTheSelectedItem() {
		assertFalse(_chooser.getOkButton().isEnabled());
		_chooser._list.setSelectedIndex(1);
		// doClick on a disabled button does nothing, so this passes only if selecting an item has
		// enabled OK.
		_chooser.getOkButton().doClick();
		assertSame(ListChooser.Action.OK, _chooser.getReturnAction());
		assertEquals("b", _chooser.getSelectedItem());
	}
	
	@Test
	public void cancelReturnsCancel() {
		_chooser._list.setSelectedIndex(0);
		_chooser.getCancelButton().doClick();
		assertSame(ListChooser.Action.CANCEL, _chooser.getReturnAction());
	}
}
