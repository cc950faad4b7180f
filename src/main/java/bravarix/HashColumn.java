package bravarix;

import org.eclipse.jgit.lib.Constants;
import org.eclipse.swt.graphics.GC;

class HashColumn extends AbstractValueColumn {
	final BlameView view;

	HashColumn(BlameView blameView) {
		this.view = blameView;
	}

	/**
	 * Width of the widest string made of the separator plus the ID that formatValue draws for a hash
	 * of one repeated hex digit, measured over all 16 digits 0..f.
	 */
	@Override
	protected int getColumnWidth(GC gc) {
		int maxWidth = 0;
		for (int i = 0; i < 16; i++) {
			String digit = Integer.toHexString(i);
			String text = Strings.concat("", HashFormat.SEPARATOR, formatValue(new Hash(digit.repeat(Constants.OBJECT_ID_STRING_LENGTH))));
			int width = gc.stringExtent(text).x;
			maxWidth = Math.max(maxWidth, width);
		}
		return maxWidth;
	}

	@Override
	protected String formatValue(Object hash) {
		return HashFormat.format(hash);
	}
}
