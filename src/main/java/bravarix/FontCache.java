package bravarix;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Fonts of the display, made once per font data.
 */
public class FontCache {
	public static FontCache instance() {
		throw new UnsupportedOperationException("issue 5");
	}

	public Font getFont(FontData fontData) {
		throw new UnsupportedOperationException("issue 5");
	}
}
