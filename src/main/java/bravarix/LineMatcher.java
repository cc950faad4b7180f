package bravarix;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.diff.Edit;
import org.eclipse.jgit.diff.EditList;
import org.eclipse.jgit.diff.HistogramDiff;
import org.eclipse.jgit.diff.RawText;
import org.eclipse.jgit.diff.RawTextComparator;
import org.jetbrains.annotations.Nullable;

/**
 * Maps the lines of a merge commit's file to the lines of one of its parents.
 */
public class LineMatcher
{
	private final Integer[] mapped;

	private LineMatcher(Integer[] mapped)
	{
		this.mapped = mapped;
	}

	/**
	 * Maps the merge's lines to the parent's lines of equal text; null when the parent's text is
	 * the base's, so the parent brought no change.
	 */
	@Nullable
	public static LineMatcher match(CommitBlame merge, CommitBlame parent, @Nullable CommitBlame base)
	{
		List<String> parentText = texts(parent);
		if (base != null && parentText.equals(texts(base)))
		{
			return null;
		}
		Integer[] mapped = new Integer[merge.size()];
		int line = 0;
		int parentLine = 0;
		for (Edit edit : diff(texts(merge), parentText))
		{
			while (line < edit.getBeginA())
			{
				mapped[line++] = parentLine++;
			}
			line = edit.getEndA();
			parentLine = edit.getEndB();
		}
		while (line < mapped.length)
		{
			mapped[line++] = parentLine++;
		}
		return new LineMatcher(mapped);
	}

	/**
	 * The index of the parent's line that the merge's line maps to, null if none.
	 */
	@Nullable
	public Integer mapped(int line)
	{
		return mapped[line];
	}

	/**
	 * The histogram diff of two texts given as lines.
	 */
	static EditList diff(List<String> a, List<String> b)
	{
		return new HistogramDiff().diff(RawTextComparator.DEFAULT, rawText(a), rawText(b));
	}

	private static RawText rawText(List<String> lines)
	{
		StringBuilder text = new StringBuilder();
		lines.forEach(line -> text.append(line).append('\n'));
		return new RawText(text.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static List<String> texts(CommitBlame blame)
	{
		List<String> texts = new ArrayList<>(blame.size());
		for (int i = 0; i < blame.size(); i++)
		{
			texts.add(blame.line(i).text());
		}
		return texts;
	}
}
