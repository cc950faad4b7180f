package bravarix;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.FileMode;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.jetbrains.annotations.Nullable;

/**
 * Reads trees, files and commits of a repository. The texts of files at marked commits are kept,
 * because the blame reads them more than once.
 */
public class RepoContext
{
	private final Repository repo;
	private final ReadMode mode;
	private final Set<CommitId> marked;
	private final Map<FileAtCommit, List<String>> texts;

	public RepoContext(Repository repo, ReadMode mode)
	{
		this(repo, mode, ConcurrentHashMap.newKeySet(), new ConcurrentHashMap<>());
	}

	private RepoContext(Repository repo, ReadMode mode, Set<CommitId> marked, Map<FileAtCommit, List<String>> texts)
	{
		this.repo = repo;
		this.mode = mode;
		this.marked = marked;
		this.texts = texts;
	}

	/**
	 * The same context, with another read mode.
	 */
	public static RepoContext withMode(RepoContext context, ReadMode mode)
	{
		return new RepoContext(context.repo, mode, context.marked, context.texts);
	}

	public Repository repo()
	{
		return repo;
	}

	public ReadMode mode()
	{
		return mode;
	}

	public void markCommits(Set<CommitId> commits)
	{
		marked.addAll(commits);
	}

	public CommitId headCommit() throws RepoException
	{
		try
		{
			return new CommitId(repo.git().resolve(Constants.HEAD));
		}
		catch (IOException e)
		{
			throw new RepoException(e);
		}
	}

	public RevisionRef treeAt(CommitId commit) throws RepoException
	{
		try (RevWalk walk = new RevWalk(repo.git()))
		{
			return new RevisionRef(commit, walk.parseCommit(commit.objectId()).getTree().copy());
		}
		catch (IOException e)
		{
			throw new RepoException(e);
		}
	}

	/**
	 * Finds the path in the tree, each segment compared ignoring case if asked; the match has the
	 * path as the tree spells it. Null if nothing matches, or only a folder when files are asked.
	 */
	@Nullable
	public FileMatch findFile(RepoPath path, boolean ignoreCase, ObjectId root, boolean filesOnly) throws RepoException
	{
		ObjectId tree = root;
		StringBuilder found = new StringBuilder();
		List<String> segments = Arrays.asList(path.text().split("/"));
		try
		{
			for (int i = 0; i < segments.size(); i++)
			{
				try (TreeWalk walk = new TreeWalk(repo.git()))
				{
					walk.addTree(tree);
					tree = null;
					while (walk.next())
					{
						String name = walk.getNameString();
						if (ignoreCase ? name.equalsIgnoreCase(segments.get(i)) : name.equals(segments.get(i)))
						{
							boolean folder = walk.getFileMode(0) == FileMode.TREE;
							if (i < segments.size() - 1 ? folder : !(folder && filesOnly))
							{
								found.append(i > 0 ? "/" : "").append(name);
								tree = walk.getObjectId(0);
								break;
							}
						}
					}
				}
				if (tree == null)
				{
					return null;
				}
			}
		}
		catch (IOException e)
		{
			throw new RepoException(e);
		}
		return new FileMatch(new RepoPath(found.toString()), tree);
	}

	/**
	 * The blob of the file at the path in the commit's tree; null if there is none, or a folder.
	 */
	@Nullable
	public ObjectId blobAt(CommitId commit, RepoPath path) throws RepoException
	{
		try
		{
			return blob(commit, path);
		}
		catch (IOException e)
		{
			throw new RepoException(e);
		}
	}

	@Nullable
	private ObjectId blob(CommitId commit, RepoPath path) throws IOException
	{
		try (RevWalk walk = new RevWalk(repo.git());
			 TreeWalk treeWalk = TreeWalk.forPath(repo.git(), path.text(), walk.parseCommit(commit.objectId()).getTree()))
		{
			return treeWalk != null && (treeWalk.getRawMode(0) & FileMode.TYPE_MASK) != FileMode.TYPE_TREE ? treeWalk.getObjectId(0) : null;
		}
	}

	/**
	 * The lines of the file at the commit, without line ends.
	 */
	public List<String> readLines(FileAtCommit file, Charset charset) throws IOException
	{
		List<String> lines = texts.get(file);
		if (lines == null)
		{
			ObjectId blob = blob(file.commit(), file.path());
			String text = blob != null ? new String(repo.git().open(blob, Constants.OBJ_BLOB).getBytes(), charset) : "";
			lines = text.isEmpty() ? List.of() : Arrays.asList(text.split("\r?\n", -1));
			if (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty())
			{
				lines = lines.subList(0, lines.size() - 1);
			}
			if (marked.contains(file.commit()))
			{
				texts.put(file, lines);
			}
		}
		return lines;
	}

	/**
	 * Author, date and message of the commit.
	 */
	public CommitInfo info(CommitId commit) throws IOException
	{
		try (RevWalk walk = new RevWalk(repo.git()))
		{
			return CommitInfo.of(walk.parseCommit(commit.objectId()));
		}
	}
}
