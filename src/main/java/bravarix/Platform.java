package bravarix;

/**
 * The Java platform this library runs on.
 */
public final class Platform
{
	private static final Platform INSTANCE = new Platform();

	public static Platform instance()
	{
		return INSTANCE;
	}

	/**
	 * Whether the JVM runs with assertions enabled (-ea).
	 */
	public boolean assertionsEnabled()
	{
		return Platform.class.desiredAssertionStatus();
	}
}
