package bravarix;

/**
 * Progress of a log walk: checks the caller's progress for cancellation once per commit.
 */
public class LogProgress
{
	private final Progress progress;

	public LogProgress(Progress progress)
	{
		this.progress = progress;
	}

	public void checkCancelled() throws Cancellation
	{
		Cancellation.checkCancelled(progress);
	}
}
