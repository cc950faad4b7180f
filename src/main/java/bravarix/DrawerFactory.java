/*
 * Makes a Drawer for a row; the draw state may be null.
 */
package bravarix;

import org.jetbrains.annotations.Nullable;

public interface DrawerFactory {
	Drawer createDrawer(DrawContext context, NodeModel model, @Nullable DrawState drawState, int width);
}
