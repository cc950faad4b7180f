/*
 * The immutable flags a cell is drawn with: whether it is selected, focused and hovered.
 */
package bravarix;

/**
 * State of a drawn cell.
 */
public class DrawState {
	public final boolean selected;
	public final boolean focused;
	public final boolean hover;

	public DrawState(boolean selected, boolean focused, boolean hover) {
		this.selected = selected;
		this.focused = focused;
		this.hover = hover;
	}
}
