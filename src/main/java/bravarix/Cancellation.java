package bravarix;

/**
 * Thrown when the user cancelled the operation.
 */
public class Cancellation extends Exception
{
	public Cancellation()
	{
		super("cancelled");
	}

	public static void checkCancelled(Progress progress) throws Cancellation
	{
		if (progress.isCancelled())
		{
			throw new Cancellation();
		}
	}
}
