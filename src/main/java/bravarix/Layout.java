package bravarix;

public final class Layout {
	/**
	 * Labels longer than this are shown in their short form.
	 */
	public static final int LONG_LABEL_LENGTH = 40;
	/**
	 * Preferred width of a reference column in characters.
	 */
	public static final int CHAR_WIDTH = 20;
}
