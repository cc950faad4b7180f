package bravarix;

import java.io.IOException;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;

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

	/**
	 * Loads every commit reachable from the starts that is not cached yet, with its body; nothing
	 * with a read-only context.
	 */
	public void update(Set<CommitId> starts, Supplier<RepoContext> context, CacheMode mode) throws Cancellation, BlameException
	{
		Check.checkState(key.equals(source.repositoryId), "cache of repository " + key);
		RepoContext repoContext = context.get();
		if (repoContext.mode() == ReadMode.READ_ONLY)
		{
			return;
		}
		try (RevWalk walk = new RevWalk(repoContext.repo().git()))
		{
			for (CommitId start : starts)
			{
				walk.markStart(walk.parseCommit(start.objectId()));
			}
			for (RevCommit commit : walk)
			{
				if (source.commit(new CommitId(commit)) == null)
				{
					source.put(commit);
				}
			}
		}
		catch (IOException e)
		{
			throw new BlameException(e);
		}
	}

	public BlameSource cache()
	{
		return source;
	}
}
