package bravarix;

class DrawContextImpl implements DrawContext {
	final ColorSource colors;
	private final ColorPalette palette;

	DrawContextImpl(ColorSource colors, ColorPalette palette) {
		this.colors = colors;
		this.palette = palette;
	}

	@Override
	public ColorPalette getPalette() {
		return palette;
	}
}
