package bravarix;

public final class EntryFiles
{
	/**
	 * The file at the entry's commit, at its first path.
	 */
	public static FileAtCommit fileOf(LogEntry entry)
	{
		return new FileAtCommit(entry.commitId(), entry.entries()[0].path());
	}
}
