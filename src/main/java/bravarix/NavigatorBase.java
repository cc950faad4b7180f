package bravarix;

import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/**
 * Type-ahead search on a control: typed characters build the pattern, keys step between matches.
 */
public abstract class NavigatorBase {
	protected NavigatorBase(Control control) {
		throw new UnsupportedOperationException("issue 5");
	}

	/**
	 * Selects the match of the pattern in the direction: -2 first, -1 previous, 0 current, 1 next,
	 * 2 last; false if nothing matches.
	 */
	protected abstract boolean selectMatch(@NotNull String pattern, int direction);

	protected static int wrapIndex(int index, int length) {
		return Math.floorMod(index, length);
	}

	public void setBlameMode(boolean blameMode) {
		throw new UnsupportedOperationException("issue 5");
	}

	public void refresh() {
		throw new UnsupportedOperationException("issue 5");
	}
}
