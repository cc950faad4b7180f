/*
 * Shares one Font per equal FontData through a process-wide singleton. Each font is created on the
 * calling thread's display and stays in the map for the cache's lifetime.
 */
package bravarix;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * Fonts of the display, made once per font data.
 */
public class FontCache {
	private static final FontCache INSTANCE = new FontCache();
	private final Map<FontData, Font> fonts = new HashMap<>();

	public static FontCache instance() {
		return INSTANCE;
	}

	public Font getFont(FontData fontData) {
		return fonts.computeIfAbsent(fontData, data -> new Font(Display.getCurrent(), data));
	}
}
