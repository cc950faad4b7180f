package bravarix;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jgit.diff.DiffEntry;
import org.eclipse.jgit.diff.RenameDetector;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.treewalk.filter.TreeFilter;
import org.jetbrains.annotations.Nullable;

/**
 * Walks the history of one file through the commits of a {@link BlameSource}.
 */
public class LogWalker
{
	/**
	 * Called once per walked commit.
	 */
	public interface Callback
	{
		void onEntry(LogEntry entry) throws BlameException;
	}

	private final BlameSource cache;
	private final WalkOrder order;

	public LogWalker(BlameSource cache, WalkOrder order)
	{
		this.cache = cache;
		this.order = order;
	}

	/**
	 * Calls back once per commit that changed the file, children before parents, the starts
	 * first. A commit with a parent whose file is the same is skipped and the history follows that
	 * parent; the entries' parents are the nearest walked ancestors.
	 */
	public void walk(Set<CommitId> starts, RepoPath path, boolean followRenames, boolean withMerges, int contextSize, LogMode mode,
			boolean firstParentOnly, Object filter, RepoContext context, Callback callback, LogProgress progress) throws Cancellation, BlameException
	{
		History history = new History(context, followRenames, contextSize);
		try
		{
			for (CommitId start : starts)
			{
				ObjectId blob = context.blobAt(start, path);
				if (blob != null)
				{
					history.resolve(start, path, blob, true);
				}
			}
			for (int i = 0; i < history.walked.size(); i++)
			{
				progress.checkCancelled();
				history.link(history.walked.get(i));
			}
			history.emit(callback);
		}
		catch (IOException e)
		{
			throw new BlameException(e);
		}
		catch (CancellationWrapper e)
		{
			throw e.getCancellation();
		}
	}

	private RevCommit commit(CommitId id)
	{
		return Check.checkNotNull(cache.commit(id), "cached commit " + id);
	}

	private static CommitId parentId(RevCommit commit, int index)
	{
		return new CommitId(commit.getParent(index));
	}

	/**
	 * A walked commit, the file's path and blob in each parent there, the parent with the same
	 * blob (-1 if none) and the walked parents.
	 */
	private record Node(CommitId id, RevCommit commit, RepoPath path, ObjectId[] blobs, int same, Set<CommitId> parents)
	{
	}

	private final class History
	{
		private final RepoContext context;
		private final boolean followRenames;
		private final int contextSize;
		private final Map<CommitId, Node> nodes = new HashMap<>();
		/**
		 * The walked commits in the order met.
		 */
		final List<Node> walked = new ArrayList<>();
		/**
		 * For each file at a commit met, the walked commit that it resolves to.
		 */
		private final Map<FileAtCommit, CommitId> resolved = new HashMap<>();

		History(RepoContext context, boolean followRenames, int contextSize)
		{
			this.context = context;
			this.followRenames = followRenames;
			this.contextSize = contextSize;
		}

		/**
		 * The nearest commit from the given one down its parents with the same blob that changed
		 * the file, walked from now on; the given one itself for a start.
		 */
		CommitId resolve(CommitId id, RepoPath path, ObjectId blob, boolean start) throws BlameException
		{
			List<FileAtCommit> chain = new ArrayList<>();
			CommitId found = resolved.get(new FileAtCommit(id, path));
			while (found == null)
			{
				chain.add(new FileAtCommit(id, path));
				RevCommit commit = commit(id);
				ObjectId[] blobs = new ObjectId[commit.getParentCount()];
				int same = -1;
				for (int i = 0; i < blobs.length; i++)
				{
					blobs[i] = context.blobAt(parentId(commit, i), path);
					if (same < 0 && blob.equals(blobs[i]))
					{
						same = i;
					}
				}
				if (same < 0 || start)
				{
					if (!nodes.containsKey(id))
					{
						nodes.put(id, new Node(id, commit, path, blobs, same, new LinkedHashSet<>()));
						walked.add(nodes.get(id));
					}
					found = id;
				}
				else
				{
					id = parentId(commit, same);
					found = resolved.get(new FileAtCommit(id, path));
				}
				start = false;
			}
			for (FileAtCommit file : chain)
			{
				resolved.put(file, found);
			}
			return found;
		}

