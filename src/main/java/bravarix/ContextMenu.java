package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * The context menu and hover tooltips of a table, and its Ctrl+C. The menu is filled anew each
 * time it opens: the callbacks' items, then the default Copy.
 */
public class ContextMenu {
	/**
	 * Shows the tooltip of the row under the mouse.
	 */
	public interface HoverHandler {
		Object show(Item item, int x, int y, TooltipSupport tooltips, ItemTable itemTable, ContextDefaults defaults, int index);
	}

	private final List<MenuCallback> callbacks = new ArrayList<>();
	private final Menu menu;

	private ContextMenu(Menu menu) {
		this.menu = menu;
	}

	public static ContextMenu create(ItemTable table, SelectionHandler selectionHandler, TooltipSupport tooltips, ViewHost viewHost,
			ContextDefaults defaults, HoverHandler hoverHandler) {
		Table control = (Table) table.getControl();
		ContextMenu contextMenu = new ContextMenu(new Menu(control));
		control.setMenu(contextMenu.menu);
		tooltips.control = control;
		contextMenu.menu.addListener(SWT.Show, event -> {
			for (MenuItem item : contextMenu.menu.getItems()) {
				item.dispose();
			}
			contextMenu.callbacks.forEach(callback -> callback.fill(contextMenu));
			contextMenu.add(defaults.copyLabel, () -> selectionHandler.copy(table));
		});
		control.addListener(SWT.KeyDown, event -> {
			if ((event.stateMask & SWT.MOD1) != 0 && event.keyCode == 'c') {
				selectionHandler.copy(table);
			}
		});
		control.addListener(SWT.MouseHover, event -> {
			TableItem item = control.getItem(new Point(event.x, event.y));
			if (item != null) {
				int index = control.indexOf(item);
				hoverHandler.show(table.getRows().get(index), event.x, event.y, tooltips, table, defaults, index);
			}
		});
		control.addListener(SWT.MouseExit, event -> {
			// A balloon opened under the pointer makes the table exit too; only leaving the table dismisses it.
			if (!control.getClientArea().contains(event.x, event.y)) {
				tooltips.dismiss();
			}
		});
		return contextMenu;
	}

	public void addMenuCallback(MenuCallback callback) {
		callbacks.add(callback);
	}

	public void addSeparator() {
		new MenuItem(menu, SWT.SEPARATOR);
	}

	public void addItem(ActionBase action) {
		add(action.getText(), action::execute);
	}

	private void add(String text, Runnable action) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		item.addListener(SWT.Selection, event -> action.run());
	}
}
