package bravarix;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A row of one commit; its entries are the rows it follows from, the first one its parent.
 */
public interface CommitNode extends Item {
	List getEntries();

	@Nullable
	String getText();
}
