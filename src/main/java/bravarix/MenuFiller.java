package bravarix;

/**
 * Adds the caller's items to the context menu of a commit row.
 */
public interface MenuFiller {
	void fillMenu(ContextMenu menu, Commit commit);
}
