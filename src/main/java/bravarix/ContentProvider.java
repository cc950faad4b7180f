package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * Height and background of a table's rows.
 */
public interface ContentProvider {
	int getRowHeight(GC gc);

	Color getHeaderBackground();
}
