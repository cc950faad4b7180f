package bravarix;

/**
 * Progress of a long-running operation, which the user may cancel.
 */
public class Progress
{
	private volatile boolean cancelled;

	public void cancel()
	{
		cancelled = true;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}
}
