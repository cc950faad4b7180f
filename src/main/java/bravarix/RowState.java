package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * A chosen line with its row layout and its file's log graph.
 */
public class RowState {
	public final LineRef line;
	@Nullable
	public final RowLayout layout;
	@Nullable
	public final Graph graph;

	public RowState(LineRef line, @Nullable RowLayout layout, @Nullable Graph graph) {
		this.line = line;
		this.layout = layout;
		this.graph = graph;
	}
}
