package bravarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BlameViewTest {
	private final Display display = Display.getDefault();
	private Shell shell;
	private TestRepo repo;
	private BlameModel model;
	private BlameView view;
	/**
	 * The blamed line at the opened head; open and the path-change test both use it to reach the
	 * model's rows.
	 */
	private LineRef line;
	private Table table;

	@AfterEach
	void close() {
		shell.dispose();
		repo.close();
	}

	/** Rows: header, c4 "Whisper hi" cat, c3 "Shout hi" bob, c2 "Change line" bob, c1 "Add hi" ann. */
	private CommitId[] openHistory() throws Exception {
		repo = new TestRepo();
		CommitId[] commits = {repo.commit("ann", "Add hi", "a.txt", "x\none\n"), repo.commit("bob", "Change line", "a.txt", "x\ntwo\n"),
				repo.commit("bob", "Shout hi", "a.txt", "x\nthree\n"), repo.commit("cat", "Whisper hi", "a.txt", "x\nfour\n")};
		// Opening at the newest commit c4 makes the rows run newest first, as the comment above
		// lists them.
		open(commits[3], "a.txt");
		return commits;
	}

	/** Shows a view of line 2 of the file, blamed by a real run, with its rows loaded. */
	private void open(CommitId head, String path) throws Exception {
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(800, 300);
		// Runnable::run hands any task back to run at once on the test thread, and the yyyy-MM-dd
		// format yields the 2024-01-01 date that row() expects for every TestRepo commit.
		BlameProvider provider = new BlameProvider(Runnable::run, new ColumnSettings(DateFormat.getDateInstance(), new SimpleDateFormat("yyyy-MM-dd")));
		BlameContext context = new BlameContext(RowOptions.create(false));
		model = new BlameModel(provider, repo.repo, context);
		// Any error the view reports becomes an AssertionError, so it fails the test instead of
		// being swallowed.
		view = new BlameView(model, context, provider, model.getEvents(), composite -> {}, (e, i) -> {
			throw new AssertionError(e);
		});
		view.createControl(shell);
		shell.open();
		// Index 1 is the second line; the first line "x" never changes, so only the second line
		// has a different author in each commit.
		line = new LineRef(repo.repo, new RepoPath(path), new Commit(head, new Date()), 1);
		model.setPosition(new LineSelection(line, line.getCommit()), null, true, false);
		BlameInput input = BlameGenerator.blame(repo.repo, line.getPath(), null, new RepoContext(repo.repo, ReadMode.READ_WRITE));
		new BlameGenerator(input.source(), head, true, BlameGenerator.defaultMode, false, StandardCharsets.UTF_8).run(model, new RepoLocation(input.file()),
				ReadMode.READ_WRITE, new Progress());
		// Queued UI updates from the blame run must be applied before the filter is cleared, and
		// again afterwards so the table shows the result.
		pump();
		context.setFilter(null);
		pump();
		// The table is the first child of the composite that createControl put into the shell.
		table = (Table) ((Composite) shell.getChildren()[0]).getChildren()[0];
	}

	private void pump() {
		// readAndDispatch returns false once the queue is empty, so this drains pending events
		// without ever blocking.
		while (display.readAndDispatch()) {
		}
	}

	private void key(int keyCode, char character, int stateMask) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.character = character;
		event.stateMask = stateMask;
		// Notifying the table directly runs its listeners without needing real keyboard focus.
		table.notifyListeners(SWT.KeyDown, event);
	}

	private String clipboard() {
		Clipboard clipboard = new Clipboard(display);
		try {
			return (String) clipboard.getContents(TextTransfer.getInstance());
		} finally {
			clipboard.dispose();
		}
	}

	private static String row(CommitId id, String message, String author) {
		// Matches one copied row: the 7-character short id, message, author and date, separated by
		// tabs.
		return id.getValue().substring(0, 7) + "\t" + message + "\t" + author + "\t2024-01-01";
	}

	/** Paints the row's cell of the column on a blank image; the rightmost x drawn, -1 if nothing was. */
	private int drawnRight(int row, int column) {
		Rectangle area = table.getClientArea();
		Image image = new Image(display, area.width, area.height);
		GC gc = new GC(image);
		Event event = new Event();
		event.item = table.getItem(row);
		event.index = column;
		event.gc = gc;
		table.notifyListeners(SWT.PaintItem, event);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		int right = -1;
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				// The top-left pixel stands for the background, so any pixel that differs from it
				// counts as drawn; right stays -1 if none does.
				if (data.getPixel(x, y) != data.getPixel(0, 0)) {
					right = Math.max(right, x);
				}
			}
		}
		return right;
	}

	@Test
	void tableShowsTheHeaderAndTheRowsWithIdAuthorAndDate() throws Exception {
		CommitId[] c = openHistory();
		table.selectAll();
		// (char) 3 is the control character that Ctrl+C produces.
		key('c', (char) 3, SWT.CTRL);
		// The header row copies as the file path, followed by the four commit rows.
		assertEquals(String.join("\n", "a.txt", row(c[3], "Whisper hi", "cat"), row(c[2], "Shout hi", "bob"), row(c[1], "Change line", "bob"),
				row(c[0], "Add hi", "ann")), clipboard());
		int author = table.getColumnCount() - 2;
		// Rows 1 to 4 are by cat, bob, bob and ann; only row 3, which repeats the author of the
		// row above, is expected to paint no author.
		assertEquals(List.of(true, true, false, true), IntStream.of(1, 2, 3, 4).mapToObj(row -> drawnRight(row, author) >= 0).toList());
		for (int row = 1; row < 5; row++) {
			Rectangle id = table.getItem(row).getBounds(0);
			assertTrue(drawnRight(row, 0) < id.x + id.width, "ID drawn past its column");
		}
	}

	@Test
	void selectingARowMovesTheModelAndPostsASyncRequest() throws Exception {
		CommitId[] c = openHistory();
		List<Object> requests = new ArrayList<>();
		model.getEvents().subscribe(requests::add, new String[]{"sync-request"});
		// A programmatic setSelection sends no Selection event in SWT, so the test fires one
		// itself; row 3 is c2, which is c[1].
		table.setSelection(3);
		table.notifyListeners(SWT.Selection, new Event());
		assertEquals(c[1], model.getPosition().getCommit().getHash());
		assertEquals(List.of(new SyncRequest(repo.repo, c[1], null)), requests);
	}

	@Test
	void clickingTheHeaderFoldsAndUnfoldsItsRows() throws Exception {
		openHistory();
		// The first click folds down to the header alone (1 item); the second restores the header
		// plus four rows (5).
		for (int count : new int[]{1, 5}) {
			pump();
			Rectangle bounds = table.getItem(0).getBounds();
			Event event = new Event();
			event.x = bounds.x + 1;
			event.y = bounds.y + 1;
			event.button = 1;
			table.notifyListeners(SWT.MouseDown, event);
			assertEquals(count, table.getItemCount());
		}
	}

	@Test
	void hoverTooltipStaysUntilThePointerLeavesTheTable() throws Exception {
		openHistory();
		Rectangle bounds = table.getItem(1).getBounds();
		Event event = new Event();
		event.x = bounds.x + 10;
		// A point just inside the bottom edge of row 1.
		event.y = bounds.y + bounds.height - 2;
		table.notifyListeners(SWT.MouseHover, event);
		// This exit still carries a point inside the row, so the tip is kept; the later exit at x
		// = -1 lies outside the table and clears it.
		table.notifyListeners(SWT.MouseExit, event);
		assertNotNull(view.tooltipSupport.tip);
		event.x = -1;
		table.notifyListeners(SWT.MouseExit, event);
		assertNull(view.tooltipSupport.tip);
	}

	@Test
	void searchStepsThroughMatchesAndWraps() throws Exception {
		openHistory();
		table.setSelection(3);
		// Each step is keyCode, character, stateMask and the expected selection index. From row 3,
		// typing H stays on "Change line", and i moves on to row 4 "Add hi". The arrows then skip
		// row 3, which lacks "hi": from 4, UP lands on 2 and DOWN wraps to 1. Shift+F3 wraps
		// backwards from 1 to 4, and F3 wraps forwards from 4 to 1.
		int[][] steps = {{0, 'H', SWT.SHIFT, 3}, {0, 'i', 0, 4}, {SWT.ARROW_DOWN, 0, 0, 1}, {SWT.END, 0, 0, 4}, {SWT.ARROW_UP, 0, 0, 2}, {SWT.HOME, 0, 0, 1},
				{SWT.F3, 0, SWT.SHIFT, 4}, {SWT.F3, 0, 0, 1}};
		for (int[] step : steps) {
			key(step[0], (char) step[1], step[2]);
			assertEquals(step[3], table.getSelectionIndex());
		}
	}

	@Test
	void copyIdPutsTheFullRevisionOnTheClipboard() throws Exception {
		CommitId[] c = openHistory();
		List<Hash> filled = new ArrayList<>();
		view.addContextMenuItems((menu, commit) -> filled.add(commit.getHash()));
		// Presetting the clipboard means a stale value from an earlier copy can't make the final
		// check pass.
		Ui.copyToClipboard("none");
		table.setSelection(3);
		Menu menu = table.getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		// Showing twice must still give four items, not eight, while the fill hook runs once per
		// show.
		menu.notifyListeners(SWT.Show, new Event());
		assertEquals(List.of("", "Copy Message", "Copy ID", "Copy"), Arrays.stream(menu.getItems()).map(MenuItem::getText).toList());
		assertEquals(List.of(c[1], c[1]), filled);
		// Item 2 is "Copy ID"; it copies the full hash, not the 7-character form that the rows
		// show.
		menu.getItem(2).notifyListeners(SWT.Selection, new Event());
		assertEquals(c[1].getValue(), clipboard());
	}

	@Test
	void pathChangeColumnLabelsRenamesAndMoves() throws Exception {
		repo = new TestRepo();
		repo.commit("ann", "Add", "src/a.txt", "x\none\nl3\nl4\nl5\nl6\n");
		repo.commit("ann", "Rename", "src/a.txt", null, "src/b.txt", "x\ntwo\nl3\nl4\nl5\nl6\n");
		// The history adds src/a.txt, renames it to src/b.txt in the same folder, then moves it to
		// lib/b.txt.
		open(repo.commit("ann", "Move", "src/b.txt", null, "lib/b.txt", "x\nthree\nl3\nl4\nl5\nl6\n"), "lib/b.txt");
		// Drawing is stubbed out and refs are taken from the item's paths, so appendText labels
		// each row from its path changes alone.
		PathChangeColumn column = new PathChangeColumn(item -> List.of(), node -> null, new ColumnSpec() {}, RowOptions.create(false)) {
			@Override
			protected void drawContent(CommitNode node, int x, int y, int width, int height, GC gc, Color foreground, Color background, Display display,
					DrawState drawState, RefColumn refColumn, Event event) {
			}

			@Override
			protected List getRefs(CommitNode node, boolean makeAbsolute) {
				return ((BlameItem) node).getPaths();
			}
		};
		List<String> labels = new ArrayList<>();
		for (BlameItem row : model.getBlameData().getEntry(line).layout.computeRows(null, RowOptions.create(false))) {
			StringBuilder builder = new StringBuilder();
			column.appendText(row, builder);
			labels.add(builder.toString());
		}
		// Newest first: the move names the old folder, the rename names the old path, and the
		// first commit has no label.
		assertEquals(List.of("[Moved from src] ", "[Renamed from src/a.txt] ", ""), labels);
	}
}
