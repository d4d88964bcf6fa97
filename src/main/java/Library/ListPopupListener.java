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
		if (e.getButton() != 3) {
			return;
		}
		PopupMenuActionListener f = new PopupMenuActionListener(this, list, items, frame);
		JPopupMenu menu = new JPopupMenu("Popup Menu");
		String[] menuItems =
		{
		"Rename", "Remove", "Duplicate", "|", "Open File", "Open Folder", "|", "Sort (A-Z)", "Sort (Z-A)", "Shuffle All" };
		for (String menuItem2 : menuItems)
		{
			String menuItem;
			if ((menuItem = menuItem2).equals("|")) {
				menu.addSeparator();
			} else {
				JMenuItem tmenuItem;
				(tmenuItem = new JMenuItem(menuItem)).addActionListener(f);
				menu.add(tmenuItem);
			}
		}
		list.setComponentPopupMenu(menu);
	}
}
