package bravarix;

import com.syntevo.q.core.prop.IntProperty;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generator for blame information about one file. Automatically handles merges
 * and, if enabled, tracks copies. Generates a {@link BlameInput} from a
 * {@link FileAtCommit} and stores the blame information in a
 * {@link BlameResult}.
 */
public final class BlameGenerator
{
	/**
	 * Default mode used for log generation.
	 */
	public static final LogMode defaultMode = LogMode.DEFAULT;

	/**
	 * Property controlling amount of grand-parent commits investigated to
	 * distinguish a (very) old commit in which the file was added from one in
	 * which the file was (re)created after having been deleted.
	 */
	public static final IntProperty additionToleranceProp = new AdditionToleranceProp();

	// Member definitions ==========================================================================
	private static final Logger log = Loggers.get("bravarix.annotate.generator");

	/**
	 * Only the file and history of this source are blamed; the file comes from source.file().
	 */
	private final HistorySource source;
	final CommitId headCommit;
	private final boolean followRenames;
	private final LogMode options;
	private final boolean trackCopies;
	private final Charset charset;
	private final boolean assertionsEnabled;
	private final int contextSize;

	/**
	 * Comparator for sorting by reverse topological order.
	 */
	private static final Comparator<BlameCommit> reverseTopoOrder =
			(BlameCommit commit1, BlameCommit commit2) -> -
					Numbers.compare(commit1.logEntry.topoIndex(), commit2
							.logEntry.topoIndex());

	// Construction ================================================================================

	public static BlameInput blame(@NotNull Repository repository, @NotNull FileAtCommit fileAtCommit, @Nullable BlameInput continuation, @NotNull RepoContext context)
			throws BlameException
	{
		RepoPath path = fileAtCommit.path();

		log.info("Blame initialization for [" + repository + "] " + path);

		// The root path can never be blamed, so it is rejected before any repository lookup.
		if (path.isRoot())
		{
			throw new BlameException("Can't blame repository root.");
		}

		CommitId commitId = fileAtCommit.commit();
		// On case-insensitive systems the path is respelled as stored in the commit's tree, so the
		// lookup and the returned input use the repository's spelling.
		path = correctPathCase(path, commitId, context);

		FileKind kind = checkFileAtCommit(context, path, commitId);
		if (kind != FileKind.PRESENT)
		{
			throw new BlameException(path + " is no file at commit " + commitId);
		}

		// Rebuilt so the input carries the corrected path and not the caller's spelling.
		fileAtCommit = new FileAtCommit(commitId, path);

		HistorySource historySource;
		if (continuation != null)
		{
			// A continuation narrows its own history source to this file rather than starting a
			// fresh one from the repository.
			historySource = HistorySource.restrict(continuation.source(), continuation.file(), repository, fileAtCommit);
		}
		else
		{
			historySource = HistorySource.of(repository, fileAtCommit);
		}

		return new BlameInput(historySource, fileAtCommit);
	}

	/**
	 * Constructor.
	 *
	 * @param source
	 *            Repository source, never <code>null</code>.
	 * @param headCommit
	 *            Commit hash of head commit, never <code>null</code>.
	 * @param followRenames
	 *            {@link #followRenames}.
	 * @param options
	 *            {@link #options}.
	 * @param trackCopies
	 *            Whether to detect copies.
	 * @param charset
	 *            Charset to use, never <code>null</code>.
	 */
	public BlameGenerator(@NotNull HistorySource source, @NotNull CommitId headCommit, boolean followRenames, LogMode options, boolean trackCopies, @NotNull Charset charset)
	{
		// The default context size is the addition tolerance property, whose declared default is
		// 1.
		this(source, headCommit, followRenames, options, trackCopies, charset, additionToleranceProp.getValue());
	}

	public BlameGenerator(@NotNull HistorySource source, @NotNull CommitId headCommit, boolean followRenames, LogMode options, boolean trackCopies, @NotNull Charset charset, int contextSize)
	{
		this.source = source;
		this.headCommit = headCommit;
		this.followRenames = followRenames;
		this.options = options;
		this.trackCopies = trackCopies;
		this.charset = charset;
		this.contextSize = contextSize;
		// The "assertions" system flag overrides the default. The default is on in debug builds,
		// and in non-release builds only when the platform enables assertions, since && binds
		// tighter than ||.
		this.assertionsEnabled = SystemFlags.flag("assertions", Environment.isDebug() || !Environment.isRelease() && Platform.instance()
				.assertionsEnabled());
	}

