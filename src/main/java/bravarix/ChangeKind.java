package bravarix;

/**
 * Kind of change.
 */
public enum ChangeKind
{
	// Members =====================================================================================
	modified,
	/**
	 * Non-null values in FileChangeInfo mark a change; null means none.
	 */
	added,
	removed,
}
