package bravarix;

public enum CacheMode
{
	/**
	 * Loads the commits that are missing from the cache.
	 */
	UPDATE
}
