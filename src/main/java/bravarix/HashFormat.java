package bravarix;

public final class HashFormat {
	/**
	 * Stands before an abbreviated hash.
	 */
	public static final String SEPARATOR = "#";

	/**
	 * The abbreviated hash: its first 7 digits.
	 */
	public static String format(Object hash) {
		return ((Hash) hash).getValue().substring(0, 7);
	}
}