	// Operations ==================================================================================

	/**
	 * Obtains a {@link BlameSource} from the {@link BlameSourceFactory} for the
	 * session's repository and generates the blame, reporting to the given
	 * reporter.
	 *
	 * @param reporter
	 *            the reporter to write results to.
	 * @param location
	 *      The location of the file to reference.
	 * @param readMode
	 *      requested mode to work with cache
	 * @param progress
	 *      the progress to report
	 * @throws Cancellation
	 * 		if the operation was cancelled
	 * @throws BlameException
	 * 		if an infrastructure error occured
	 */
	public void run(@NotNull BlameReporter reporter, @NotNull RepoLocation location, @NotNull ReadMode readMode, @NotNull Progress progress)
			throws Cancellation, BlameException
	{
		reporter.status("initializing");
		// The session is closed when blame generation ends, including on exception or
		// cancellation.
		try (BlameSession session = new BlameSession(source.repository(), location, readMode))
		{
			SessionInfo info = session.info();
			RepoContext context = info.context();
			BlameSource blameSource = BlameSourceFactory.instance().create(context.repo());

			reporter.start(info);

			// start blaming
			generateBlame(context, blameSource, new ReportingBlameListener(this, reporter, blameSource, session), progress);
		}
	}

	/**
	 * Runs the blame generator on a blame source, a blame listener and a
	 * progress object which are supplied by the caller.
	 *
	 * @param context
	 *            the repo context.
	 * @param blameSource
	 *            Blame entry source.
	 * @param listener
	 *      the blame listener, never <code>null</code>.
	 * @throws BlameException
	 * 		if an infrastructure error occured
	 * @throws Cancellation
	 * 		if the operation was cancelled
	 * @param progress
	 *      the progress to report
	 */
	public void generateBlame(@NotNull RepoContext context, BlameSource blameSource, @NotNull BlameListener listener, @NotNull Progress progress)
			throws Cancellation, BlameException
	{
		long start = System.currentTimeMillis();
		log.info("Blame generation started for " + source);

		// Holds one key per (merge commit, merge parent) pair, so each side branch is queued as a
		// root at most once.
		Set<RootKey> roots = new HashSet<>();
		int mergesFinished = 0;
		// Starts at 0; the main root adds 1 after the walk and each queued side branch adds 1
		// more.
		int mergesTotal = 0;
		AssertionCopyTracker copyTracker = new AssertionCopyTracker(trackCopies, blameSource, progress);

		// Build subtree log.
		FileAtCommit sourceFile = source.file();

		listener.onStatus("updating cache");

		CacheUpdater cacheUpdater = new CacheUpdater(blameSource, CacheKeys.of(context));
		// The walker reads from this cache, so it must be updated for the source commit before the
		// walk starts.
		cacheUpdater.update(Collections.singleton(sourceFile.commit()), () -> context, CacheMode.UPDATE);

		listener.onStatus("building log");
		long logStart = System.currentTimeMillis();

		LogWalker logWalker = new LogWalker(cacheUpdater.cache(), WalkOrder.TOPOLOGICAL);

		Map<CommitId, BlameCommit> blameCommits = new HashMap<>();
		Map<CommitId, LogEntry> logEntries = new HashMap<>();
		List<BlameCommit> pendingCommits = new LinkedList<>();
		// Single-element arrays let the walk callback assign these, because a lambda may only
		// capture effectively final locals.
		BlameResult[] blameResult = new BlameResult[1];
		FileAtCommit[] rootCommitPath = new FileAtCommit[1];
		List<BlameRoot> blameRoots = new ArrayList<>();

		// The callback runs once per log entry; only the first entry seeds the result and the main
		// root.
		logWalker.walk(Collections.singleton(sourceFile.commit()), sourceFile.path(), followRenames, true,
				contextSize, options, false, null, context, entry -> {

		// Every entry is assumed to carry at least one path entry; index 0 names the file's path
		// at that commit.
		PathEntry[] pathEntries = entry.entries();

		FileAtCommit fileAtCommit = EntryFiles.fileOf(entry);
		BlameCommit commit = new BlameCommit(
			fileAtCommit,
			entry,
			pathEntries[0]
		);
		blameCommits.put(entry.commitId(), commit);
		logEntries.put(entry.commitId(), entry);

		log.debug(() -> "Pending commit-to-complete " + commit.fileCommit + " with parents " + Arrays.asList(entry.parents()) +
				" added: " + Arrays.stream(pathEntries).map(e -> e.path().text()).collect(Collectors.joining(",")));

		pendingCommits.add(commit);

		// new root?
		if (blameResult[0] == null)
		{
			// The result is still null only for the first entry, so that entry becomes the main
			// root.
			rootCommitPath[0] = new FileAtCommit(entry.commitId(), pathEntries[0].path());
			BlameRoot root = new BlameRoot(rootCommitPath[0], null);

			BlameInput input = new BlameInput(source, rootCommitPath[0]);
			BlameResult result = new BlameResult(followRenames, trackCopies, charset, input);

			try
			{
				listener.onStep(result, BlameStage.mainBuilding, 0, 0, logEntries);
			}
			catch (Cancellation cancellation)
			{
				// Cancellation cannot leave the callback directly, so it is wrapped here.
				throw new CancellationWrapper(cancellation);
			}

			blameResult[0] = result;

			log.debug(() -> "Initial root set to " + root.commitPath);

			blameRoots.add(root);
		}

		}, new LogProgress(progress));

		log.info("Blame generation subtree log took " + (System.currentTimeMillis() - logStart) + "ms");

		BlameResult result = blameResult[0];
		if (result == null)
		{
			// An empty walk leaves no result and no root, and nothing can be blamed.
			throw new BlameException("Log for " + sourceFile + " could not be determined (no entries)");
		}
		// Counts the main root created in the callback.
		mergesTotal++;

		// Reverse log order.
		Collections.reverse(pendingCommits);

		listener.onStep(result, BlameStage.mainFinished, mergesFinished, mergesTotal, logEntries);

		// Build commits graph.
		Set<CommitId> pendingResetCache = new HashSet<>();
		for (CommitId commitId : blameCommits.keySet())
		{
			BlameCommit commit = blameCommits.get(commitId);
			CommitId previousCommit = commit.entity.previousCommit();

			if (previousCommit != null)
			{
				// Collect previous commits.
				pendingResetCache.add(previousCommit);
			}

			// Link with parent commits.
			for (CommitId parentCommitId : commit.logEntry.parents())
			{
				// Every parent of a walked commit must itself have been walked; the parent is
				// dereferenced without a null check.
				@NotNull BlameCommit parentCommit = blameCommits.get(parentCommitId);
				// A child's topoIndex must be strictly greater than each parent's. The merge base
				// search and the root loop rely on this ordering.
				if (commit.logEntry.topoIndex() <= parentCommit.logEntry.topoIndex())
				{
					throw new InvariantViolation(
							"entryTopoIndex > parentTopoIndex; " + commit.logEntry.topoIndex() + " > " + parentCommit.logEntry.topoIndex(),
							"commit = " + commit.logEntry.info() + "[" + commit.logEntry.topoIndex() + "]" +
								";parent=" + parentCommit.logEntry.info() + "[" + parentCommit.logEntry.topoIndex() + "]"
					);
				}

				linkCommits(commit, parentCommit);

			}
		}

		// Ensure correct data.
		verifyHistory(blameCommits, rootCommitPath[0]);

		// Mark the collected previous commits in the context.
		context.markCommits(pendingResetCache);

		// The linker reads through a read-only context; the cache was already updated before the
		// walk.
		RepoContext readOnlyContext = RepoContext.withMode(context, ReadMode.READ_ONLY);
		try
		{
			// Iterate until no roots are left.
			while (blameRoots.size() > 0)
			{

				// All changes to result for one root are made while holding its monitor.
				synchronized (result)
				{
					// Roots are taken first in, first out, so side branches are processed in the
					// order they were found.
					BlameRoot root = blameRoots.remove(0);

					log.debug(() -> "Processing root " + root.commitPath + " (superiorMergeCommit=" +
							root.superiorMergeCommit + ")");

					listener.onStatus("processing blame root " + mergesFinished + "/" + mergesTotal);

					BlameCommit commit = blameCommits.get(root.commitPath.commit());

					// Process commit path.
					while (commit != null)
					{

						final BlameCommit c = commit;
						log.debug(() -> "Processing commit " + c.fileCommit +
								": root=" + (c.root != null ? c.root.commitPath : null) + ", completionState=" +
								c.state + ", entities=" + Arrays.stream(c.logEntry.entries())
								.map(pE -> pE.path().text()).collect(Collectors.joining(",")) + ", parents=" + c.parents.stream().map(p -> p.fileCommit.toString()).collect(Collectors.joining(",")));

						boolean stop = false;

						LogEntry logEntry = commit.logEntry;
						CommitId commitId = logEntry.info().id();
						RepoPath commitPath = logEntry.entries()[0].path();
						FileAtCommit fileAtCommit = new FileAtCommit(commitId, commitPath);

						if (root.rootCommitPath == null)
						{
							root.rootCommitPath = fileAtCommit;
						}

						// Reaching a commit that an earlier root owns ends this path; firstCommit
						// records the junction, which must already be in the result.
						if (commit.root != null)
						{
							// Found existing root, end root here.
							root.firstCommit = commit;

							Check.check(result.find(fileAtCommit) != null);

							stop = true;

						}
						else
						{
							// Mark commit as owned by root.
							root.commits.add(commit);
							commit.root = root;

							Check.check(result.find(fileAtCommit) == null);
							// A commit is claimed by exactly one root. Its state moves from null
							// to processed only here.
							Check.check(commit.state == null);
							commit.state = CompletionState.processed;

							CommitId[] parents = logEntry.parents();
							// Index 0 is the first parent and is followed in this same loop. Every
							// other parent starts a new root that links back to this merge commit.
							for (int p = 1; p < parents.length; p++)
							{
								BlameCommit parent = blameCommits.get(parents[p]);

								// Enforce graph order.
								Check.check(logEntry.topoIndex() > parent.logEntry.topoIndex());

								// Prevent duplicates.
								RootKey rootKey = new RootKey(commitId, parent.fileCommit.commit());
								if (roots.add(rootKey))
								{
									BlameRoot newRoot = new BlameRoot(parent.fileCommit, commit);
									log.debug(() -> "Adding root to process: " + newRoot.commitPath);
									blameRoots.add(newRoot);
									mergesTotal++;
								}
							}

							// Follows the first parent. A commit with no parents ends the path
							// with firstCommit still null.
							commit = parents.length > 0 ? blameCommits.get(parents[0]) : null;

							Cancellation.checkCancelled(progress);
						}

						if (stop)
						{
							commit = null;
						}
					}

					List<BlameCommit> rootCommits = root.commits;

					// Blame commits unrelated to merge.
					if (rootCommits.size() >= 1)
					{
						// Commits were collected newest first; reversing gives oldest first, so
						// each link goes from parent to child.
						Collections.reverse(rootCommits);

						// Blame commits on new path until last commit on path.
						BlameLinker linker = new BlameLinker(result, readOnlyContext, copyTracker);
						BlameCommit parent = null;

						if (root.firstCommit != null)
						{
							// Removing from the list also removes from root.commits, because both
							// names refer to the same list.
							BlameCommit child = rootCommits.remove(0);
							linker.link(toAnnotation(root.firstCommit), toAnnotation(child), true);
							parent = child;
						}

						for (BlameCommit child : rootCommits)
						{
							// When firstCommit is null, the oldest commit is linked with a null
							// parent.
							linker.link(toAnnotation(parent), toAnnotation(child), false);
							parent = child;
						}
					}

					// Mark end of path, potentially with merge link.
					if (root.superiorMergeCommit != null && root.rootCommitPath != null)
					{
						log.debug(() -> "Linking root " + root.rootCommitPath + " to superior merge commit " + root
								.superiorMergeCommit.fileCommit);
						result.link(Check.checkNotNull(result.find(root.rootCommitPath), "root.rootCommitPath"),
								Check.checkNotNull(result
										.find(root.superiorMergeCommit.fileCommit), "root.superiorMergeCommit.commitPath"
								));
					}

					// Propagate line properties coming from the inferior commit (parent 1).
					for (BlameCommit mergedCommit : completeCommits(pendingCommits))
					{
						log.debug(() -> "Pending commit-to-complete " + mergedCommit.fileCommit + " completed.");

						Check.checkNotNull(result.find(mergedCommit.fileCommit), "commit.commitPath").markComplete();

						// Index 0 is skipped: the first parent's lines already reach the merge
						// through the linker.
						for (int p = 1; p < mergedCommit.parents.size(); p++)
						{
							propagateLines(mergedCommit, mergedCommit.parents.get(p), result);
						}
					}

				}

				// Post-increment reports the count before this root, e.g. the first root reports 0
				// of mergesTotal.
				listener.onStep(result, BlameStage.mergesBuilding, mergesFinished++, mergesTotal, logEntries);

			}

		}
		catch (IOException ioException)
		{
			throw new BlameException(ioException);
		}

		// Mark result to participate in validation.
		synchronized (result)
		{
			result.setAssertionsEnabled(assertionsEnabled);
		}

		log.info("Blame generation completed for " + source + " in " +
				(System.currentTimeMillis() - start) + "ms");

		// Every walked commit must be completed once all roots are done; any leftover is logged
		// and then rejected.
		if (!pendingCommits.isEmpty())
		{
			for (BlameCommit mergedCommit : pendingCommits)
			{
				log.debug(() -> "Pending commit-to-complete " + mergedCommit.fileCommit + " unprocessed.");
			}
			throw new InvariantViolation("pendingCommitsToComplete.isEmpty()");
		}

		listener.onStep(result, BlameStage.mergesFinished, mergesFinished, mergesTotal, logEntries);

	}

