package bravarix;

import java.util.List;
import java.util.function.BiConsumer;

import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.Nullable;

/**
 * A table of rows.
 */
public interface ItemTable extends SelectionSource {
	/**
	 * Called when the user clicks a row, with the click's position in the row.
	 */
	interface ClickListener {
		void itemClicked(Item item, int x, int y);
	}

	List<Item> getRows();

	@Override
	default List<Item> getItems() {
		return getRows();
	}

	/**
	 * Shows the rows; the first visible row stays when keepTop is set, and reveal is shown if given.
	 */
	void setRows(List<Item> rows, boolean keepTop, @Nullable Item reveal);

	void setSelectionListener(Runnable listener);

	void setItemClickListener(ClickListener listener);

	/**
	 * Called with the first and last visible row when they change.
	 */
	void setVisibleRangeListener(BiConsumer<Integer, Integer> listener);

	void refresh();

	ContentProvider getContentProvider();

	boolean isDisposed();

	Control getControl();

	int getRowHeight();

	/**
	 * The selected rows as text: a line per row, its columns' texts separated by tabs.
	 */
	String getSelectionText();
}
