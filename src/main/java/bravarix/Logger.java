/*
 * Wraps a java.util.logging logger found by category, mapping debug to FINE, warn to WARNING and
 * error to SEVERE with the throwable.
 */
package bravarix;

import java.util.function.Supplier;
import java.util.logging.Level;

/**
 * Logger of one dotted category, written through java.util.logging.
 */
public class Logger
{
	private final java.util.logging.Logger logger;

	Logger(String category)
	{
		logger = java.util.logging.Logger.getLogger(category);
	}

	public void debug(Supplier<String> message)
	{
		// The supplier runs only when FINE is enabled, so the message is not built otherwise.
		logger.fine(message);
	}

	public void info(String message)
	{
		logger.info(message);
	}

	public void warn(String message)
	{
		logger.warning(message);
	}

	public void error(String message, Throwable error)
	{
		logger.log(Level.SEVERE, message, error);
	}
}
