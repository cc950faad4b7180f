/*
 * Builds a new Log for the category on every call.
 */
package bravarix;

public final class Logs {
	public static Log create(String category) {
		return new Log(category);
	}
}
