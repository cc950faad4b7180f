package bravarix;

import java.util.List;

import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.Nullable;

/**
 * Rows that can be selected, in a control.
 */
public interface SelectionSource {
	Control getRoot();

	List<Item> getItems();

	@Nullable
	Item getSelected();

	/**
	 * Selects the items, showing the first one if reveal is set.
	 */
	void select(boolean reveal, Item... items);
}
