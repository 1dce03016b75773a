package se.velveria.sureshot.util.file;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helps loading files.
 */
public class StreamLoader {
	
	/**
	 * Loads the content of an input stream into a string.
	 */
	public static String load(InputStream input) throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		int size;
		byte[] buffer = new byte[1024];
		while (true) {
			// Reads until end of stream. The stream is left open for the caller.
			size = input.read(buffer);
			if (size == -1) {
				// End of file.
				break;
			}
			result.write(buffer, 0, size);
		}
		
		// The bytes are decoded with the platform default charset.
		return result.toString();
	}
}
