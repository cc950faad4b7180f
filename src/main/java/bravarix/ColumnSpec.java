package bravarix;

/**
 * What a column is drawn with.
 */
public interface ColumnSpec {
}
