/*
 * Searches the selection source's item list for an item that the matcher accepts under a pattern,
 * in one of five directions, and selects the first hit. The start index and step come from the
 * current selection and the direction, then the list is walked at most once through wrapIndex.
 */
package bravarix;

import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class MatchNavigator extends NavigatorBase {
	public static MatchNavigator create(@NotNull SelectionSource source, @NotNull ItemMatcher matcher) {
		return new MatchNavigator(source, matcher);
	}

	private final SelectionSource source;
	private final ItemMatcher matcher;

	private MatchNavigator(@NotNull SelectionSource source, @NotNull ItemMatcher matcher) {
		super(source.getRoot());
		this.source = source;
		this.matcher = matcher;
	}

	@Override
	protected boolean selectMatch(@NotNull String pattern, int direction) {
		final List<Item> items = source.getItems();
		final int length = items.size();
		if (length == 0) {
			return false;
		}
		// A selection missing from the list gives indexOf -1, so the search then starts from index
		// 0.
		int index = Math.max(items.indexOf(source.getSelected()), 0);
		// direction: -2 first, -1 previous, 0 current, 1 next, 2 last
		if (direction == -2) {
			index = 0;
			direction = 1;
		} else if (direction == -1) {
			// Previous keeps direction -1, so the walk continues backwards from the item before
			// the selection.
			index = wrapIndex(index - 1, length);
		} else if (direction == 0) {
			direction = 1;
		} else if (direction == 1) {
			index = wrapIndex(index + 1, length); // skip the current node
		} else if (direction == 2) {
			index = length - 1;
			direction = -1;
		} else {
			throw new SearchException("unexpected " + direction);
		}
		// The predicate is built once and shared by every probe.
		final Predicate pred = PatternFactory.DEFAULT.toPredicate(pattern);
		for (int i = 0; i < length; i++) {
			final Item node = items.get(index);
			if (node != null && matcher.matches(node, pred)) {
				source.select(true, node);
				return true;
			}
			index = wrapIndex(index + direction, length);
		}
		return false;
	}
}
