package bravarix;

public final class CacheKeys
{
	/**
	 * The key of the context's repository in a commit cache.
	 */
	public static String of(RepoContext context)
	{
		return context.repo().getId();
	}
}
