/*
 * Keeps copies of the rows and expanded lines a table was built from, so a later build can check
 * with matches whether its input changed.
 */
package bravarix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows and expanded lines a table was built from.
 */
public class LastState {
	private final Map<LineRef, List<BlameItem>> rows;
	private final Set<LineRef> expanded;

	public LastState(Map<LineRef, List<BlameItem>> rows, Set<LineRef> expanded) {
		// Both collections are copied, so later changes to the caller's map or set do not alter
		// this state.
		this.rows = new HashMap<>(rows);
		this.expanded = new HashSet<>(expanded);
	}

	/**
	 * Two states match only when both maps and both sets are equal element by element.
	 */
	public static boolean matches(LastState state1, LastState state2) {
		return state1.rows.equals(state2.rows) && state1.expanded.equals(state2.expanded);
	}
}
