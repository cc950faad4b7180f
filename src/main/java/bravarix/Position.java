package bravarix;

/**
 * The position of an {@link ItemCursor}.
 */
public interface Position {
}
