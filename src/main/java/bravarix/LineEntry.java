package bravarix;

/**
 * What the blame gives for one chosen line: its {@link BlameEntry} and its {@link RowLayout}.
 */
public class LineEntry {
	public final BlameEntry blame;
	public final RowLayout layout;

	public LineEntry(BlameEntry blame, RowLayout layout) {
		this.blame = blame;
		this.layout = layout;
	}
}
