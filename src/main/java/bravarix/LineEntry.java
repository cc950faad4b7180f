package bravarix;

/**
 * What the blame gives for one chosen line: its {@link BlameEntry} and its {@link RowLayout}.
 */
public class LineEntry {
	public final Object blame;
	public final Object layout;

	public LineEntry(BlameEntry blame, RowLayout layout) {
		this.blame = blame;
		this.layout = layout;
	}
}
