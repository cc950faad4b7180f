package bravarix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The chosen lines of a repository and their blame: a {@link BlameReporter} that a blame run
 * feeds. Its events are posted on the UI thread.
 */
public class BlameModel implements BlameReporter {
	private final BlameProvider provider;
	private final Repository repo;
	private final EventBus events = new EventBus();
	private final BlameData data = new BlameData();
	private final ModelState state;
	@Nullable
	private LineSelection position;
	@Nullable
	private LineSelection pendingPosition;
	private int version;
	private int requestedVersion;
	private int loadedVersion;
	private boolean logVisible;
	private ViewMode viewMode = ViewMode.blame;

	public BlameModel(@NotNull BlameProvider provider, @NotNull Repository repo, @NotNull BlameContext context) {
		this.provider = provider;
		this.repo = repo;
		this.state = new ModelState(repo, context);
		// Rows whose commits a lookup kept are computed again, so that they become commit rows.
		provider.createSource(repo.getId(), null).addKeepListener(() -> post("blame-structure-refined", this));
	}

	public BlameData getBlameData() {
		return data;
	}

	public EventBus getEvents() {
		return events;
	}

	public ModelState getState() {
		return state;
	}

	@Nullable
	public LineSelection getPosition() {
		return position;
	}

	@Nullable
	public LineSelection getPendingPosition() {
		return pendingPosition;
	}

	/**
	 * Chooses the line, adding it to the blame data when it is new. With notify, posts
	 * "blame-position-changed"; with newVersion, asks for a new blame.
	 */
	public void setPosition(@NotNull LineSelection position, @Nullable Object source, boolean notify, boolean newVersion) {
		this.position = position;
		this.pendingPosition = position;
		state.setCommit(position.getCommit());
		data.addLine(position.getLine());
		if (newVersion) {
			requestedVersion++;
		}
		if (notify) {
			post("blame-position-changed", position);
		}
	}

	/**
	 * Hands the request to the subscribers of "sync-request".
	 */
	public void post(SyncRequest request) {
		post("sync-request", request);
	}

	public boolean isLogVisible() {
		return logVisible;
	}

	public void setLogVisible(boolean logVisible) {
		this.logVisible = logVisible;
		post("model-log-visible-changed", logVisible);
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	public void setViewMode(ViewMode viewMode) {
		this.viewMode = viewMode;
		post("model-view-changed", viewMode);
	}

	public int getVersion() {
		return version;
	}

	public int getRequestedVersion() {
		return requestedVersion;
	}

	public int getLoadedVersion() {
		return loadedVersion;
	}

	private void post(String topic, Object event) {
		Ui.runLater(() -> events.post(topic, event), null);
	}

	// BlameReporter ===============================================================================

	/**
	 * Status texts are not shown; the caller shows the run's progress with the view's setInProgress.
	 */
	@Override
	public void status(String text) {
	}

	@Override
	public void start(SessionInfo info) {
		Ui.runLater(() -> {
			requestedVersion++;
			version++;
		}, null);
	}

	/**
	 * The chosen lines of the blamed file at the head commit; the file's log becomes the
	 * repository's graph.
	 */
	@Override
	public BlameState build(BlameSource blameSource, CommitId headCommit, Map<CommitId, LogEntry> logEntries, BlameResult result,
			int logCounter, int mergeCounter, @NotNull BlameSession session) {
		FileAtCommit head = EntryFiles.fileOf(logEntries.get(headCommit));
		List<EntityRef> entities = new ArrayList<>();
		LineRef headLine = null;
		for (LineRef line : data.getLines()) {
			if (line.getRepo() == repo && line.getPath().equals(head)) {
				entities.add(new EntityRef(head));
				headLine = line;
			}
		}
		if (headLine != null) {
			Graph graph = new Graph(data, headLine, logEntries.values());
			Ui.runLater(() -> data.setGraph(repo, graph), null);
		}
		return new BlameState(entities);
	}

	/**
	 * Gives each chosen line of the result its entry and posts "blame-structure-refined"; the
	 * report after the last merge also marks the requested version loaded and keeps the result.
	 */
	@Override
	public void report(BlameResult result, BlameState state, int logCounter, int mergeCounter) {
		BlameCache cache = provider.createSource(repo.getId(), null);
		Map<LineRef, LineEntry> entries = new LinkedHashMap<>();
		for (LineRef line : data.getLines()) {
			if (line.getRepo() == repo && result.find(line.getPath()) != null) {
				entries.put(line, new LineEntry(new BlameEntry(line, result), new RowLayout(line, result, cache)));
			}
		}
		boolean finished = mergeCounter > 0 && logCounter == mergeCounter;
		Ui.runLater(() -> {
			entries.forEach(data::setEntry);
			if (finished) {
				cache.keep(result);
				loadedVersion = requestedVersion;
			}
			events.post("blame-structure-refined", result);
		}, null);
	}
}
