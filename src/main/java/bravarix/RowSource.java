package bravarix;

/**
 * Draws and measures a view's rows with its columns.
 */
public class RowSource {
	final BlameView view;
	final ColumnSet columns;

	public RowSource(BlameView view, ColumnSet columns) {
		this.view = view;
		this.columns = columns;
	}
}
