package bravarix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Draws and measures a view's rows with its columns. Header rows are drawn here, across the row;
 * the columns draw and measure only blame rows.
 */
public class RowSource {
	private static final int PADDING = 3;
	final BlameView view;
	final ColumnSet columns;
	/**
	 * The "Reset Filter" link of each header, as last drawn.
	 */
	private final Map<Item, Rectangle> links = new HashMap<>();

	public RowSource(BlameView view, ColumnSet columns) {
		this.view = view;
		this.columns = columns;
	}

	static String firstLine(CharSequence text) {
		return text.toString().lines().findFirst().orElse("");
	}

	/**
	 * Sizes the columns to the rows; the row text column also takes what the table has left.
	 */
	void layout(Table table, List<Item> rows) {
		links.clear();
		ItemList items = new ItemList(rows.stream().filter(BlameItem.class::isInstance).toList());
		int[] widths = new int[columns.columns.size()];
		int rest = table.getClientArea().width;
		GC gc = new GC(table);
		try {
			for (int i = 0; i < widths.length; i++) {
				ColumnBase column = columns.columns.get(i);
				column.reset();
				widths[i] = column.computeWidth(items, 0, false, gc, table.getDisplay(), null) + 2 * PADDING;
				rest -= widths[i];
			}
		} finally {
			gc.dispose();
		}
		widths[columns.columns.indexOf(columns.renderer)] += Math.max(rest, 0);
		for (int i = 0; i < widths.length; i++) {
			table.getColumn(i).setWidth(widths[i]);
		}
	}

	/**
	 * Fills the cells of an unselected header with the header background; the cells' contents are
	 * left to paint.
	 */
	void erase(Event event, Item row) {
		event.detail &= ~SWT.FOREGROUND;
		if (row instanceof FileHeader && (event.detail & SWT.SELECTED) == 0) {
			event.gc.setBackground(columns.renderer.getContentProvider().getHeaderBackground());
			event.gc.fillRectangle(event.x, event.y, event.width, event.height);
			event.detail &= ~SWT.BACKGROUND;
		}
	}

	void paint(Event event, List<Item> rows, int index) {
		TableItem tableItem = (TableItem) event.item;
		Item row = rows.get(index);
		Rectangle cell = tableItem.getBounds(event.index);
		boolean selected = (event.detail & SWT.SELECTED) != 0;
		int textY = cell.y + (cell.height - event.gc.getFontMetrics().getHeight()) / 2;
		if (row instanceof FileHeader) {
			event.gc.setClipping(cell);
			int left = tableItem.getBounds(0).x + PADDING;
			links.put(row, view.tooltipSupport.draw(row, left, textY, tableItem.getParent().getClientArea().width - left, selected, event));
		} else {
			columns.columns.get(event.index).drawText(row, new ItemList(rows), index, cell.x + PADDING, cell.y, textY, cell.width - 2 * PADDING,
					cell.height, 0, selected, (event.detail & SWT.FOCUSED) != 0, (event.detail & SWT.HOT) != 0, event.gc.getForeground(),
					event.gc.getBackground(), event.gc, event.display, event);
		}
	}

	/**
	 * Clears the filter when the point is on the header's drawn link; false if it is not.
	 */
	boolean clickLink(Item row, int x, int y) {
		Rectangle link = links.get(row);
		if (link == null || !link.contains(x, y)) {
			return false;
		}
		view.blameContext.setFilter(null);
		return true;
	}

	/**
	 * A header's file name, or the columns' first lines joined by tabs.
	 */
	String text(Item row) {
		if (row instanceof FileHeader) {
			return ((FileHeader) row).getLine().getRef().getName();
		}
		StringJoiner cells = new StringJoiner("\t");
		for (ColumnBase column : columns.columns) {
			StringBuilder builder = new StringBuilder();
			column.appendText(row, builder);
			cells.add(firstLine(builder));
		}
		return cells.toString();
	}
}
