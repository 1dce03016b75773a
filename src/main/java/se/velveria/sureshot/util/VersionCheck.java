package se.velveria.sureshot.util;

/**
 * Various methods for checking code versions.
 */
public class VersionCheck {
	
	/**
	 * Used to check if the Java vm support the needed version.
	 * String used is 'java.version'.
	 * 
	 * @param target_majorVersion The major version needed.
	 * @param target_minorVersion The minor version needed.
	 * 
	 * @return true if we have the correct version of Java, false otherwise.
	 */
	public static boolean isJavaVersionOK(
			int target_majorVersion, int target_minorVersion) {
		
		try {
			
			// Get the java version string.
			String version;
			version = System.getProperty("java.version");
			if (version == null) {
				return false;
				
			}
			// Clear whitespace.
			version = version.trim();
			// A blank version string counts as not OK.
			if (version.length() < 1) {
				return false;
			}
			
			// Extract major version.
			int dotIndex;			
			dotIndex = version.indexOf('.');
			if (dotIndex < 0) {
				// No point, the whole string is the major version.
				version = version + ".0";
				dotIndex = version.indexOf('.');
			}
			int major_version;
			major_version = Integer.parseInt(version.substring(0, dotIndex));
			if (major_version < target_majorVersion) {
				// To low, we humbly decline.
				return false;
			}
			if (major_version > target_majorVersion) {
				// A newer major version is assumed to be OK.
				return true;
			}
			
			// Extract minor version.
			version = version.substring(dotIndex + 1);
			if (version.endsWith("beta")) {
				// Cut of beta suffix.
				version = version.substring(0, version.length() - "beta".length());
			}
			// An empty rest, as from "1.", throws StringIndexOutOfBoundsException here, which is
			// caught below as false.
			char last = version.charAt(version.length() - 1);
			if (! Character.isDigit(last)) {
				// Drop a trailing non-digit char.
				// An x is taken as the latest version.
				version = version.substring(0, version.length() - 1);
				if (last == 'x' || last == 'X') {
					version = version + '9';
				}
			}
			
			// Finalize.
			dotIndex = version.indexOf('.');
			if (dotIndex < 0) {
				// No point, try adding one.
				version = version + ".0";
				dotIndex = version.indexOf('.');
			}
			int minor_version;
			minor_version = Integer.parseInt(version.substring(0, dotIndex));
			
			if (minor_version < target_minorVersion) {
				// To low, we humbly decline.
				return false;
			}
			if (minor_version > target_minorVersion) {
				// A newer minor version is assumed to be OK.
				return true;
			}
			// Only major and minor are compared; any later fields never change the result.
			return true;
			
		} catch (NumberFormatException exc) {
			// A version string that doesn't parse counts as not OK.
			return false;
		} catch (StringIndexOutOfBoundsException exc) {
			return false;
		}
	}
}
