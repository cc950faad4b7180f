package bravarix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * The view's store of one repository: the commits a blame read, and the results kept for the view.
 */
public class BlameCache extends BlameSource {
	private final List<BlameResult> results = new CopyOnWriteArrayList<>();
	private final List<Runnable> keepListeners = new CopyOnWriteArrayList<>();

	public BlameCache(String repositoryId) {
		super(repositoryId);
	}

	/**
	 * Keeps the result and tells the listeners.
	 */
	public void keep(BlameResult result) {
		results.add(result);
		keepListeners.forEach(Runnable::run);
	}

	public void addKeepListener(Runnable listener) {
		keepListeners.add(listener);
	}

	/**
	 * The info of the revision from a kept result, null if none has it.
	 */
	@Nullable
	public CommitInfo infoOf(Hash revision) {
		for (BlameResult result : results) {
			CommitInfo info = result.infoOf(revision);
			if (info != null) {
				return info;
			}
		}
		return null;
	}
}
