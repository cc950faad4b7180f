/*
 * RefColumn that forwards ref pairs, comments and drawer creation to the three objects given at
 * construction, and sizes itself from the control's font and width. The Row overloads cast to
 * AbstractValueNode before forwarding.
 */
package bravarix;

import java.util.List;

import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ReferenceColumnAdapter implements RefColumn {
	private final RefPairFactory refPairFactory;
	private final CommentSource commentSource;
	private final DrawerFactory drawerFactory;
	/**
	 * Read directly by computeWidth, so it must be assigned before any width is requested.
	 */
	Control control;

	protected ReferenceColumnAdapter(RefPairFactory refPairFactory, CommentSource commentSource,
			@NotNull DrawerFactory drawerFactory) {
		this.refPairFactory = refPairFactory;
		this.commentSource = commentSource;
		this.drawerFactory = drawerFactory;
	}

	@Override
	public int getPreferredWidth() {
		return computeWidth();
	}

	@Override
	public int computeWidth() {
		final int charWidth = FontUtil.getCharWidth(control);
		final int width = charWidth * Layout.CHAR_WIDTH;
		// The wider of a fixed character count and a quarter of the control's width; with a
		// control 800 pixels wide and 150 from the character count, 200 is returned.
		return Math.max(width, control.getSize().x / 4);
	}

	@NotNull
	public List getRefPairs(@NotNull AbstractValueNode item) {
		return refPairFactory.createRefPairs(item);
	}

	@Override
	public Drawer createDrawer(@NotNull DrawContext context,
			@NotNull NodeModel model, @Nullable DrawState drawState, int refWidth) {
		return drawerFactory.createDrawer(context, model, drawState, refWidth);
	}
	@Nullable public Comment getComment(@NotNull AbstractValueNode node) {
		return commentSource.getComment(node);
	}

	@Override
	@Nullable public Comment getComment(@NotNull Row row) {
		return getComment((AbstractValueNode) row);
	}

	@Override
	@NotNull public List getRefPairs(@NotNull Row row) {
		return getRefPairs((AbstractValueNode) row);
	}
}
