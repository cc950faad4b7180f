package bravarix;

/**
 * The caller's handling of errors of background work.
 */
public interface ErrorHandler {
	void handleError(Throwable error, boolean interactive);
}