	// Implementation ==============================================================================

	/**
	 * Checks the kind of the file at the specified path.
	 */
	@Nullable
	private static FileKind checkFileAtCommit(@NotNull RepoContext context, @NotNull RepoPath path, @Nullable CommitId commit)
			throws BlameException
	{
		// Root path is reported as absent.
		if (path.isRoot())
		{
			return FileKind.ABSENT;
		}

		// A null commit means the context's head commit.
		if (commit == null)
		{
			commit = context.headCommit();
		}

		return new FileLookup(context).kindOf(path, RevisionRef.of(commit));
	}

	@Nullable
	private static BlameParent toAnnotation(@Nullable BlameCommit commit)
	{
		// A null commit maps to a null parent, which marks the oldest commit on a path.
		if (commit == null)
		{
			return null;
		}

		return new BlameParent(
				commit.fileCommit,
				commit.entity.previousCommit(),
				commit.entity.previousPath()
		);
	}

	private static RepoPath correctPathCase(RepoPath path, CommitId commitId, RepoContext context) throws RepoException
	{
		if (!OsInfo.caseInsensitive())
		{
			return path;
		}

		FileMatch fileMatch = context.findFile(path, true, context.treeAt(commitId)
				.root(), true);
		if (fileMatch == null)
		{
			// If no file matches, the path is kept; the kind check then rejects it as not present.
			return path;
		}

		RepoPath correctedPath = fileMatch.path();
		if (Objects.equals(path, correctedPath))
		{
			return path;
		}

		log.warn("Correcting path case to '" + correctedPath + "'");
		return correctedPath;
	}

