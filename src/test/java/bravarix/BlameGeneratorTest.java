/*
 * Tests blame generation on small repositories built by TestRepo: which commit and source line
 * each line gets, the stages reported, rename and copy tracking, merges, re-added files, input
 * checks, reporter calls and cancellation. The blame helper runs a generator and keeps the last
 * step's stages and walked commits in fields that the tests then check.
 */
package bravarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BlameGeneratorTest {
	/**
	 * Collects the stage of every onStep call; JUnit makes a new instance for each test, so the
	 * list starts empty.
	 */
	private final List<BlameStage> stages = new ArrayList<>();
	/**
	 * Commit ids of the log entries handed to the last onStep call.
	 */
	private Set<CommitId> walked;

	/**
	 * Blames the path at head through generateBlame with a read-write context and returns the
	 * file's blame from the last step's result; follow and copies switch rename and copy tracking.
	 */
	private CommitBlame blame(TestRepo r, CommitId head, String path, boolean follow, boolean copies, Progress progress) throws Exception {
		FileAtCommit file = r.file(head, path);
		BlameResult[] result = new BlameResult[1];
		// The one-element array lets the anonymous listener store the result, since a captured
		// local must be effectively final.
		new BlameGenerator(HistorySource.of(r.repo, file), head, follow, BlameGenerator.defaultMode, copies, StandardCharsets.UTF_8)
				.generateBlame(new RepoContext(r.repo, ReadMode.READ_WRITE), new BlameSource(r.repo.getId()), new BlameListener() {
					@Override
					public void onStep(BlameResult blame, BlameStage stage, int done, int total, Map<CommitId, LogEntry> logEntries) {
						stages.add(stage);
						walked = logEntries.keySet();
						result[0] = blame;
					}

					@Override
					public void onStatus(String text) {
					}
				}, progress);
		return result[0].blameOf(file);
	}

	/** Each line as "author path@sourceLine text". */
	private static List<String> lines(CommitBlame blame) {
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < blame.size(); i++) {
			BlameLine line = blame.line(i);
			// sourceLine is the line's index in the file at rev, so it can differ from its index
			// here, as "ann a.txt@0 1" at index 1 in the merge test shows.
			lines.add(line.author() + " " + line.rev().path() + "@" + line.sourceLine() + " " + line.text());
		}
		return lines;
	}

	@Test
	void generateBlameNamesTheCommitThatLastChangedEachLine() throws Exception {
		try (TestRepo r = new TestRepo()) {
			CommitId c1 = r.commit("ann", "add", "a.txt", "one\ntwo\nthree\n");
			r.commit("bob", "other file", "b.txt", "x\n");
			CommitId c3 = r.commit("cat", "change", "a.txt", "one\nTWO\nthree\nfour\n");
			CommitBlame blame = blame(r, c3, "a.txt", false, false, new Progress());
			// Lines one and three are unchanged since c1, TWO and four come from c3, and the b.txt
			// commit owns none.
			assertEquals(List.of("ann a.txt@0 one", "cat a.txt@1 TWO", "ann a.txt@2 three", "cat a.txt@3 four"), lines(blame));
			RepoContext context = new RepoContext(r.repo, ReadMode.READ_ONLY);
			assertEquals(c1, blame.line(2).rev().commit());
			assertEquals(context.info(c1).getDate(), blame.line(2).date());
			assertTrue(blame.line(2).isBoundary());
			assertEquals(c3, blame.line(1).rev().commit());
			assertEquals(context.info(c3).getDate(), blame.line(1).date());
			assertFalse(blame.line(1).isBoundary());
			// previous points to where the changed line stood before: index 1 of a.txt at c1,
			// which held two.
			assertEquals(new LineOrigin(r.file(c1, "a.txt"), 1, context.info(c1).getDate()), blame.line(1).previous());
			// One run reports the main stages, then the merge stages, even though this history has
			// no merge.
			assertEquals(List.of(BlameStage.mainBuilding, BlameStage.mainFinished, BlameStage.mergesBuilding, BlameStage.mergesFinished), stages);
			// Only the commits that touched a.txt are walked; the b.txt commit is left out.
			assertEquals(Set.of(c1, c3), walked);
		}
	}

	@Test
	void blameGivesTheInputAndRejectsWhatIsNoFile() throws Exception {
		try (TestRepo r = new TestRepo()) {
			CommitId c1 = r.commit("ann", "add", "dir/a.txt", "one\n");
			RepoContext context = new RepoContext(r.repo, ReadMode.READ_WRITE);
			BlameInput input = BlameGenerator.blame(r.repo, r.file(c1, "dir/a.txt"), null, context);
			assertEquals(r.file(c1, "dir/a.txt"), input.file());
			assertSame(r.repo, input.source().repository());
			assertEquals(input.file(), input.source().file());
			// The root path is rejected with its own message.
			assertEquals("Can't blame repository root.",
					assertThrows(BlameException.class, () -> BlameGenerator.blame(r.repo, r.file(c1, ""), null, context)).getMessage());
			// dir is a folder and b.txt does not exist at c1; both get the message naming the path
			// and commit.
			for (String path : List.of("dir", "b.txt")) {
				assertEquals(path + " is no file at commit " + c1,
						assertThrows(BlameException.class, () -> BlameGenerator.blame(r.repo, r.file(c1, path), null, context)).getMessage());
			}
		}
	}

	@Test
	void runDrivesTheReporter() throws Exception {
		try (TestRepo r = new TestRepo()) {
			r.commit("ann", "add", "a.txt", "one\ntwo\n");
			CommitId c2 = r.commit("bob", "change", "a.txt", "one\n2\n");
			FileAtCommit file = r.file(c2, "a.txt");
			List<String> calls = new ArrayList<>();
			BlameResult[] reported = new BlameResult[1];
			BlameInput input = BlameGenerator.blame(r.repo, file, null, new RepoContext(r.repo, ReadMode.READ_WRITE));
			new BlameGenerator(input.source(), c2, true, BlameGenerator.defaultMode, false, StandardCharsets.UTF_8).run(new BlameReporter() {
				@Override
				public void start(SessionInfo info) {
					calls.add("start " + info.location().file());
				}

				@Override
				public BlameState build(BlameSource source, CommitId head, Map<CommitId, LogEntry> entries, BlameResult result, int log, int merge, BlameSession session) {
					calls.add("build " + head + " " + entries.size());
					return new BlameState(List.of(new EntityRef(file)));
				}

				@Override
				public void report(BlameResult result, BlameState state, int log, int merge) {
					calls.add("report " + state.entities().size());
					reported[0] = result;
				}

				@Override
				public void status(String s) {
					calls.add(s);
				}
			}, new RepoLocation(file), ReadMode.READ_WRITE, new Progress());
			// Status comes first, then start, two reports with no entities before build, build
			// with the two log entries, then two reports with the one entity build returned.
			assertEquals(List.of("initializing", "start " + file, "report 0", "report 0", "build " + c2 + " 2", "report 1", "report 1"), calls);
			// Only the second line was changed, so it is bob's while the first stays ann's.
			assertEquals(List.of("ann a.txt@0 one", "bob a.txt@1 2"), lines(reported[0].blameOf(file)));
		}
	}

	@Test
	void renameIsFollowedOnlyWhenAsked() throws Exception {
		try (TestRepo r = new TestRepo()) {
			r.commit("ann", "add", "old.txt", "a\nb\nc\nd\ne\n");
			CommitId c2 = r.commit("bob", "rename", "old.txt", null, "new.txt", "a\nb\nc\nd\ne\nf\n");
			// With follow, lines a to e keep ann and old.txt as their source; only the added f is
			// bob's.
			assertEquals(List.of("ann old.txt@0 a", "ann old.txt@1 b", "ann old.txt@2 c", "ann old.txt@3 d", "ann old.txt@4 e", "bob new.txt@5 f"),
					lines(blame(r, c2, "new.txt", true, false, new Progress())));
			// Without follow, new.txt's history starts at c2, so its first line is bob's.
			assertEquals("bob new.txt@0 a", lines(blame(r, c2, "new.txt", false, false, new Progress())).get(0));
		}
	}

	@Test
	void linesFromASideBranchKeepTheirCommitAfterTheMerge() throws Exception {
		try (TestRepo r = new TestRepo()) {
			r.commit("ann", "base", "a.txt", "1\n2\n3\n");
			r.checkout("side", true);
			r.commit("sid", "side", "a.txt", "1\n2\nS\n3\n");
			r.checkout("main", false);
			r.commit("mia", "main", "a.txt", "M\n1\n2\n3\n");
			r.merge("mer", "side");
			CommitId head = r.commit("eve", "after", "a.txt", "M\n1\n2\nS\n3\nE\n");
			// M comes from main, S keeps side's commit rather than the merge's, E comes from
			// after, and 1, 2 and 3 keep the base commit.
			assertEquals(List.of("mia a.txt@0 M", "ann a.txt@0 1", "ann a.txt@1 2", "sid a.txt@2 S", "ann a.txt@2 3", "eve a.txt@5 E"),
					lines(blame(r, head, "a.txt", false, false, new Progress())));
			// All five commits are walked: base, side, main, merge and after.
			assertEquals(5, walked.size());
		}
	}

	@Test
	void copiedLinesKeepTheBlameOfTheirSourceOnlyWhenCopiesAreTracked() throws Exception {
		try (TestRepo r = new TestRepo()) {
			r.commit("ann", "add", "a.txt", "alpha\n\nbeta\ngamma\n", "b.txt", "x\n");
			r.commit("cat", "rename", "a.txt", null, "c.txt", "alpha\n\nbeta\ngamma\n");
			CommitId c3 = r.commit("bob", "move", "c.txt", "alpha\n", "b.txt", "x\n\nbeta\ngamma\n");
			// With copy tracking, beta and gamma trace back to ann's a.txt across the rename to
			// c.txt; the blank line stays bob's.
			assertEquals(List.of("ann b.txt@0 x", "bob b.txt@1 ", "ann a.txt@2 beta", "ann a.txt@3 gamma"), lines(blame(r, c3, "b.txt", true, true, new Progress())));
			// Without copy tracking the lines moved into b.txt are bob's.
			assertEquals(List.of("ann b.txt@0 x", "bob b.txt@1 ", "bob b.txt@2 beta", "bob b.txt@3 gamma"), lines(blame(r, c3, "b.txt", true, false, new Progress())));
		}
	}

	@Test
	void fileRemovedJustBeforeItIsAddedAgainKeepsItsHistoryWithinTheTolerance() throws Exception {
		try (TestRepo r = new TestRepo()) {
			r.commit("ann", "add", "a.txt", "one\n", "b.txt", "x\n");
			r.commit("bob", "remove", "a.txt", null);
			CommitId c3 = r.commit("cat", "add again", "a.txt", "one\n");
			// By default a file removed in one commit and added again in the next keeps ann's
			// line.
			assertEquals(List.of("ann a.txt@0 one"), lines(blame(r, c3, "a.txt", false, false, new Progress())));
			// With the property at 0 the re-addition starts a new history; the finally clears it
			// so later tests see the default.
			System.setProperty("investigate.additionTolerance", "0");
			try {
				assertEquals(List.of("cat a.txt@0 one"), lines(blame(r, c3, "a.txt", false, false, new Progress())));
			} finally {
				System.clearProperty("investigate.additionTolerance");
			}
		}
	}

	@Test
	void cancelledProgressEndsTheRun() throws Exception {
		try (TestRepo r = new TestRepo()) {
			CommitId c1 = r.commit("ann", "add", "a.txt", "one\n");
			Progress progress = new Progress();
			progress.cancel();
			// A cancelled Progress makes the run throw Cancellation, so the helper returns no
			// blame.
			assertThrows(Cancellation.class, () -> blame(r, c1, "a.txt", false, false, progress));
		}
	}
}
