/*
 * Checks VersionCheck.isJavaVersionOK(1, 4) against several forms of the java.version property,
 * which the test overrides and restores after each test.
 */
package se.velveria.sureshot.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class VersionCheckTest {
	private final String _version = System.getProperty("java.version");
	
	@After
	public void restoreVersion() {
		System.setProperty("java.version", _version);
	}
	
	private boolean isOK(final String version) {
		System.setProperty("java.version", version);
		return VersionCheck.isJavaVersionOK(1, 4);
	}
	
	@Test
	public void parsesTheVersionForms() {
		// A version below 1.4 fails. Suffixes such as _01, beta or .x are accepted, 17.0.2 counts
		// as newer, and text with no number fails.
		assertEquals(false, isOK("1.3.1"));
		assertEquals(true, isOK("1.4.2_01"));
		assertEquals(true, isOK("1.4beta"));
		assertEquals(true, isOK("1.4.x"));
		assertEquals(true, isOK("17.0.2"));
		assertEquals(false, isOK("garbage"));
	}
}
