package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * The blame of a chosen line's file.
 */
public class BlameEntry {
	private final LineRef line;
	private final BlameResult result;

	public BlameEntry(LineRef line, BlameResult result) {
		this.line = line;
		this.result = result;
	}

	public LineRef getHeader() {
		return line;
	}

	/**
	 * The blame of the chosen line in the file, null if the file was not blamed.
	 */
	@Nullable
	public BlameLine lineAt(FileAtCommit file) {
		CommitBlame blame = result.blameOf(file);
		return blame != null ? blame.line(line.getIndex()) : null;
	}
}