	private static void linkCommits(@Nullable BlameCommit child, @Nullable BlameCommit parent)
	{
		// Null on either side makes this a no-op.
		if (child == null || parent == null)
		{
			return;
		}

		// Linking the same pair twice fails the check, so a parent id listed twice on one entry
		// would be rejected.
		Check.check(!child.parents.contains(parent));
		child.parents.add(parent);

		Check.check(!parent.children.contains(child));
		parent.children.add(child);

		log.debug(() -> "Linking " + child.fileCommit + " to " + parent.fileCommit);
	}

	/**
	 * Completes commits with all parents being merged.
	 */
	private static List<BlameCommit> completeCommits(List<BlameCommit> pending)
	{
		List<BlameCommit> completed = new ArrayList<>();
		for (Iterator<BlameCommit> iterator = pending.iterator(); iterator.hasNext(); )
		{
			BlameCommit commit = iterator.next();

			// Scanning stops at the first commit that cannot complete yet, so commits after it
			// wait even if they are ready.
			if (commit.state != CompletionState.processed)
			{
				break;
			}
			else if (allParentsCompleted(commit))
			{
				commit.state = CompletionState.completed;
				completed.add(commit);
				iterator.remove();
			}
			else
			{
				break;
			}
		}

		return completed;
	}

	private static boolean allParentsCompleted(BlameCommit commit)
	{
		// A commit with no parents counts as having all parents completed.
		boolean allCompleted = true;

		for (BlameCommit parent : commit.parents)
		{
			allCompleted &= parent.state == CompletionState.completed;
		}

		return allCompleted;
	}

