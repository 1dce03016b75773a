/*
 * Stand-in for a browser's applet host: no applet viewer runs on Java 17 (appletviewer left
 * the JDK in version 11), so this small one starts the applets of this project.
 * Run it as one source file:
 *
 *   java -cp CLASSPATH stubs/AppletViewer.java CLASS WIDTH HEIGHT [name=value ...]
 *
 * It creates the applet, hands it the parameters, the current folder as code base and
 * document base, and a context that loads images through the Toolkit and prints what
 * showDocument and showStatus get; it puts the applet into a frame of the given size,
 * calls init() and start(), and stop() and destroy() when the frame closes.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    private final Map<String, String> _params = new HashMap<>();
    private final URL _base;
    private final Applet _applet;
    private boolean _active = false;

    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        AppletViewer viewer = new AppletViewer(applet, new File(".").getCanonicalFile().toURI().toURL());
        for (int i = 3; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            viewer._params.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        viewer.show(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
    }

    private AppletViewer(Applet applet, URL base) {
        _applet = applet;
        _base = base;
        applet.setStub(this);
    }

    private void show(String title, int width, int height) {
        Frame frame = new Frame(title);
        frame.add(_applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                _active = false;
                _applet.stop();
                _applet.destroy();
                System.exit(0);
            }
        });
        _applet.setPreferredSize(new Dimension(width, height));
        _applet.init();
        frame.pack();
        frame.setVisible(true);
        _applet.start();
        _active = true;
    }

    // AppletStub

    public boolean isActive() {
        return _active;
    }

    public URL getDocumentBase() {
        return _base;
    }

    public URL getCodeBase() {
        return _base;
    }

    public String getParameter(String name) {
        return _params.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        _applet.setSize(width, height);
    }

    // AppletContext

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument: " + url + " " + target);
    }

    public void showStatus(String status) {
        System.out.println("showStatus: " + status);
    }

    public AudioClip getAudioClip(URL url) {
        // Always null, where AppletContext promises an AudioClip for the URL.
        return null;
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(_applet));
    }

    /**
     * The stream is dropped, so getStream never returns it, unlike AppletContext, which keeps it
     * under the key.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
