package bravarix;

/**
 * The header row of a chosen line.
 */
public class FileHeader extends AbstractValueNode {
	private final LineRef line;

	public FileHeader(LineRef line) {
		super(null);
		this.line = line;
	}

	public LineRef getLine() {
		return line;
	}
}
