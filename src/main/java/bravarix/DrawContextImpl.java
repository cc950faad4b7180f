/*
 * Hands drawing code the ColorSource it was constructed with.
 */
package bravarix;

class DrawContextImpl implements DrawContext {
	private final ColorSource colors;

	DrawContextImpl(ColorSource colors, ColorPalette palette) {
		this.colors = colors;
	}

	@Override
	public ColorSource getColors() {
		return colors;
	}
}
