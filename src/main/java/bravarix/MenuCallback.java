package bravarix;

import java.util.function.Consumer;

/**
 * Fills a context menu each time it opens.
 */
public class MenuCallback {
	private final Consumer<ContextMenu> filler;

	public MenuCallback(Consumer<ContextMenu> filler) {
		this.filler = filler;
	}

	public void fill(ContextMenu menu) {
		filler.accept(menu);
	}
}
