/*
 * Returns a new Logger wrapper for the category on every call.
 */
package bravarix;

public final class Loggers
{
	public static Logger get(String category)
	{
		return new Logger(category);
	}
}
