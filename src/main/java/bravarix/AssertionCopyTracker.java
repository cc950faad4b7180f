package bravarix;

/**
 * Finds where a line that a commit adds was copied from, when copies are tracked.
 */
public class AssertionCopyTracker
{
	private final boolean trackCopies;

	public AssertionCopyTracker(boolean trackCopies)
	{
		this.trackCopies = trackCopies;
	}
}
