package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;

/**
 * Type-ahead search on a control: typed characters build the pattern, keys step between matches.
 * Keys are handled only in blame mode.
 */
public abstract class NavigatorBase {
	private final StringBuilder pattern = new StringBuilder();
	private boolean blameMode;

	protected NavigatorBase(Control control) {
		control.addListener(SWT.KeyDown, this::keyDown);
	}

	/**
	 * Selects the match of the pattern in the direction: -2 first, -1 previous, 0 current, 1 next,
	 * 2 last; false if nothing matches.
	 */
	protected abstract boolean selectMatch(@NotNull String pattern, int direction);

	protected static int wrapIndex(int index, int length) {
		return Math.floorMod(index, length);
	}

	/**
	 * Leaving blame mode drops the pattern.
	 */
	public void setBlameMode(boolean blameMode) {
		this.blameMode = blameMode;
		if (!blameMode) {
			pattern.setLength(0);
		}
	}

	public void refresh() {
		if (pattern.length() > 0) {
			selectMatch(pattern.toString(), 0);
		}
	}

	/**
	 * Esc, Backspace and the step keys count only while there is a pattern.
	 */
	private void keyDown(Event event) {
		if (!blameMode) {
			return;
		}
		int direction = switch (event.keyCode) {
			case SWT.F3 -> (event.stateMask & SWT.SHIFT) != 0 ? -1 : 1;
			case SWT.ARROW_DOWN -> 1;
			case SWT.ARROW_UP -> -1;
			case SWT.HOME -> -2;
			case SWT.END -> 2;
			default -> 0;
		};
		if (!Character.isISOControl(event.character) && (event.stateMask & (SWT.CTRL | SWT.ALT)) == 0) {
			pattern.append(event.character);
			selectMatch(pattern.toString(), 0);
		} else if (pattern.length() == 0) {
			return;
		} else if (event.keyCode == SWT.ESC) {
			pattern.setLength(0);
		} else if (event.keyCode == SWT.BS) {
			pattern.setLength(pattern.length() - 1);
		} else if (direction != 0) {
			selectMatch(pattern.toString(), direction);
		} else {
			return;
		}
		event.doit = false;
	}
}
