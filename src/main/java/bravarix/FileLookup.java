package bravarix;

/**
 * Looks up paths in the trees of commits.
 */
public class FileLookup
{
	private final RepoContext context;

	public FileLookup(RepoContext context)
	{
		this.context = context;
	}

	public FileKind kindOf(RepoPath path, RevisionRef revision) throws BlameException
	{
		return context.blobAt(revision.commit(), path) != null ? FileKind.PRESENT : FileKind.ABSENT;
	}
}
