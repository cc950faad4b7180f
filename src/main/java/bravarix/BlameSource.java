package bravarix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jgit.revwalk.RevCommit;
import org.jetbrains.annotations.Nullable;

/**
 * The commits of one repository that blames have read, kept between runs.
 */
public class BlameSource
{
	final String repositoryId;
	private final Map<CommitId, RevCommit> commits = new ConcurrentHashMap<>();

	public BlameSource(String repositoryId)
	{
		this.repositoryId = repositoryId;
	}

	@Nullable
	public RevCommit commit(CommitId id)
	{
		return commits.get(id);
	}

	void put(RevCommit commit)
	{
		commits.put(new CommitId(commit), commit);
	}
}
