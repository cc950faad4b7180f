package bravarix;

import org.eclipse.jgit.lib.ObjectId;

/**
 * A commit, with its root tree once it has been read.
 */
public record RevisionRef(CommitId commit, ObjectId root)
{
	public static RevisionRef of(CommitId commit)
	{
		return new RevisionRef(commit, null);
	}
}
