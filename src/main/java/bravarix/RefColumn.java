package bravarix;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A column that draws the references of rows.
 */
public interface RefColumn {
	int getPreferredWidth();

	int computeWidth();

	Drawer createDrawer(DrawContext context, NodeModel model, @Nullable DrawState drawState, int refWidth);

	@Nullable
	Comment getComment(Row row);

	List getRefPairs(Row row);
}
