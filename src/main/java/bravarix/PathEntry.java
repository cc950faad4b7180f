package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * The file's path at a walked commit and where its content came from: the walked parent commit
 * and the path there, both null for a commit that added the file.
 */
public record PathEntry(RepoPath path, @Nullable CommitId previousCommit, @Nullable RepoPath previousPath)
{
}
