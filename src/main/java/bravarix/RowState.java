package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * A chosen line with its row layout and its file's log graph.
 */
public class RowState {
	public final Object line;
	@Nullable
	public final Object layout;
	@Nullable
	public final Object graph;

	public RowState(LineRef line, @Nullable RowLayout layout, @Nullable Graph graph) {
		this.line = line;
		this.layout = layout;
		this.graph = graph;
	}
}
