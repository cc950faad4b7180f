package bravarix;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what is written as runs of text, each bold or not and with its link target, if any.
 */
public class TooltipTextBuilder implements TooltipBuilder {
	final List<String> texts = new ArrayList<>();
	final List<Boolean> bold = new ArrayList<>();
	final List<String> links = new ArrayList<>();
	private boolean isBold;

	@Override
	public void setBold(boolean bold) {
		isBold = bold;
	}

	/**
	 * Style 0 is plain; any other is bold.
	 */
	@Override
	public void setStyle(int style) {
		isBold = style != 0;
	}

	@Override
	public void append(String text) {
		add(text, null);
	}

	@Override
	public void appendLink(String text, String target) {
		add(text, target);
	}

	private void add(String text, String target) {
		texts.add(text);
		bold.add(isBold);
		links.add(target);
	}

	public String toText() {
		return String.join("", texts);
	}
}
