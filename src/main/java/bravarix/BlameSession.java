/*
 * A session over one repository that refuses use once closed. The location constructor gives only
 * session info; the cache constructor gives a read-only context plus a lookup over the cache.
 * info() and lookup() fail through Check.checkState after close, and lookup() also fails without a
 * cache.
 */
package bravarix;

/**
 * A session of work on a repository; it can't be used once closed.
 */
public final class BlameSession implements AutoCloseable
{
	private final SessionInfo info;
	private final BlameLookup lookup;
	private boolean closed;

	public BlameSession(Repository repository, RepoLocation location, ReadMode mode)
	{
		info = new SessionInfo(new RepoContext(repository, mode), location);
		lookup = null;
	}

	public BlameSession(Repository repository, BlameProvider provider, BlameCache cache)
	{
		info = new SessionInfo(new RepoContext(repository, ReadMode.READ_ONLY), null);
		lookup = new BlameLookup(info.context(), cache);
	}

	public SessionInfo info()
	{
		Check.checkState(!closed, "session open");
		return info;
	}

	public BlameLookup lookup()
	{
		Check.checkState(!closed && lookup != null, "lookup session open");
		return lookup;
	}

	@Override
	public void close()
	{
		closed = true;
	}
}
