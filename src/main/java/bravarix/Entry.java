package bravarix;

/**
 * An entry that an {@link ItemCursor} reads.
 */
public interface Entry {
}
