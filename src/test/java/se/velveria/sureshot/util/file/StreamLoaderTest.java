/*
 * Checks that StreamLoader.load returns the stream's text decoded as new String(bytes) would
 * decode it, using the platform charset.
 */
package se.velveria.sureshot.util.file;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class StreamLoaderTest {
	
	@Test
	public void keepsACharacterThatCrossesTheReadBuffer() throws Exception {
		final StringBuffer text = new StringBuffer();
		// In a multi-byte charset such as UTF-8, these 1023 characters make the first accented
		// letter's bytes straddle byte 1024.
		for (int i = 0; i < 1023; i++) {
			text.append('a');
		}
		text.append("\u00E5\u00E4\u00F6");
		final byte[] bytes = text.toString().getBytes();
		assertEquals(new String(bytes), StreamLoader.load(new ByteArrayInputStream(bytes)));
	}
}
