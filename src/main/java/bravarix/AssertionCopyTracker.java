package bravarix;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jgit.diff.Edit;
import org.eclipse.jgit.diff.EditList;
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
	private final BlameSource blameSource;
	private final Progress progress;
	/**
	 * The blame of each source file at each commit, so that it is blamed once.
	 */
	private final Map<FileAtCommit, CommitBlame> blames = new HashMap<>();

	public AssertionCopyTracker(boolean trackCopies, BlameSource blameSource, Progress progress)
	{
		this.trackCopies = trackCopies;
		this.blameSource = blameSource;
		this.progress = progress;
	}

	/**
	 * By text, the lines that the edits add to the file, each as the other file's own blame at the
	 * first parent gives it, where that file, changed or removed by the commit, had the line; empty
	 * when copies are not tracked. A line with no letter or digit is no evidence of a copy.
	 */
	Map<String, BlameLine> sources(RepoContext context, FileAtCommit file, List<String> text, EditList edits, BlameResult result)
			throws IOException, Cancellation, BlameException
	{
		Map<String, BlameLine> sources = new HashMap<>();
		if (!trackCopies)
		{
			return sources;
		}
		Set<String> added = new HashSet<>();
		for (Edit edit : edits)
		{
			text.subList(edit.getBeginB(), edit.getEndB()).stream().filter(line -> line.chars().anyMatch(Character::isLetterOrDigit)).forEach(added::add);
		}
		if (added.isEmpty())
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
			walk.setRecursive(true);
			walk.setFilter(TreeFilter.ANY_DIFF);
			walk.addTree(parent.getTree());
			walk.addTree(commit.getTree());
			while (walk.next())
			{
				FileAtCommit source = new FileAtCommit(new CommitId(parent), new RepoPath(walk.getPathString()));
				if (walk.getFileMode(0).getObjectType() == Constants.OBJ_BLOB && !source.path().equals(file.path()))
				{
					List<String> lines = context.readLines(source, result.charset);
					CommitBlame blame = lines.stream().anyMatch(added::contains) ? blame(context, source, result) : null;
					for (int i = 0; blame != null && i < lines.size(); i++)
					{
						if (added.contains(lines.get(i)))
						{
							sources.putIfAbsent(lines.get(i), blame.line(i));
						}
					}
				}
			}
		}
		return sources;
	}

	/**
	 * The source file's own blame, renames followed as in the run and copies not tracked.
	 */
	private CommitBlame blame(RepoContext context, FileAtCommit source, BlameResult run) throws Cancellation, BlameException
	{
		if (!blames.containsKey(source))
		{
			BlameResult[] result = new BlameResult[1];
			new BlameGenerator(HistorySource.of(context.repo(), source), source.commit(), run.followRenames, BlameGenerator.defaultMode, false, run.charset)
					.generateBlame(context, blameSource, new BlameListener()
					{
						@Override
						public void onStep(BlameResult blame, BlameStage stage, int done, int total, Map<CommitId, LogEntry> logEntries)
						{
							result[0] = blame;
						}

						@Override
						public void onStatus(String text)
						{
						}
					}, progress);
			blames.put(source, result[0].blameOf(source));
		}
		return blames.get(source);
	}
}
