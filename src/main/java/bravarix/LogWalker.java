package bravarix;

import java.util.Set;

/**
 * Walks the history of one file through the commits of a {@link BlameSource}.
 */
public class LogWalker
{
	/**
	 * Called once per walked commit.
	 */
	public interface Callback
	{
		void onEntry(LogEntry entry) throws BlameException;
	}

	private final BlameSource cache;
	private final WalkOrder order;

	public LogWalker(BlameSource cache, WalkOrder order)
	{
		this.cache = cache;
		this.order = order;
	}

	public void walk(Set<CommitId> starts, RepoPath path, boolean followRenames, boolean withMerges, int contextSize, LogMode mode,
			boolean firstParentOnly, Object filter, RepoContext context, Callback callback, LogProgress progress) throws Cancellation, BlameException
	{
		throw new UnsupportedOperationException("issue 3");
	}
}
