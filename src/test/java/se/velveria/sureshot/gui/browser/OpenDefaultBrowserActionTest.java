/*
 * Checks that, when an applet is given, OpenDefaultBrowserAction hands its url to the applet
 * context's showDocument, and that setUrl changes the url used by the next action.
 */
package se.velveria.sureshot.gui.browser;

import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;

import se.velveria.sureshot.products.webeffects.applet.TestStub;

public class OpenDefaultBrowserActionTest {
	
	@Test
	public void withAnAppletTheUrlGoesToShowDocument() throws Exception {
		final Applet applet = new Applet();
		final TestStub stub = new TestStub(new URL("file:/"));
		// The stub records every url passed to showDocument in its shown list.
		stub.attach(applet);
		final OpenDefaultBrowserAction action = new OpenDefaultBrowserAction("Home", "http://www.acme.example/", applet, false);
		action.actionPerformed(null);
		action.setUrl("http://www.acme.example/jexpert/");
		action.actionPerformed(null);
		// Both urls appear in call order, so the second call used the url set by setUrl.
		assertEquals(Arrays.asList(new URL("http://www.acme.example/"), new URL("http://www.acme.example/jexpert/")), stub.shown);
	}
}
