package bravarix;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Loads the commits that a log walk reads into a {@link BlameSource}.
 */
public class CacheUpdater
{
	private final BlameSource source;
	private final String key;

	public CacheUpdater(BlameSource source, String key)
	{
		this.source = source;
		this.key = key;
	}

	public void update(Set<CommitId> starts, Supplier<RepoContext> context, CacheMode mode) throws Cancellation, BlameException
	{
		throw new UnsupportedOperationException("issue 3");
	}

	public BlameSource cache()
	{
		return source;
	}
}
