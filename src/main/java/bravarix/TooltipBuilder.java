package bravarix;

/**
 * Builds the text of a tooltip or a cell: plain, bold or styled runs and links.
 */
public interface TooltipBuilder {
	void setBold(boolean bold);

	void setStyle(int style);

	void append(String text);

	void appendLink(String text, String target);
}
