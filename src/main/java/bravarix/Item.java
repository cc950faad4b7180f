package bravarix;

import java.util.List;

/**
 * A row of a table.
 */
public interface Item {
	List getChildren(boolean createAnyway);
}
