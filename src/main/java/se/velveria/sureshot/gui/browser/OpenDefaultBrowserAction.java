package se.velveria.sureshot.gui.browser;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractAction;

/**
 * Opens an url: in the applet's browser when there is an applet,
 * else in the system's default browser.
 */
public class OpenDefaultBrowserAction extends AbstractAction {
	/**
	 * Not final, so setUrl can reuse one instance for many urls, as the help topic chooser in
	 * NavigationPanel does.
	 */
	private String _url;
	private final Applet _applet;
	private final boolean _debug;

	/**
	 * @param name The name of the action.
	 * @param url The url to open.
	 * @param applet The applet whose context shows the url, null in an application.
	 * @param debug Print the url that is opened.
	 */
	public OpenDefaultBrowserAction(final String name, final String url, final Applet applet, final boolean debug) {
		super(name);
		_url = url;
		_applet = applet;
		_debug = debug;
	}
	
	public void setUrl(final String url) {
		_url = url;
	}
	
	public void actionPerformed(final ActionEvent e) {
		if (_debug) {
			System.out.println("Opening " + _url);
		}
		try {
			if (_applet != null) {
				// "_blank" asks for a new browser window. A malformed url throws
				// MalformedURLException, which is an IOException, so it is only printed.
				_applet.getAppletContext().showDocument(new URL(_url), "_blank");
			} else if (System.getProperty("os.name").startsWith("Windows")) {
				// The array form keeps the url as one argument, with no shell parsing. Every
				// system other than Windows is expected to have xdg-open.
				Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", _url});
			} else {
				Runtime.getRuntime().exec(new String[] {"xdg-open", _url});
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
}
