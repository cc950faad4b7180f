package bravarix;

/**
 * The view's name for a {@link Logger}.
 */
public class Log extends Logger {
	Log(String category) {
		super(category);
	}
}
