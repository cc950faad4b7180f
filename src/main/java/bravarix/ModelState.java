/*
 * Holds a model's repository and filter source, plus the current commit, which may be set later
 * from another thread.
 */
package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * The repository, commit and filter a model shows.
 */
public class ModelState {
	private final Repository repo;
	private final BlameContext context;
	/**
	 * Volatile so that a commit set on one thread is seen by other threads; it stays null until
	 * setCommit runs.
	 */
	@Nullable
	private volatile Commit commit;

	public ModelState(Repository repo, BlameContext context) {
		this.repo = repo;
		this.context = context;
	}

	public Repository getRepo() {
		return repo;
	}

	@Nullable
	public Commit getCommit() {
		return commit;
	}

	void setCommit(Commit commit) {
		this.commit = commit;
	}

	@Nullable
	public String getFilter() {
		// The filter is read from the context on each call, not stored here.
		return context.getFilter();
	}
}
