package bravarix;

/**
 * Keeps track of commits that receive line properties from ancestors.
 */
enum CompletionState
{
	/**
	 * Commit was processed, but not all parents were completed.
	 */
	processed("processed"),

	/**
	 * Commit and all parent commits were completed.
	 */
	completed("completed");

	// Members =================================================================================
	private final String label;

	// Construction ============================================================================

	/**
	 * Constructor.
	 *
	 * @param label Human-readable label, never <code>null</code>.
	 */
	CompletionState(String label)
	{
		// States only move forward: processed when a root claims the commit, completed once all
		// its parents are completed.
		this.label = label;
	}

	// Object ==================================================================================

	@Override
	public String toString()
	{
		return label;
	}
}
