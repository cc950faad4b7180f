package bravarix;

/**
 * A file at one commit.
 */
public record FileAtCommit(CommitId commit, RepoPath path)
{
	@Override
	public String toString()
	{
		return commit.getValue().substring(0, 8) + ":" + path;
	}
}
