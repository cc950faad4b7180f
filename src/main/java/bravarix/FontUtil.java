package bravarix;

import org.eclipse.swt.widgets.Control;

public final class FontUtil {
	/**
	 * The average character width of the control's font.
	 */
	public static int getCharWidth(Control control) {
		throw new UnsupportedOperationException("issue 5");
	}
}
