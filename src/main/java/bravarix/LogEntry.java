package bravarix;

/**
 * One commit of a file's history as the log walk reports it. Parents are the nearest walked
 * ancestors that changed the file; a child's topoIndex is greater than each parent's.
 */
public record LogEntry(int topoIndex, PathEntry[] entries, CommitId commitId, CommitId[] parents, CommitInfo info)
{
	@Override
	public String toString()
	{
		return info + "@" + entries[0].path();
	}
}
