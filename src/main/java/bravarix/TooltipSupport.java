package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolTip;
import org.jetbrains.annotations.Nullable;

/**
 * Draws rows' texts and shows their tooltips, as the {@link TooltipProvider} writes them.
 */
public class TooltipSupport {
	final TooltipProvider provider;
	Control control;
	@Nullable
	ToolTip tip;

	public TooltipSupport(TooltipProvider provider) {
		this.provider = provider;
	}

	/**
	 * Draws the first line of the item's text in the event's GC, clipped to the width, bold runs
	 * bold and links underlined; returns the bounds of its link, null if none.
	 */
	@Nullable
	public Rectangle draw(Object item, int left, int top, int width, boolean selected, Event event) {
		TooltipTextBuilder builder = new TooltipTextBuilder();
		provider.fillTooltip(item, selected, builder);
		GC gc = event.gc;
		Font font = gc.getFont();
		Color foreground = gc.getForeground();
		Rectangle clipping = gc.getClipping();
		gc.setClipping(clipping.intersection(new Rectangle(left, clipping.y, width, clipping.height)));
		FontData data = font.getFontData()[0];
		Font bold = FontCache.instance().getFont(new FontData(data.getName(), data.getHeight(), SWT.BOLD));
		Rectangle link = null;
		int x = left;
		for (int i = 0; i < builder.texts.size(); i++) {
			String text = builder.texts.get(i);
			int end = text.indexOf('\n');
			String line = end < 0 ? text : text.substring(0, end);
			gc.setFont(builder.bold.get(i) ? bold : font);
			gc.setForeground(builder.links.get(i) != null ? event.display.getSystemColor(SWT.COLOR_LINK_FOREGROUND) : foreground);
			Point size = gc.stringExtent(line);
			gc.drawString(line, x, top, true);
			if (builder.links.get(i) != null) {
				gc.drawLine(x, top + size.y - 1, x + size.x, top + size.y - 1);
				link = new Rectangle(x, top, size.x, size.y);
			}
			x += size.x;
			if (end >= 0) {
				break;
			}
		}
		gc.setFont(font);
		gc.setForeground(foreground);
		gc.setClipping(clipping);
		return link;
	}

	/**
	 * Shows the item's tooltip at the point, taken relative to the row under the mouse; returns
	 * the tooltip, null if tooltips are disabled or the item has no text.
	 */
	@Nullable
	public Object show(Object item, Point point) {
		dismiss();
		TooltipTextBuilder builder = new TooltipTextBuilder();
		if (provider.isDisabled()) {
			return null;
		}
		provider.fillTooltip(item, false, builder);
		if (builder.toText().isEmpty()) {
			return null;
		}
		Point mouse = control.toControl(control.getDisplay().getCursorLocation());
		TableItem row = ((Table) control).getItem(new Point(point.x, mouse.y));
		tip = new ToolTip(control.getShell(), SWT.BALLOON);
		tip.setMessage(builder.toText());
		tip.setLocation(control.toDisplay(point.x, (row != null ? row.getBounds().y : mouse.y) + point.y));
		tip.setVisible(true);
		return tip;
	}

	public void dismiss() {
		if (tip != null) {
			tip.dispose();
			tip = null;
		}
	}
}
