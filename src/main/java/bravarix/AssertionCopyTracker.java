package bravarix;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.jgit.treewalk.filter.TreeFilter;

/**
 * Finds where a line that a commit adds was copied from, when copies are tracked.
 */
public class AssertionCopyTracker
{
	private final boolean trackCopies;

	public AssertionCopyTracker(boolean trackCopies)
	{
		this.trackCopies = trackCopies;
	}

	/**
	 * By text, the lines of the other files that the file's commit changed or removed, as they
	 * stood in its first parent; empty when copies are not tracked.
	 */
	Map<String, BlameLine> sources(RepoContext context, FileAtCommit file, Charset charset) throws IOException
	{
		Map<String, BlameLine> sources = new HashMap<>();
		if (!trackCopies)
		{
			return sources;
		}
		try (RevWalk revWalk = new RevWalk(context.repo().git()); TreeWalk walk = new TreeWalk(context.repo().git()))
		{
			RevCommit commit = revWalk.parseCommit(file.commit().objectId());
			if (commit.getParentCount() == 0)
			{
				return sources;
			}
			RevCommit parent = revWalk.parseCommit(commit.getParent(0));
			CommitInfo info = CommitInfo.of(parent);
			walk.setRecursive(true);
			walk.setFilter(TreeFilter.ANY_DIFF);
			walk.addTree(parent.getTree());
			walk.addTree(commit.getTree());
			while (walk.next())
			{
				FileAtCommit source = new FileAtCommit(new CommitId(parent), new RepoPath(walk.getPathString()));
				if (walk.getFileMode(0).getObjectType() == Constants.OBJ_BLOB && !source.path().equals(file.path()))
				{
					List<String> lines = context.readLines(source, charset);
					for (int i = 0; i < lines.size(); i++)
					{
						sources.putIfAbsent(lines.get(i), new BlameLine(source, i, lines.get(i), info.getAuthor(), info.getDate(), false, null));
					}
				}
			}
		}
		return sources;
	}
}
