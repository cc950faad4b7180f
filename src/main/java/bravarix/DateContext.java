package bravarix;

import java.text.DateFormat;

/**
 * The date formats of the columns: one to draw dates, one to copy them.
 */
public class DateContext {
	private final DateFormat formatter;
	private final DateFormat dateFormat;

	public DateContext(DateFormat formatter, DateFormat dateFormat) {
		this.formatter = formatter;
		this.dateFormat = dateFormat;
	}

	public DateFormat getFormatter() {
		return formatter;
	}

	public DateContext getSettings() {
		return this;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}
}
