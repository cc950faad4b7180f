package bravarix;

/**
 * Boolean flags set as Java system properties "bravarix.NAME".
 */
public final class SystemFlags
{
	public static boolean flag(String name, boolean defaultValue)
	{
		String value = System.getProperty("bravarix." + name);
		return value != null ? Boolean.parseBoolean(value) : defaultValue;
	}
}
