package bravarix;

import java.util.Locale;

public final class OsInfo
{
	/**
	 * Whether file names are case-insensitive on this system (Windows, macOS).
	 */
	public static boolean caseInsensitive()
	{
		String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
		return os.startsWith("windows") || os.startsWith("mac");
	}
}
