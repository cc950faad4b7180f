package bravarix;

/**
 * Extra text of a row.
 */
public class Comment {
	private final String text;

	public Comment(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
