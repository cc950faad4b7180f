package bravarix;

import java.text.DateFormat;

/**
 * The settings of the view's columns.
 */
public class ColumnSettings extends DateContext {
	public ColumnSettings(DateFormat formatter, DateFormat dateFormat) {
		super(formatter, dateFormat);
	}
}
