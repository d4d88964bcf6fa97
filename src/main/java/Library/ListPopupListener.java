/*
 * Builds the right-click menu for a file list. Each right-button press creates a fresh popup whose
 * entries share one PopupMenuActionListener, then installs it as the list's component popup menu.
 */
package Library;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class ListPopupListener extends MouseAdapter
{
	/**
	 * Package-visible so that the menu's action listener can reach the FileListActions handler
	 * through this object.
	 */
	FileListActions host;
	private final JList list;
	private final ArrayList items;
	private final JFrame frame;

	ListPopupListener(FileListActions parent, JList list, ArrayList items, JFrame frame)
	{
		this.host = parent;
		this.list = list;
		this.items = items;
		this.frame = frame;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		// BUTTON3 is the right mouse button; other presses leave the current popup menu as it is.
		if (e.getButton() != MouseEvent.BUTTON3) {
			return;
		}
		PopupMenuActionListener actionListener = new PopupMenuActionListener(this, list, items, frame);
		JPopupMenu menu = new JPopupMenu("Popup Menu");
		// "|" marks a separator. The other labels become the action commands that
		// PopupMenuActionListener compares against, so both places must be edited together.
		String[] menuItems =
		{
		"Rename", "Remove", "Duplicate", "|", "Open File", "Open Folder", "|", "Sort (A-Z)", "Sort (Z-A)", "Shuffle All" };
		for (String menuItem : menuItems)
		{
			if (menuItem.equals("|")) {
				menu.addSeparator();
			} else {
				JMenuItem item = new JMenuItem(menuItem);
				item.addActionListener(actionListener);
				menu.add(item);
			}
		}
		list.setComponentPopupMenu(menu);
	}
}
