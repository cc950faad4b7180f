package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * One side of a link: the file at a commit, and where its content came from.
 */
public record BlameParent(FileAtCommit file, @Nullable CommitId previousCommit, @Nullable RepoPath previousPath)
{
}
