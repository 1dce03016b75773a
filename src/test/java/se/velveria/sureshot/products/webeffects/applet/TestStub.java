/*
 * Stands in for a browser when testing applets. attach gives the applet a dynamic proxy that acts
 * as both its AppletStub and its AppletContext, and every call on the proxy goes to invoke.
 * Parameters come from the name and value pairs given to the constructor, and both the code base
 * and the document base are the given url. Images load through the Toolkit, and each url passed to
 * showDocument is recorded in shown.
 */
package se.velveria.sureshot.products.webeffects.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A test's own applet host: the AppletStub and AppletContext of one applet.
 * Parameters as given, images through the Toolkit, showDocument recorded.
 */
public class TestStub implements InvocationHandler {
    public final Map<String, String> params = new HashMap<String, String>();
    public final List<URL> shown = new ArrayList<URL>();
    private final URL _codeBase;

    public TestStub(URL codeBase, String... nameValues) {
        _codeBase = codeBase;
        // nameValues alternates names and values, such as "info" followed by its text; an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1]);
        }
    }

    public void attach(Applet applet) {
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AppletStub.class, AppletContext.class}, this));
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("getParameter")) {
            return params.get(args[0]);
        } else if (name.equals("getCodeBase") || name.equals("getDocumentBase")) {
            return _codeBase;
        } else if (name.equals("getAppletContext")) {
            // Returning the proxy itself makes the stub serve as its own applet context.
            return proxy;
        } else if (name.equals("getImage")) {
            return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
        } else if (name.equals("showDocument")) {
            shown.add((URL) args[0]);
        } else if (name.equals("isActive")) {
            return Boolean.TRUE;
        }
        // Every other method returns null, which suits void methods such as showDocument.
        return null;
    }
}
