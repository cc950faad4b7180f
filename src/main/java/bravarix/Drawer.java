package bravarix;

/**
 * Draws the references of a row in the given width.
 */
public class Drawer {
	final DrawContext context;
	final NodeModel model;
	final DrawState state;
	final int width;

	public Drawer(DrawContext context, NodeModel model, DrawState state, int width) {
		this.context = context;
		this.model = model;
		this.state = state;
		this.width = width;
	}
}
