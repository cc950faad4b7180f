/*
 * A process-wide singleton that gives each repository id one shared BlameSource, so commits read
 * by one blame run stay available to later runs. create is synchronized because the map is a plain
 * HashMap.
 */
package bravarix;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each repository one {@link BlameSource}.
 */
public final class BlameSourceFactory
{
	private static final BlameSourceFactory INSTANCE = new BlameSourceFactory();

	private final Map<String, BlameSource> sources = new HashMap<>();

	public static BlameSourceFactory instance()
	{
		return INSTANCE;
	}

	public synchronized BlameSource create(Repository repository)
	{
		return sources.computeIfAbsent(repository.getId(), BlameSource::new);
	}
}
