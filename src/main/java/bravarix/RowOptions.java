package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Options of a line's history rows: whether the oldest row comes first.
 */
public class RowOptions implements DrawerFactory {
	final boolean oldestFirst;

	private RowOptions(boolean oldestFirst) {
		this.oldestFirst = oldestFirst;
	}

	public static RowOptions create(boolean oldestFirst) {
		return new RowOptions(oldestFirst);
	}

	@Override
	public Drawer createDrawer(DrawContext context, NodeModel model, @Nullable DrawState drawState, int width) {
		return new Drawer(context, model, drawState, width);
	}
}