	/**
	 * Given a merge commit and one of its parents, copies line properties from
	 * the matching parent lines to the lines originating in the merge commit.
	 */
	private static void propagateLines(@NotNull BlameCommit commit, @NotNull BlameCommit parent, @NotNull BlameResult result)
			throws IOException
	{

		// The base is taken between the merge's first parent and the given parent, or between the
		// root's firstCommit and the given parent if the merge has no parents.
		BlameCommit base = findMergeBase(commit.parents.size() > 0 ? commit.parents.get(0) : commit.root.firstCommit, parent);
		FileAtCommit fileAtCommit = commit.fileCommit;
		FileAtCommit parentFileAtCommit = parent.fileCommit;
		FileAtCommit baseFileAtCommit = (base != null ? base.fileCommit : null);

		CommitBlame blame = result.blameOf(fileAtCommit);
		CommitBlame parentBlame = result.blameOf(parentFileAtCommit);

		// Find property changes.
		LineMatcher matcher = LineMatcher.match(
				blame,
				parentBlame,
				baseFileAtCommit != null ? result.blameOf(baseFileAtCommit) : null
		);

		if (matcher == null)
		{
			// With no line mapping, the merge's lines keep their current properties.
			return;
		}

		for (int i = 0; i < blame.size(); i++)
		{
			BlameLine line = blame.line(i);
			LineOrigin origin = line.origin();

			// Only lines that originate in the merge commit itself are overwritten. Lines already
			// attributed to older commits stay as they are.
			if (origin != null && Objects.equals(origin.file(), fileAtCommit))
			{
				Integer newLineIndex = matcher.mapped(i);
				// A merge line with no counterpart in the parent keeps its own attribution.
				if (newLineIndex != null)
				{
					BlameLine newLine = Check.checkNotNull(parentBlame.line(newLineIndex));

					line.copyFrom(
							newLine.sourceLine(),
							newLine.text(),
							newLine.author(),
							newLine.date(),
							newLine.rev(),
							newLine.isBoundary()
					);
				}
			}
		}
	}

