/*
 * Checks SlideShowApplet in a TestStub host. init reads config.txt through the class loader,
 * checks the info parameter, loads the images named in the config from the code base and puts a
 * FadeComponent first in the content pane. Each test writes its own config.txt into the test
 * classes folder and deletes it afterwards. Before each test, three solid 16 by 12 PNG images,
 * img0 to img2, are written into a temporary code base.
 */
package se.velveria.sureshot.products.webeffects.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.velveria.sureshot.products.webeffects.effect.FadeComponent;

public class SlideShowAppletTest {
    /**
     * The exact value the applet requires for its info parameter; any other value makes init
     * throw.
     */
    private static final String INFO = "Slideshow Applet - http://www.vendor.example/sureshot/webeffects/";

    @Rule
    public TemporaryFolder codeBase = new TemporaryFolder();
    private File _config;

    @Before
    public void writeImages() throws Exception {
        // config.txt is read through the class loader: put it in the test classes folder
        _config = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), "config.txt");
        Color[] colors = {Color.red, Color.green, Color.blue};
        for (int i = 0; i < colors.length; i++) {
            // Each image is filled with a single colour, so the three images differ.
            BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 16, 12);
            ImageIO.write(image, "png", codeBase.newFile("img" + i + ".png"));
        }
    }

    @After
    public void removeConfig() {
        // Deleting the file keeps one test's config out of the next, which matters for
        // missingConfigFileIsReported.
        _config.delete();
    }

    private void writeConfig(String text) throws IOException {
        FileWriter writer = new FileWriter(_config);
        writer.write(text);
        writer.close();
    }

    private SlideShowApplet applet(String info) throws Exception {
        SlideShowApplet applet = new SlideShowApplet();
        // The stub answers getCodeBase with the temporary folder, where the images were written,
        // and answers getParameter("info") with the given text.
        new TestStub(codeBase.getRoot().toURI().toURL(), "info", info).attach(applet);
        return applet;
    }

    @Test
    public void initBuildsTheFadeComponentFromConfigAndImages() throws Exception {
        // The component's preferred size is expected to match the images, 16 by 12.
        writeConfig("frames=5\nframeDelay=10\ndisplayTime=100\nimage0=img0.png\nimage1=img1.png\nimage2=img2.png\n");
        SlideShowApplet applet = applet(INFO);
        applet.init();
        FadeComponent fade = (FadeComponent) applet.getContentPane().getComponent(0);
        assertEquals(new Dimension(16, 12), fade.getPreferredSize());
    }

    @Test
    public void wrongInfoParameterIsReported() throws Exception {
        writeConfig("image0=img0.png\n");
        try {
            applet("Slideshow Applet").init();
            fail();
        } catch (RuntimeException e) {
            // The message names both the required value and the value that was given.
            assertTrue(e.getMessage().startsWith("The 'info' applet parameter must be set to '" + INFO + "'"));
            assertTrue(e.getMessage().endsWith("It is currently set to: 'Slideshow Applet'"));
        }
    }

    @Test
    public void missingConfigFileIsReported() throws Exception {
        // No config.txt is written in this test, so loading it fails with a RuntimeException.
        try {
            applet(INFO).init();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Could not load config.txt from resources.jar."));
        }
    }

    @Test
    public void imagesStopAtTheFirstGap() throws Exception {
        // image2 is missing, so reading stops after image1 and image3 is ignored, which gives two
        // images.
        writeConfig("image0=img0.png\nimage1=img1.png\nimage3=img2.png\n");
        SlideShowApplet applet = applet(INFO);
        // The config is loaded first, because loadImages takes the image names from it.
        applet.loadConfigFile();
        assertEquals(2, applet.loadImages().length);
    }

    @Test
    public void imageThatCannotBeLoadedIsReported() throws Exception {
        writeConfig("image0=img0.png\nimage1=missing.png\n");
        SlideShowApplet applet = applet(INFO);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is redirected to a buffer and restored in finally, even if init throws.
        System.setErr(new PrintStream(out, true));
        try {
            applet.init();
        } finally {
            System.setErr(err);
        }
        // The failed image is reported on System.err instead of being thrown, and no component is
        // added.
        assertTrue(out.toString().contains("Could not load the image. Image name: missing.png"));
        assertEquals(0, applet.getContentPane().getComponentCount());
    }
}
