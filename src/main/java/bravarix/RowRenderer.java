package bravarix;

/**
 * The column that draws a row's text.
 */
public interface RowRenderer {
	void setContentProvider(ContentProvider contentProvider);

	ContentProvider getContentProvider();
}
