package bravarix;

/**
 * A row that a reference column draws.
 */
public interface Row {
}
