package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Root of path relation between received {@link PathEntry}s.
 */
class BlameRoot
{

	final FileAtCommit commitPath;
	final BlameCommit superiorMergeCommit;
	final List<BlameCommit> commits;
	/**
	 * The first commit processed for this root. It stays null if the root's start commit was never
	 * walked.
	 */
	FileAtCommit rootCommitPath;
	/**
	 * An already-owned commit where this path stopped. It stays null if the path ended at a commit
	 * with no parents.
	 */
	BlameCommit firstCommit;

	/**
	 * Constructor.
	 *
	 * @param commitPath
	 *      file path and corresponding commit, never <code>null</code>
	 * @param superiorMergeCommit
	 *      merge parent commit to link to
	 */
	protected BlameRoot(@NotNull FileAtCommit commitPath, @Nullable BlameCommit superiorMergeCommit)
	{
		this.commitPath = commitPath;
		this.superiorMergeCommit = superiorMergeCommit;

		commits = new ArrayList<>();
	}
}
