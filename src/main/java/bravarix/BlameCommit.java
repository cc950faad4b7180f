package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Result node referencing one {@link FileAtCommit} and possibly related
 * parents and the root which owns this file.
 */
class BlameCommit
{

	final FileAtCommit fileCommit;
	final LogEntry logEntry;
	@NotNull
	final PathEntry entity;
	final List<BlameCommit> children;
	/**
	 * Filled only by linkCommits, which rejects duplicates. Parent order follows the log entry's
	 * parent order, so index 0 is the first parent.
	 */
	final List<BlameCommit> parents;
	/**
	 * Null until a root claims the commit; set at most once.
	 */
	BlameRoot root;
	/**
	 * Null before processing, then processed, then completed.
	 */
	CompletionState state;

	/**
	 * Constructor.
	 *
	 * @param fileCommit
	 *      the blamed file
	 * @param logEntry
	 *      the log entry of the referenced commit
	 * @param entity
	 *      log entry entity describing the commit to resolve the previous path
	 */
	protected BlameCommit(FileAtCommit fileCommit, LogEntry logEntry, @NotNull PathEntry entity)
	{
		children = new ArrayList<>();
		parents = new ArrayList<>();

		this.fileCommit = fileCommit;
		this.logEntry = logEntry;
		this.entity = entity;
	}

	// Object ======================================================================================

	@Override
	public String toString()
	{
		return logEntry.toString();
	}
}
