package bravarix;

/**
 * The history a blame is generated from: one file of a repository, starting at one commit.
 */
public record HistorySource(Repository repository, FileAtCommit file)
{
	public static HistorySource of(Repository repository, FileAtCommit file)
	{
		return new HistorySource(repository, file);
	}

	/**
	 * The continuation's source, restricted to the given file.
	 */
	public static HistorySource restrict(HistorySource source, FileAtCommit sourceFile, Repository repository, FileAtCommit file)
	{
		return new HistorySource(source.repository(), file);
	}

	@Override
	public String toString()
	{
		return repository + " " + file;
	}
}
