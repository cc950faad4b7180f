/*
 * Tests the blame model end to end on TestRepo repositories. A generator run feeds the model, then
 * the chosen line's row history, the file's log graph, a pending row loading its message, and
 * filtering of rows are checked. A second test checks that setPosition posts an event on each call
 * but lists each line only once.
 */
package bravarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class BlameModelTest {
	/**
	 * Runnable::run runs each task it is handed right away on the calling thread.
	 */
	private final BlameProvider provider = new BlameProvider(Runnable::run, new ColumnSettings(new SimpleDateFormat(), new SimpleDateFormat()));
	private final BlameContext context = new BlameContext(RowOptions.create(false));

	@Test
	void runGivesChosenLineItsHistoryAndLogAndPendingRowsLoadTheirMessage() throws Exception {
		// Creates the default SWT display on the test thread before the model is used.
		Display.getDefault();
		try (TestRepo repo = new TestRepo()) {
			CommitId added = repo.commit("ann", "Add", "a.txt", "one\ntwo\nthree\n");
			CommitId changed = repo.commit("bob", "Change", "a.txt", "one\nTWO\nthree\n", "b.txt", "x\n");
			CommitId other = repo.commit("cid", "Other line", "a.txt", "ONE\nTWO\nthree\n");
			CommitId head = repo.commit("dan", "Again", "a.txt", "ONE\nTwo!\nthree\n");
			BlameModel model = new BlameModel(provider, repo.repo, context);
			// Index 1 of a.txt at head, the line that holds Two!.
			LineRef line = new LineRef(repo.repo, new RepoPath("a.txt"), new Commit(head, new Date()), 1);
			model.setPosition(new LineSelection(line, line.getCommit()), null, false, false);
			BlameInput input = BlameGenerator.blame(repo.repo, line.getPath(), null, new RepoContext(repo.repo, ReadMode.READ_WRITE));
			new BlameGenerator(input.source(), head, true, BlameGenerator.defaultMode, false, StandardCharsets.UTF_8)
					.run(model, new RepoLocation(input.file()), ReadMode.READ_WRITE, new Progress());
			// After the run the loaded version has caught up with the requested one.
			assertEquals(model.getRequestedVersion(), model.getLoadedVersion());

			RowLayout layout = model.getBlameData().getEntry(line).layout;
			List<BlameItem> rows = layout.computeRows(null, RowOptions.create(false));
			assertEquals(List.of(head, changed, added), revisions(rows));
			assertEquals(List.of("dan", "bob", "ann"), rows.stream().map(row -> row.getInfo().getAuthor()).toList());
			assertEquals(Instant.parse("2024-01-01T14:00:00Z"), rows.get(0).getInfo().getDate().toInstant());
			assertEquals(Instant.parse("2024-01-01T11:00:00Z"), rows.get(2).getInfo().getDate().toInstant());

			Graph graph = model.getBlameData().getGraph(repo.repo);
			graph.layout();
			// The graph holds every a.txt commit, with other marked auxiliary, the one commit that
			// did not change the chosen line.
			assertEquals(List.of(head, other, changed, added), revisions(graph.getRows()));
			assertEquals(List.of(LineKind.changed, LineKind.auxiliary, LineKind.changed, LineKind.changed),
					graph.getRows().stream().map(row -> ((CommitItem) row).getKind()).toList());

			// Row 1 is pending because its commit info was not cached when the rows were built, so
			// it has no message until a session lookup supplies it.
			PendingItem pending = (PendingItem) rows.get(1);
			assertNull(pending.getText());
			try (BlameSession session = new BlameSession(repo.repo, provider, provider.createSource(repo.repo.getId(), null))) {
				pending.applyResult(session.lookup().blame(pending.getRevision()));
			}
			assertEquals("Change", pending.getText());
			// BOB matches the author bob and chang matches the message Change, so matching ignores
			// case and takes parts of words; each keeps only the changed row.
			assertEquals(List.of(changed), revisions(layout.computeRows("BOB", RowOptions.create(false))));
			assertEquals(List.of(changed), revisions(layout.computeRows("chang", RowOptions.create(false))));
		}
	}

	@Test
	void setPositionPostsItsEventAndAddsEachLineOnce() throws Exception {
		Display.getDefault();
		try (TestRepo repo = new TestRepo()) {
			CommitId head = repo.commit("ann", "Add", "a.txt", "one\n");
			BlameModel model = new BlameModel(provider, repo.repo, context);
			List<Object> events = new ArrayList<>();
			model.getEvents().subscribe(events::add, new String[]{"blame-position-changed"});
			Commit commit = new Commit(head, new Date());
			LineSelection selection = new LineSelection(new LineRef(repo.repo, new RepoPath("a.txt"), commit, 0), commit);
			// The same line is set a second time through an equal but separate LineRef.
			model.setPosition(selection, null, true, false);
			model.setPosition(new LineSelection(new LineRef(repo.repo, new RepoPath("a.txt"), commit, 0), commit), null, true, false);
			// The line is listed once while both calls posted an event.
			assertEquals(List.of(selection.getLine()), model.getBlameData().getLines());
			assertEquals(2, events.size());
			assertEquals(commit, model.getState().getCommit());
		}
	}

	/**
	 * The revision of each row, in row order.
	 */
	private static List<Hash> revisions(List<BlameItem> rows) {
		return rows.stream().map(BlameItem::getRevision).toList();
	}
}
