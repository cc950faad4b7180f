package bravarix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * What views of blames share: the executor of background work, the column settings and one
 * {@link BlameCache} per repository.
 */
public class BlameProvider {
	private final Executor executor;
	private final ColumnSettings columnSettings;
	private final Map<String, BlameCache> caches = new ConcurrentHashMap<>();

	public BlameProvider(Executor executor, ColumnSettings columnSettings) {
		this.executor = executor;
		this.columnSettings = columnSettings;
	}

	public Executor getExecutor() {
		return executor;
	}

	public ColumnSettings getColumnSettings() {
		return columnSettings;
	}

	/**
	 * The cache of the repository; a memory cache reports no errors to the handler.
	 */
	public BlameCache createSource(String repositoryId, ErrorHandler errorHandler) {
		return caches.computeIfAbsent(repositoryId, BlameCache::new);
	}
}