	/**
	 * Gets the best merge base between two commits. Finds the youngest commit
	 * reachable from both commits.
	 */
	@Nullable
	private static BlameCommit findMergeBase(BlameCommit commit1, BlameCommit commit2)
	{
		List<BlameCommit> commits1 = new ArrayList<>();
		commits1.add(commit1);
		List<BlameCommit> commits2 = new ArrayList<>();
		commits2.add(commit2);

		Set<BlameCommit> visited1 = new HashSet<>();
		Set<BlameCommit> visited2 = new HashSet<>();

		// Both frontiers stay sorted by descending topoIndex. The head with the higher index steps
		// back each time, and ties step side 2, so the first shared head is the youngest common
		// ancestor.
		while (commits1.size() > 0 && commits2.size() > 0)
		{
			BlameCommit head1 = commits1.get(0);
			BlameCommit head2 = commits2.get(0);

			if (head1 == head2)
			{
				return head1;
			}

			if (head1.logEntry.topoIndex() > head2.logEntry.topoIndex())
			{
				commits1.remove(0);
				enqueueParents(commits1, head1.parents, visited1);
			}
			else
			{
				commits2.remove(0);
				enqueueParents(commits2, head2.parents, visited2);
			}
		}

		log.warn("No merge base found between " + commit1 + " and " + commit2);

		// Returned when either side runs out of ancestors without meeting the other.
		return null;
	}

	private static void enqueueParents(List<BlameCommit> queue, List<BlameCommit> parents, Set<BlameCommit> visited)
	{
		for (BlameCommit parent : parents)
		{
			// Each side keeps its own visited set, so a commit reached along two paths is queued
			// only once per side.
			if (visited.add(parent))
			{
				ListUtil.insertSorted(queue, parent, reverseTopoOrder, false);
			}
		}
	}

	private static void verifyHistory(@NotNull Map<CommitId, BlameCommit> commits, @Nullable FileAtCommit root)
	{
		// A null root skips the check; no history was walked.
		if (root == null)
		{
			return;
		}

		BlameCommit rootCommit = Check.checkNotNull(commits.get(root.commit()));

		List<BlameCommit> queue = new ArrayList<>();
		queue.add(rootCommit);

		Set<BlameCommit> reached = new HashSet<>();
		while (!queue.isEmpty())
		{
			BlameCommit commit = queue.remove(0);
			if (reached.add(commit))
			{
				queue.addAll(commit.parents);
			}
		}

		// Walking parents from the root must reach exactly the walked commits. A commit that
		// cannot be reached this way fails the check.
		Check.checkState(reached.stream().map((BlameCommit c) -> c.fileCommit.commit()).collect(Collectors.toSet())
						.equals(commits.keySet()), "nonDisjointHistory");
	}

}
