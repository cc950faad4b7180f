package bravarix;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.Nullable;

/**
 * Draws rows' texts and shows their tooltips, as the {@link TooltipProvider} writes them.
 */
public class TooltipSupport {
	final TooltipProvider provider;
	Control control;

	public TooltipSupport(TooltipProvider provider) {
		this.provider = provider;
	}

	/**
	 * Draws the item's text in the event's GC; returns the bounds of its link, null if none.
	 */
	@Nullable
	public Rectangle draw(Object item, int left, int top, int width, boolean selected, Event event) {
		throw new UnsupportedOperationException("issue 5");
	}

	/**
	 * Shows the item's tooltip at the point of its row.
	 */
	public Object show(Object item, Point point) {
		throw new UnsupportedOperationException("issue 5");
	}

	public void dismiss() {
		throw new UnsupportedOperationException("issue 5");
	}
}
