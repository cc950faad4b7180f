package bravarix;

/**
 * An {@link ItemCursor} could not take an entry.
 */
public class CursorException extends Exception {
	public CursorException(String message) {
		super(message);
	}
}
