package bravarix;

/**
 * The colors rows are drawn with.
 */
public interface DrawContext extends ColumnSpec {
	ColorSource getColors();
}
