package bravarix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The chosen lines, with what the blame gives for each, and the log graph of each repository.
 */
public class BlameData {
	private final Map<LineRef, LineEntry> entries = new LinkedHashMap<>();
	private final Map<Repository, Graph> graphs = new HashMap<>();
	private final MessageFormatter formatter = new MessageFormatter();

	public synchronized List<LineRef> getLines() {
		return new ArrayList<>(entries.keySet());
	}

	/**
	 * Adds the line; false if it is there already.
	 */
	synchronized boolean addLine(LineRef line) {
		if (entries.containsKey(line)) {
			return false;
		}
		entries.put(line, null);
		return true;
	}

	@Nullable
	public synchronized LineEntry getEntry(LineRef line) {
		return entries.get(line);
	}

	synchronized void setEntry(LineRef line, LineEntry entry) {
		entries.put(line, entry);
	}

	@Nullable
	public synchronized Graph getGraph(Repository repo) {
		return graphs.get(repo);
	}

	synchronized void setGraph(Repository repo, Graph graph) {
		graphs.put(repo, graph);
	}

	/**
	 * The formatter of the repository's commit messages.
	 */
	public MessageFormatter getFormatter(@Nullable Repository repo) {
		return formatter;
	}
}
