/*
 * Checks ImageLoaderImpl's two ways of finding an image, as a class path resource and as a file
 * path. Also checks that loading several images fails with the name of the first image that is
 * missing.
 */
package se.velveria.sureshot.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLoaderImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void loadsAClassPathResource() throws Exception {
		// back.gif on the class path is expected to be 24 pixels wide.
		assertEquals(24, new ImageLoaderImpl().load("/graphics/jexpert/back.gif").getWidth(null));
	}
	
	@Test
	public void loadsAFileName() throws Exception {
		final File file = folder.newFile("x.gif");
		// A 7 by 5 GIF is written to a temporary file outside the class path, so loading it must
		// take the file path.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "gif", file);
		assertEquals(7, new ImageLoaderImpl().load(file.getPath()).getWidth(null));
	}
	
	@Test
	public void failsOnAMissingImage() {
		try {
			// The first name loads, the second fails, and the exception names the second one.
			new ImageLoaderImpl().load(new String[] {"/graphics/jexpert/back.gif", "/graphics/jexpert/nothing.gif"});
			fail();
		} catch (final ImageLoaderException e) {
			assertTrue(e.getMessage().contains("Image name: /graphics/jexpert/nothing.gif"));
		}
	}
}
