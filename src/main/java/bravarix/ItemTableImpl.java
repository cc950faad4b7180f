/*
 * Binds an owner-drawn SWT table to a list of rows. The table holds only an item count, and the
 * RowSource measures, erases, paints, sizes columns and gives copy text for each row, found by
 * index into rows. setRows replaces the list, rebuilds the items and sizes the columns again.
 * Resizing and scrolling recompute the visible range and call the range listener only when it
 * changed. A left click goes first to RowSource's links, then to the click listener.
 */
package bravarix;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BiConsumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jetbrains.annotations.Nullable;

/**
 * An {@link ItemTable} on an SWT table whose cells the columns draw. Only the user's selections
 * reach the selection listener.
 */
public class ItemTableImpl implements ItemTable {
	private final Table table;
	private final RowSource source;
	/**
	 * Kept in table order, because SWT event and selection indexes are looked up in this list; it
	 * must match the table's item count.
	 */
	private List<Item> rows = new ArrayList<>();
	/**
	 * The no-op defaults let events fire safely before callers install listeners.
	 */
	private Runnable selectionListener = () -> {};
	private ClickListener clickListener = (item, x, y) -> {};
	private BiConsumer<Integer, Integer> rangeListener = (first, last) -> {};
	/**
	 * The last reported first and last visible rows; (-1,-1) makes the first real range count as a
	 * change.
	 */
	private Point range = new Point(-1, -1);

	public ItemTableImpl(Table table, RowSource source) {
		this.table = table;
		this.source = source;
		// Creates one SWT column per column of the set.
		for (int i = 0; i < source.columns.columns.size(); i++) {
			new TableColumn(table, SWT.NONE);
		}
		// The row height comes from the column set's renderer, measured with the event's GC.
		table.addListener(SWT.MeasureItem, event -> event.height = getContentProvider().getRowHeight(event.gc));
		table.addListener(SWT.EraseItem, event -> source.erase(event, rows.get(indexOf(event))));
		table.addListener(SWT.PaintItem, event -> source.paint(event, rows, indexOf(event)));
		table.addListener(SWT.Selection, event -> selectionListener.run());
		table.addListener(SWT.MouseDown, this::mouseDown);
		// Column layout depends on the table's size, and a resize can change how many rows fit.
		table.addListener(SWT.Resize, event -> {
			source.layout(table, rows);
			reportRange(false);
		});
		// Scrolling moves the top index, so the visible range is checked again.
		table.getVerticalBar().addListener(SWT.Selection, event -> reportRange(false));
	}

	private int indexOf(Event event) {
		return table.indexOf((TableItem) event.item);
	}

	/**
	 * A click on a header's link resets the filter; any other click on a row goes to the click
	 * listener.
	 */
	private void mouseDown(Event event) {
		TableItem item = table.getItem(new Point(event.x, event.y));
		// Only the first button counts; a click below the last row finds no item and is ignored.
		if (item != null && event.button == 1) {
			Item row = rows.get(table.indexOf(item));
			if (!source.clickLink(row, event.x, event.y)) {
				clickListener.itemClicked(row, event.x, event.y);
			}
		}
	}

	private void reportRange(boolean always) {
		int first = table.getTopIndex();
		// The last index is the top plus the whole rows that fit, capped at the last row. With top
		// 10, height 200 and item height 20 it is 20, and with 15 rows it is 14. The item height
		// is floored at 1, and with no rows the last index is -1.
		Point visible = new Point(first, Math.min(rows.size() - 1, first + table.getClientArea().height / Math.max(table.getItemHeight(), 1)));
		if (always || !visible.equals(range)) {
			range = visible;
			rangeListener.accept(visible.x, visible.y);
		}
	}

	@Override
	public Control getRoot() {
		return table;
	}

	@Override
	@Nullable
	public Item getSelected() {
		int index = table.getSelectionIndex();
		// SWT's selection index is the first selected row; -1 means none.
		return index < 0 ? null : rows.get(index);
	}

	@Override
	public void select(boolean reveal, Item... items) {
		table.deselectAll();
		for (Item item : items) {
			// Matching uses equals, and rows not in the list are skipped.
			int index = rows.indexOf(item);
			if (index >= 0) {
				table.select(index);
			}
		}
		if (reveal) {
			table.showSelection();
		}
	}

	@Override
	public List<Item> getRows() {
		return rows;
	}

	@Override
	public void setRows(List<Item> rows, boolean keepTop, @Nullable Item reveal) {
		// Read before removeAll, which can reset the top index, so keepTop can restore it.
		int top = table.getTopIndex();
		// Copied, so later changes to the caller's list cannot put indexes out of step.
		this.rows = new ArrayList<>(rows);
		table.removeAll();
		table.setItemCount(rows.size());
		source.layout(table, this.rows);
		if (keepTop) {
			table.setTopIndex(top);
		}
		// A reveal row that is not among the new rows is ignored.
		if (reveal != null && rows.contains(reveal)) {
			table.showItem(table.getItem(rows.indexOf(reveal)));
		}
		// Reported even when unchanged, since the rows behind these indexes are new.
		reportRange(true);
	}

	@Override
	public void setSelectionListener(Runnable listener) {
		selectionListener = listener;
	}

	@Override
	public void setItemClickListener(ClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void setVisibleRangeListener(BiConsumer<Integer, Integer> listener) {
		rangeListener = listener;
	}

	/**
	 * Sizes the columns anew, as loaded texts may be wider, and repaints.
	 */
	@Override
	public void refresh() {
		source.layout(table, rows);
		table.redraw();
	}

	@Override
	public ContentProvider getContentProvider() {
		return source.columns.renderer.getContentProvider();
	}

	@Override
	public boolean isDisposed() {
		return table.isDisposed();
	}

	@Override
	public Control getControl() {
		return table;
	}

	@Override
	public int getRowHeight() {
		return table.getItemHeight();
	}

	@Override
	public String getSelectionText() {
		StringJoiner lines = new StringJoiner("\n");
		for (int index : table.getSelectionIndices()) {
			// Each selected row becomes one line of RowSource text.
			lines.add(source.text(rows.get(index)));
		}
		return lines.toString();
	}
}