		/**
		 * Finds the node's walked parents.
		 */
		void link(Node node) throws IOException, BlameException
		{
			for (int i = 0; i < node.blobs().length; i++)
			{
				if (node.blobs()[i] != null && (node.same() < 0 || node.same() == i))
				{
					node.parents().add(resolve(parentId(node.commit(), i), node.path(), node.blobs()[i], false));
				}
			}
			if (node.parents().isEmpty() && node.blobs().length > 0)
			{
				FileAtCommit old = followRenames ? renamedFrom(node.commit(), node.path()) : null;
				if (old == null)
				{
					old = readded(node.commit(), node.path());
				}
				if (old != null)
				{
					node.parents().add(resolve(old.commit(), old.path(), context.blobAt(old.commit(), old.path()), false));
				}
			}
		}

		/**
		 * The file in the first parent that the commit renamed to the path, null if none.
		 */
		@Nullable
		private FileAtCommit renamedFrom(RevCommit commit, RepoPath path) throws IOException
		{
			RevCommit parent = commit(parentId(commit, 0));
			try (TreeWalk walk = new TreeWalk(context.repo().git()))
			{
				walk.setRecursive(true);
				walk.setFilter(TreeFilter.ANY_DIFF);
				walk.addTree(parent.getTree());
				walk.addTree(commit.getTree());
				RenameDetector detector = new RenameDetector(context.repo().git());
				detector.addAll(DiffEntry.scan(walk));
				for (DiffEntry entry : detector.compute())
				{
					if (entry.getChangeType() == DiffEntry.ChangeType.RENAME && entry.getNewPath().equals(path.text()))
					{
						return new FileAtCommit(new CommitId(parent), new RepoPath(entry.getOldPath()));
					}
				}
			}
			return null;
		}

		/**
		 * The file at the path in a grandparent commit up to contextSize levels back, null if none:
		 * the file was removed just before the commit added it again.
		 */
		@Nullable
		private FileAtCommit readded(RevCommit commit, RepoPath path) throws BlameException
		{
			Set<RevCommit> level = parents(Set.of(commit));
			for (int depth = 0; depth < contextSize; depth++)
			{
				level = parents(level);
				for (RevCommit grandparent : level)
				{
					if (context.blobAt(new CommitId(grandparent), path) != null)
					{
						return new FileAtCommit(new CommitId(grandparent), path);
					}
				}
			}
			return null;
		}

		private Set<RevCommit> parents(Set<RevCommit> children)
		{
			Set<RevCommit> parents = new LinkedHashSet<>();
			for (RevCommit child : children)
			{
				for (int i = 0; i < child.getParentCount(); i++)
				{
					parents.add(commit(parentId(child, i)));
				}
			}
			return parents;
		}

		/**
		 * Calls back for the walked commits in topological order, children first.
		 */
		void emit(Callback callback) throws BlameException
		{
			Map<CommitId, Integer> children = new HashMap<>();
			walked.forEach(node -> node.parents().forEach(parent -> children.merge(parent, 1, Integer::sum)));
			Deque<Node> ready = new ArrayDeque<>();
			walked.stream().filter(node -> !children.containsKey(node.id())).forEach(ready::add);
			int index = walked.size();
			while (!ready.isEmpty())
			{
				Node node = ready.pop();
				CommitId previous = node.parents().isEmpty() ? null : node.parents().iterator().next();
				PathEntry entry = new PathEntry(node.path(), previous, previous != null ? nodes.get(previous).path() : null);
				callback.onEntry(new LogEntry(--index, new PathEntry[]{entry}, node.id(), node.parents().toArray(new CommitId[0]),
						CommitInfo.of(node.commit())));
				for (CommitId parent : node.parents())
				{
					if (children.merge(parent, -1, Integer::sum) == 0)
					{
						ready.push(nodes.get(parent));
					}
				}
			}
		}
	}
}
