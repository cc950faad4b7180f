package bravarix;

/**
 * Carries a {@link Cancellation} out of a callback that may not throw it.
 */
public class CancellationWrapper extends RuntimeException
{
	public CancellationWrapper(Cancellation cause)
	{
		super(cause);
	}

	public Cancellation getCancellation()
	{
		return (Cancellation) getCause();
	}
}
