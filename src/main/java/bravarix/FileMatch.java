package bravarix;

import org.eclipse.jgit.lib.ObjectId;

/**
 * A file found in a commit's tree, with the path as the tree spells it.
 */
public record FileMatch(RepoPath path, ObjectId blob)
{
}
