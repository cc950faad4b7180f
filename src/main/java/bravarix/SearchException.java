/*
 * An unchecked exception that carries only a message and no cause.
 */
package bravarix;

public class SearchException extends RuntimeException {
	public SearchException(String message) {
		super(message);
	}
}
