/*
 * Builds and maintains the blame table: it sorts the line positions found in the blame data and
 * computes the rows of each line. When the log is visible those rows come from the line's laid-out
 * graph, otherwise from its row layout under the context filter. The table lists a header per
 * line, followed by rows only for expanded lines. Event-bus and context events drive updateRows, a
 * user selection is pushed back into the model, and a model position is pulled into the selection
 * through syncSelection. The updateDepth counter keeps the view's own table.select calls from
 * re-entering these paths. A visible-range listener computes blame for pending rows on the
 * executor and applies the results on the UI thread.
 */
package bravarix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.function.Predicate;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlameView {
	private static final Log LOG = Logs.create("bravarix.position");

	/**
	 * Read once at class initialization, so every view in the process uses the same value.
	 */
	private static final boolean showCommitId = new CommitIdVisibleProp().get();

	final BlameModel model;
	@NotNull
	final BlameContext blameContext;
	private final BlameProvider provider;
	private final Executor executor;
	private final ErrorHandler errorHandler;
	private final ColumnSettings columnSettings;

	/**
	 * Rows of each line position. updateRows replaces a line's entry with either the graph's row
	 * list or a freshly computed list.
	 */
	private final Map<LineRef, List<BlameItem>> rowsByPosition = new HashMap<>();
	/**
	 * Hashes already positioned or selected in this model version. Adding a new one triggers a
	 * table refresh, and the set is cleared when the model version changes.
	 */
	private final Set<Hash> loadedHashes = new HashSet<>();
	/**
	 * Lines seen by buildRows since the last version reset. A line seen for the first time becomes
	 * the only expanded line.
	 */
	private final Set<LineRef> knownLines = new HashSet<>();
	/**
	 * Expanded lines, whose rows are listed under their header. A header click toggles membership.
	 */
	private final Set<LineRef> selectedLines = new HashSet<>();
	final BlameData blameData;
	/**
	 * Weak-keyed set of graphs already handed to a layout job, so each graph is scheduled once. It
	 * is guarded by its own monitor because the layout job runs on the executor.
	 */
	private final WeakHashMap<Graph, Graph> layoutCache = new WeakHashMap<>();
	private final ViewHost viewHost;

	private ItemTable table;
	private List<LineRef> lines;

	private LineRef selectedLine;
	@Nullable
	private Hash selectedRevision;
	@Nullable
	private Commit selectedCommit;
	/**
	 * Re-entrance counter. While it is positive, the selection listener, onPositionChanged and the
	 * rebuilding part of updateRows return early, so selection changes made by the view itself are
	 * not handled again.
	 */
	private int updateDepth;
	/**
	 * Model version at which the per-version sets were last cleared.
	 */
	private int lastVersion;
	/**
	 * Set while the model position has not yet been applied to the table. updateRows retries
	 * syncSelection for as long as it stays set.
	 */
	private boolean needsRefresh;
	private boolean logVisible;
	/**
	 * Snapshot of the row map and expanded lines from the last rebuild. It lets rebuildTable skip
	 * rebuilding the item list when nothing changed.
	 */
	private LastState lastState;
	@Nullable
	private Hash lastRevision;
	@Nullable
	private Commit lastCommit;
	/**
	 * Read by the tooltip provider to mark the current line's header as in progress.
	 */
	boolean inProgress;
	TooltipSupport tooltipSupport;
	private ContextMenu contextMenu;

	public BlameView(@NotNull BlameModel model, @NotNull BlameContext blameContext, @NotNull BlameProvider provider, @NotNull EventBus eventBus, @NotNull ViewHost viewHost, @NotNull ErrorHandler errorHandler) {
		this.model = model;
		this.blameContext = blameContext;
		this.provider = provider;
		this.executor = provider.getExecutor();
		this.errorHandler = errorHandler;
		this.blameData = model.getBlameData();
		this.columnSettings = provider.getColumnSettings();

		// A position change first clears the per-version state if the model version moved, then
		// rebuilds rows with select true, then applies the new position.
		eventBus.subscribe(e -> {
			resetSelectionState(model);
			updateRows(model, true);
			onPositionChanged(model);
		}, new String[]{"blame-position-changed"});

		eventBus.subscribe(e -> {
			logVisible = model.isLogVisible();
			updateRows(model, true);
		}, new String[]{"model-log-visible-changed"});

		eventBus.subscribe(e -> updateRows(model, false), new String[]{"blame-structure-refined", "blame-graph-changed"});

		// Filter or option changes in the context recompute the rows with select false.
		blameContext.addChangeListener(context -> updateRows(model, false));
		this.viewHost = viewHost;
	}

	public Control createControl(@NotNull Composite parent) {
		DrawContextImpl drawContext;
		// The renderer keys rows by the blame item's key, and its detail provider never returns
		// details.
		RefPairFactory refPairFactory = item -> ((BlameItem) item).getKey();

		DetailProvider detailProvider = item -> null;

		ColorPalette colors = new ColorPalette(parent.getDisplay());
		drawContext = new DrawContextImpl(new ColorSource(colors), colors);
		RowContentProvider layout = new RowContentProvider(drawContext, colors);

		List columns = new ArrayList<>();
		TooltipProvider tooltipProvider = new CellTooltipProvider(this);
		tooltipSupport = new TooltipSupport(tooltipProvider);
		RowRenderer column = new BlameRowRenderer(this, refPairFactory, detailProvider, drawContext, RowOptions.create(false), layout, tooltipProvider);
		if (showCommitId) {
			columns.add(new HashColumn(this));
		}
		columns.add(column);
		columns.add(new AuthorColumn(this));
		columns.add(new DateColumn(this, columnSettings));
		// Column order is the optional ID column, then the renderer, author and date. The renderer
		// is also passed to the ColumnSet on its own.
		ColumnSet columnSet = new ColumnSet(columns, column);
		TableHost swtTable = TableHost.create(parent);

		table = new ItemTableImpl(swtTable.getTable(), new RowSource(this, columnSet));
		// The renderer takes over the table's content provider, which exists only once the table
		// is built.
		column.setContentProvider(table.getContentProvider());

		// Turns a user selection into view and model state. A blame row becomes the selected line
		// and revision, and posts a sync request for that revision. A commit row also moves the
		// model position. A header selects its line and moves the model to the origin commit of
		// its path, if one is found.
		table.setSelectionListener(() -> {
			// Ignores selection events raised by the view's own table.select calls.
			if (updateDepth > 0) {
				return;
			}
			updateDepth++;
			try {
				Item item = table.getSelected();
				if (item instanceof BlameItem) {
					BlameItem blameItem = (BlameItem) item;
					LineRef lineRef = blameItem.getLine();
					Hash hash = blameItem.getRevision();
					selectedRevision = hash;
					selectedLine = lineRef;

					if (blameItem instanceof CommitItem) {
						CommitItem commitItem = (CommitItem) blameItem;
						Commit commit = commitItem.getCommit();
						addLoadedHash(commit);
						LineSelection lineSelection = new LineSelection(lineRef, commit);
						model.setPosition(lineSelection, null, true, false);
						selectedCommit = commit;
					}

					// A pending row only records its commit and leaves the model position
					// unchanged.
					if (blameItem instanceof PendingItem) {
						PendingItem pendingItem = (PendingItem) blameItem;
						selectedCommit = pendingItem.getCommit();
					}

					model.post(new SyncRequest(lineRef.getRepo(), hash, model.getState().getFilter()));
				} else if (item instanceof FileHeader) {
					FileHeader header = (FileHeader) item;
					LineRef lineRef = header.getLine();
					LineEntry entry = blameData.getEntry(lineRef);
					@Nullable BlameEntry blameEntry = entry != null ? entry.blame : null;
					if (blameEntry != null) {
						// Looks up the blame line for the header entry's own path. When the entry,
						// line or origin is missing, the position is not moved.
						BlameLine blameLine = blameEntry.lineAt(blameEntry.getHeader().getPath());
						LineOrigin origin = blameLine != null ? blameLine.origin() : null;
						if (origin != null) {
							LineSelection lineSelection = new LineSelection(lineRef, origin.getCommit());
							model.setPosition(lineSelection, null, true, false);
						}
					}
					selectedRevision = null;
					selectedCommit = null;
					selectedLine = lineRef;
				}

				// Recording the choice as last seen keeps rebuildTable from reselecting it. It
				// also drops any pending position sync, since the user picked a row.
				lastCommit = selectedCommit;
				lastRevision = selectedRevision;
				needsRefresh = false;
			} finally {
				updateDepth--;
			}
		});
		// A header click toggles whether its line's rows are shown, then rebuilds the table and
		// reselects.
		table.setItemClickListener((item, x, y) -> {
			if (item instanceof FileHeader) {
				FileHeader header = (FileHeader) item;
				LineRef lineRef = header.getLine();
				if (selectedLines.contains(lineRef)) {
					selectedLines.remove(lineRef);
				} else {
					selectedLines.add(lineRef);
				}
				rebuildTable(true);
			}
		});
		table.setVisibleRangeListener((firstVisible, lastVisible) -> {
			List<Item> rows = table.getRows();
			List<PendingItem> pendingVisible = new ArrayList<>();
			// Scans 100 rows beyond each edge of the visible range, clamped to the list. For
			// example, with 200 rows and rows 150..170 visible, it scans 50..199.
			for (int i = Math.max(0, firstVisible - 100); i <= Math.min(rows.size() - 1, lastVisible + 100); i++) {
				Item item = rows.get(i);
				if (item instanceof BlameItem) {
					BlameItem blameItem = (BlameItem) item;
					if (blameItem instanceof PendingItem) {
						PendingItem pendingItem = (PendingItem) blameItem;
						if (pendingItem.getLoadedText() == null) {
							pendingVisible.add(pendingItem);
						}
					}
				}
			}
			if (pendingVisible.isEmpty()) {
				return;
			}
			// Blame for the collected rows is computed on the executor. The results are then
			// applied on the UI thread, where each row takes its result and the table refreshes.
			executor.execute(() -> {
				Map<PendingItem, BlameResult> resultMap = new HashMap<>();
				// The model state and its repository are required when the job runs, not when the
				// range changed.
				Repository repo = Checks.require(Checks.require(model.getState()).getRepo());
				BlameCache source = provider.createSource(repo.getId(), errorHandler);
				try (BlameSession blameSession = new BlameSession(repo, provider, source)) {
					BlameLookup lookup = blameSession.lookup();
					Iterator<PendingItem> pendingItemIterator = pendingVisible.iterator();
					while (pendingItemIterator.hasNext()) {
						PendingItem pendingItem = pendingItemIterator.next();
						resultMap.put(pendingItem, lookup.blame(pendingItem.getRevision()));
					}
				} catch (BlameException e) {
					LOG.error(e.getMessage(), e);
					Errors.report(e, false, errorHandler);
				}
				Ui.runLater(() -> {
					Iterator<PendingItem> iter = resultMap.keySet().iterator();
					while (iter.hasNext()) {
						PendingItem pendingItem = iter.next();
						pendingItem.applyResult(resultMap.get(pendingItem));
					}
					table.refresh();
				}, parent);
			});
		});

		// Search matches only commit rows. A row matches on its revision ID, text, author name or
		// email, or on any single segment of its changed paths.
		MatchNavigator matchNavigator = MatchNavigator.create(table, (item, predicate) -> {
			if (!(item instanceof CommitItem)) {
				return false;
			}
			BlameItem blameItem = (BlameItem) item;
			String text = blameItem.getText();
			CommitInfo commitInfo = blameItem.getInfo();
			String authorName = commitInfo != null ? commitInfo.getAuthor() : null;
			String authorEmail = commitInfo != null ? commitInfo.getEmail() : null;
			if (predicate.test(blameItem.getRevision().getValue())
					|| (text != null && predicate.test(text))
					|| (authorName != null && predicate.test(authorName))
					|| (authorEmail != null && predicate.test(authorEmail))) {
				return true;
			}
			for (PathChange pathChange : blameItem.getPaths()) {
				if (matchesPath(pathChange, predicate)) {
					return true;
				}
			}
			return false;
		});

		matchNavigator.setBlameMode(false);
		// Blame mode follows the model's view mode now and again on every view change.
		configureFilter(matchNavigator);
		model.getEvents().subscribe(e -> configureFilter(matchNavigator), new String[]{"model-view-changed"});

		// Tooltips opened from the menu are placed at the given x and half the row height.
		contextMenu = ContextMenu.create(table, new SelectionHandler(this), tooltipSupport, viewHost, ContextDefaults.defaults(), (item, x, y, tooltips, itemTable, defaults, index) -> {
			int rowHeight = itemTable.getRowHeight();
			return tooltips.show(item, new Point(x, rowHeight / 2));
		});

		Composite composite = swtTable.getControl();
		viewHost.attach(composite);
		return composite;
	}

	public boolean isTableFocused() {
		return table.getControl().isFocusControl();
	}

	/**
	 * The table is repainted only when the state actually changes.
	 */
	public void setInProgress(boolean inProgress) {
		if (this.inProgress == inProgress) {
			return;
		}
		this.inProgress = inProgress;
		table.refresh();
	}

	public void addContextMenuItems(@NotNull MenuFiller menuFiller) {
		// When the callback runs, a selected commit row gets the caller's items. Every blame row
		// also gets copy actions after a separator.
		contextMenu.addMenuCallback(new MenuCallback(menu -> {
			Item item = table.getSelected();
			if (item instanceof CommitItem) {
				CommitItem commitItem = (CommitItem) item;
				menuFiller.fillMenu(menu, commitItem.getCommit());
			}
			if (item instanceof BlameItem) {
				BlameItem blameItem = (BlameItem) item;
				menu.addSeparator();
				menu.addItem(new CopyMessageAction(this, "Copy Message", blameItem));
				menu.addItem(new CopyIdAction(this, "Copy ID", blameItem));
			}
		}));
	}

	public void dismissTooltip() {
		tooltipSupport.dismiss();
	}

	private void configureFilter(MatchNavigator matchNavigator) {
		ViewMode mode = model.getViewMode();
		// Blame mode is on for both the blame and blameOrigin view modes.
		matchNavigator.setBlameMode(mode == ViewMode.blame || mode == ViewMode.blameOrigin);
		matchNavigator.refresh();
	}

	private boolean matchesPath(@Nullable PathChange pathChange, @NotNull Predicate<String> predicate) {
		if (pathChange == null) {
			return false;
		}
		// Each slash-separated segment is tested alone, so a query can match a directory or file
		// name but never text spanning a slash.
		for (String part : (Iterable<String>) Strings.split(pathChange.getPath(), "/")) {
			if (predicate.test(part)) {
				return true;
			}
		}
		return false;
	}

	private void resetSelectionState(BlameModel blameModel) {
		// The per-version sets are cleared only when the model version differs from the last one
		// seen. The view then marks a position sync as pending.
		int loadedVersion = blameModel.getVersion();
		if (loadedVersion == lastVersion) {
			return;
		}
		loadedHashes.clear();
		knownLines.clear();
		selectedLines.clear();
		this.lastVersion = loadedVersion;
		needsRefresh = true;
	}

	private List<RowState> buildRows() {
		// Each newly seen line collapses all others and becomes the only expanded line. When
		// several new lines arrive together, the last one in sort order wins.
		lines = sortedLines(blameData);
		for (LineRef lineRef : lines) {
			if (knownLines.add(lineRef)) {
				selectedLines.clear();
				selectedLines.add(lineRef);
			}
		}

		List<RowState> list = new ArrayList<>();
		for (LineRef lineRef : lines) {
			LineEntry rowEntry = blameData.getEntry(lineRef);
			RowLayout rowLayout = rowEntry != null ? rowEntry.layout : null;
			// The graph is looked up per repository, so lines of one repository share a graph.
			Graph graph = blameData.getGraph(lineRef.getRepo());
			list.add(new RowState(lineRef, rowLayout, graph));
		}
		return list;
	}

	/**
	 * Recomputes the rows of each line and rebuilds the table. With the log visible, graphs that
	 * have no rows and are not yet cached are first laid out in a background job. That job calls
	 * updateRows again with the same arguments, and this call returns without rebuilding.
	 */
	private void updateRows(BlameModel blameModel, boolean select) {
		// Nothing is built before the model has a position.
		if (blameModel.getPosition() == null) {
			return;
		}

		List<RowState> rows = buildRows();

		List<Graph> uncachedGraphs;
		if (logVisible) {
			synchronized (layoutCache) {
				uncachedGraphs = new ArrayList<>();
				for (RowState rowState : rows) {
					Graph graph = rowState.graph;
					// Skips graphs that are absent, already have rows or are already scheduled.
					// The cache entry is added before the job starts, so a concurrent call cannot
					// schedule the same graph again.
					if (graph == null || graph.getRows() != null || layoutCache.containsKey(graph)) {
						continue;
					}
					uncachedGraphs.add(graph);
					layoutCache.put(graph, graph);
				}
				if (uncachedGraphs.size() > 0) {
					Jobs.runWithProgress((progress, job) -> {
						for (Graph graph : uncachedGraphs) {
							graph.layout();
						}
						return result -> updateRows(blameModel, select);
					}, executor, "Layouting Graph", false, false, errorHandler);
					return;
				}
			}
		}

		// The guard comes after layout scheduling, so a nested call may still start layout jobs
		// but never rebuilds rows.
		if (updateDepth > 0) {
			return;
		}
		updateDepth++;
		try {
			for (RowState rowState : rows) {
				LineRef lineRef = Checks.require(rowState.line);
				RowLayout rowLayout = rowState.layout;
				// A line without a row layout keeps whatever rows it had before.
				if (rowLayout == null) {
					continue;
				}
				Graph graph = rowState.graph;
				List<BlameItem> list = rowsByPosition.get(lineRef);
				List<BlameItem> graphRows = logVisible && graph != null ? graph.getRows() : null;
				if (graphRows != null) {
					// Graph rows are stored by reference, and a line's entry is replaced only when
					// the graph returns a different list object.
					if (list != graphRows) {
						rowsByPosition.put(lineRef, graphRows);
					}
				} else {
					// Without graph rows, the list is recomputed on every call from the context's
					// current filter and row options.
					list = rowLayout.computeRows(blameContext.getFilter(), blameContext.getRowOptions());
					rowsByPosition.put(lineRef, list);
				}
			}
			// A pending position sync is retried here and stays pending until syncSelection
			// applies it.
			if (needsRefresh) {
				needsRefresh = !syncSelection(blameModel);
			}
			rebuildTable(select);
		} finally {
			updateDepth--;
		}
	}

	/**
	 * Rebuilds the item list only when the rows or expanded lines differ from the last rebuild.
	 * Otherwise it looks for the selection targets among the existing rows. It returns early when
	 * the selected revision and commit are also unchanged.
	 */
	private void rebuildTable(boolean select) {
		if (lines == null || table.isDisposed()) {
			return;
		}
		LastState state = new LastState(rowsByPosition, selectedLines);
		FileHeader fileHeader = null;
		boolean clearSelection = true;
		PendingItem pendingItem = null;
		CommitItem commitItem = null;
		if (lastState == null || !LastState.matches(lastState, state)) {
			List<Item> items = new ArrayList<>();
			Iterator<LineRef> lineRefIterator = lines.iterator();
			while (lineRefIterator.hasNext()) {
				LineRef lineRef = lineRefIterator.next();
				FileHeader header = new FileHeader(lineRef);
				// With the log visible, headers are left out and only the rows of expanded lines
				// are listed.
				if (!logVisible) {
					items.add(header);
					if (Objects.equals(lineRef, selectedLine)) {
						fileHeader = header;
					}
				}
				if (!selectedLines.contains(lineRef)) {
					continue;
				}
				List<BlameItem> rows = rowsByPosition.get(lineRef);
				if (rows == null) {
					continue;
				}
				for (BlameItem row : rows) {
					items.add(row);
					if (row instanceof CommitItem && Objects.equals(((CommitItem) row).getCommit(), selectedCommit)) {
						commitItem = (CommitItem) row;
					}
					if (row instanceof PendingItem && Objects.equals(row.getRevision(), selectedRevision)) {
						pendingItem = (PendingItem) row;
					}
				}
			}
			// If the table held no blame rows before, the first new blame row is selected and the
			// empty-selection fallback below is skipped.
			boolean hadNoBlameRows = blameRowsOf(table.getRows()).isEmpty();
			table.setRows(items, false, null);
			if (hadNoBlameRows) {
				List<BlameItem> blameRows = blameRowsOf(items);
				if (blameRows.size() > 0) {
					table.select(false, new Item[]{blameRows.get(0)});
					clearSelection = false;
				}
			}
		} else if (Objects.equals(lastRevision, selectedRevision)
				&& Objects.equals(lastCommit, selectedCommit)) {
			// Same layout and same selection leaves nothing to do, and the last-state fields stay
			// as they were.
			return;
		} else {
			List<Item> items = table.getRows();
			for (Item item : items) {
				if (item instanceof FileHeader && Objects.equals(((FileHeader) item).getLine(), selectedLine)) {
					fileHeader = !logVisible ? (FileHeader) item : null;
				} else if (item instanceof CommitItem) {
					if (Objects.equals(((CommitItem) item).getCommit(), selectedCommit)) {
						commitItem = (CommitItem) item;
					}
				} else if (item instanceof PendingItem
						&& Objects.equals(((PendingItem) item).getRevision(), selectedRevision)) {
					pendingItem = (PendingItem) item;
				}
			}
		}

		// The selection target is chosen in this order: the matching commit row, then the pending
		// row of the selected revision, then the selected line's header. Failing all three, the
		// selection is cleared unless a first row was just selected.
		if (commitItem != null) {
			table.select(select, new Item[]{commitItem});
			// Selecting a commit row also adopts its revision as the selected revision.
			selectedRevision = commitItem.getRevision();
		} else if (pendingItem != null) {
			table.select(select, new Item[]{pendingItem});
		} else if (fileHeader != null) {
			table.select(select, new Item[]{fileHeader});
		} else if (clearSelection) {
			table.select(select, new Item[0]);
		}
		Item selectedItem = table.getSelected();
		if (selectedItem instanceof CommitItem) {
			selectedCommit = ((CommitItem) selectedItem).getCommit();
		}
		// Recording the state lets the next call detect an unchanged layout and selection.
		lastState = state;
		lastRevision = selectedRevision;
		lastCommit = selectedCommit;
	}

	/**
	 * Applies the model's current commit to the table. With no commit yet, or when syncSelection
	 * does not apply it, the sync is left pending for updateRows.
	 */
	private void onPositionChanged(BlameModel blameModel) {
		if (updateDepth > 0) {
			return;
		}
		updateDepth++;
		try {
			Commit commit = blameModel.getState().getCommit();
			if (commit == null) {
				needsRefresh = true;
				return;
			}
			addLoadedHash(commit);
			boolean changed = syncSelection(blameModel);
			needsRefresh = !changed;
			if (changed) {
				rebuildTable(true);
			}
		} finally {
			updateDepth--;
		}
	}

	/**
	 * Refreshes the table only the first time a hash is added within a model version.
	 */
	private void addLoadedHash(Commit commit) {
		if (loadedHashes.add(commit.getHash())) {
			table.refresh();
		}
	}

	/**
	 * Moves the selection to the model's pending position and returns true only when it did. It
	 * returns false while the loaded and requested versions differ, or when there is no pending
	 * position or state commit. It also returns false when the selected header already belongs to
	 * the position's commit, or when the selected commit row already shows the state commit.
	 */
	private boolean syncSelection(@NotNull BlameModel blameModel) {
		if (blameModel.getLoadedVersion() != blameModel.getRequestedVersion()) {
			return false;
		}
		LineSelection lineSelection = blameModel.getPendingPosition();
		if (lineSelection == null) {
			return false;
		}
		ModelState state = blameModel.getState();
		Item selectedItem = table.getSelected();
		LineRef lineRef = lineSelection.getLine();
		Commit commit = lineRef.getCommit();
		Commit stateCommit = state.getCommit();
		if (stateCommit != null && !(selectedItem instanceof FileHeader && Objects.equals(commit, ((FileHeader) selectedItem).getLine().getCommit()))) {
			if (selectedItem instanceof CommitItem && Objects.equals(stateCommit, ((CommitItem) selectedItem).getCommit())) {
				return false;
			}

			selectedLine = lineRef;
			selectedRevision = state.getCommit().getHash();
			selectedCommit = state.getCommit();
			// The position's line becomes the only expanded line.
			selectedLines.clear();
			selectedLines.add(lineRef);
			return true;
		}
		return false;
	}

	private static List<BlameItem> blameRowsOf(List<Item> rows) {
		List<BlameItem> blameRows = new ArrayList<>();
		for (Item row : rows) {
			if (row instanceof BlameItem) {
				blameRows.add((BlameItem) row);
			}
		}
		return blameRows;
	}

	/**
	 * Orders lines by index, then by commit order, then by hash string. For example, two lines at
	 * index 3 whose commits have equal order are sorted by hash.
	 */
	private static List<LineRef> sortedLines(@NotNull BlameData blameData) {
		return Lists.sortedCopy(blameData.getLines(), new Comparator<LineRef>() {
			public int compare(LineRef left, LineRef right) {
				int result = Integer.compare(left.getIndex(), right.getIndex());
				if (result != 0) {
					return result;
				}

				Commit leftCommit = left.getCommit();
				Commit rightCommit = right.getCommit();
				result = Ordering.NATURAL.compare(leftCommit.getOrder(), rightCommit.getOrder());
				if (result != 0) {
					return result;
				}

				return leftCommit.getHash().getValue()
						.compareTo(rightCommit.getHash().getValue());
			}
		});
	}
}
