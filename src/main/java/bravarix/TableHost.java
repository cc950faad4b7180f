/*
 * Builds a composite under the parent whose fill layout stretches its single table over it; the
 * table allows several selected rows and selects whole rows.
 */
package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * The composite that holds a view's table.
 */
public class TableHost {
	private final Composite control;
	private final Table table;

	private TableHost(Composite parent) {
		control = new Composite(parent, SWT.NONE);
		control.setLayout(new FillLayout());
		table = new Table(control, SWT.MULTI | SWT.FULL_SELECTION);
	}

	public static TableHost create(Composite parent) {
		return new TableHost(parent);
	}

	public Table getTable() {
		return table;
	}

	public Composite getControl() {
		return control;
	}
}
