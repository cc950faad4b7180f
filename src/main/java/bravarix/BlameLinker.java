package bravarix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jgit.diff.Edit;
import org.eclipse.jgit.diff.EditList;
import org.jetbrains.annotations.Nullable;

/**
 * Blames a child commit's file from its parent's blame.
 */
public class BlameLinker
{
	private final BlameResult result;
	private final RepoContext context;
	private final AssertionCopyTracker copyTracker;

	public BlameLinker(BlameResult result, RepoContext context, AssertionCopyTracker copyTracker)
	{
		this.result = result;
		this.context = context;
		this.copyTracker = copyTracker;
	}

	/**
	 * Puts the child's blame into the result: lines equal to the parent's share the parent's
	 * {@link BlameLine}s, so later changes to those reach the child too; the others are the
	 * child commit's, or a copied line's source.
	 */
	public void link(@Nullable BlameParent parent, BlameParent child, boolean parentOwnedByOtherRoot) throws IOException, Cancellation, BlameException
	{
		FileAtCommit file = child.file();
		List<String> text = context.readLines(file, result.charset);
		CommitInfo info = context.info(file.commit());
		CommitBlame parentBlame = parent != null ? Check.checkNotNull(result.find(parent.file()), "blame of " + parent.file()) : null;
		EditList edits = parent != null ? LineMatcher.diff(context.readLines(parent.file(), result.charset), text) : EditList.singleton(new Edit(0, 0, 0, text.size()));
		Map<String, BlameLine> sources = copyTracker.sources(context, file, text, edits, result);
		List<BlameLine> lines = new ArrayList<>(text.size());
		int parentLine = 0;
		for (Edit edit : edits)
		{
			while (lines.size() < edit.getBeginB())
			{
				lines.add(parentBlame.line(parentLine++));
			}
			for (int i = edit.getBeginB(); i < edit.getEndB(); i++)
			{
				int replaced = edit.getBeginA() + i - edit.getBeginB();
				LineOrigin previous = edit.getType() == Edit.Type.REPLACE && replaced < edit.getEndA()
						? new LineOrigin(parent.file(), replaced, parentBlame.line(replaced).date()) : null;
				BlameLine source = sources.get(text.get(i));
				lines.add(source != null ? source : new BlameLine(file, i, text.get(i), info.getAuthor(), info.getDate(), parent == null, previous));
			}
			parentLine = edit.getEndA();
		}
		while (lines.size() < text.size())
		{
			lines.add(parentBlame.line(parentLine++));
		}
		result.put(new CommitBlame(file, lines));
	}
}
