package bravarix;

import java.util.List;

/**
 * The columns of a table, in order, and the one that draws the row text.
 */
public class ColumnSet {
	final List<ColumnBase> columns;
	final RowRenderer renderer;

	public ColumnSet(List columns, RowRenderer renderer) {
		this.columns = columns;
		this.renderer = renderer;
	}
}
