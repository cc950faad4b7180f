package bravarix;

public final class Errors {
	/**
	 * Passes the error to the handler; interactive when the user should be told at once.
	 */
	public static void report(Throwable error, boolean interactive, ErrorHandler handler) {
		handler.handleError(error, interactive);
	}
}
