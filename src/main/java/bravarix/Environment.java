package bravarix;

/**
 * The build this library runs in: "debug" or "release" in the system property bravarix.build,
 * neither when it is not set (a development build).
 */
public final class Environment
{
	public static boolean isDebug()
	{
		return "debug".equals(System.getProperty("bravarix.build"));
	}

	public static boolean isRelease()
	{
		return "release".equals(System.getProperty("bravarix.build"));
	}
}
