/*
 * Handles clicks on the file-list popup built by ListPopupListener. Each menu label maps to an
 * operation of the FileListActions handler, reached through that listener's host field, and each
 * call passes along the list, its backing items and, for rename, the frame.
 */
package Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JList;

final class PopupMenuActionListener implements ActionListener
{
	private ListPopupListener parent;
	private final JList list;
	private final ArrayList items;
	private final JFrame frame;

	PopupMenuActionListener(ListPopupListener parent, JList list, ArrayList items, JFrame frame)
	{
		this.parent = parent;
		this.list = list;
		this.items = items;
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Every entry, sorting and shuffling included, is ignored while nothing is selected.
		if (list.getSelectedIndex() == -1) {
			return;
		}
		// A JMenuItem's action command defaults to its text, so these comparisons must match the
		// labels in ListPopupListener; case is ignored.
		String command = e.getActionCommand();
		if (command.equalsIgnoreCase("Open File")) {
			parent.host.openFileOrFolder(list, items, "FILE");
		}
		if (command.equalsIgnoreCase("Open Folder")) {
			parent.host.openFileOrFolder(list, items, "FOLDER");
		}
		if (command.equalsIgnoreCase("Rename")) {
			parent.host.renameItem(frame, list, items);
		}
		if (command.equalsIgnoreCase("Remove")) {
			parent.host.removeItem(list, items);
		}
		if (command.equalsIgnoreCase("Duplicate")) {
			parent.host.duplicateItem(list, items);
		}
		// Sort and shuffle modes are passed as string keys for the handler to interpret.
		if (command.equalsIgnoreCase("Sort (A-Z)")) {
			parent.host.sortOrShuffle(list, items, "ALPHABETICAL_ASCENDING");
		}
		if (command.equalsIgnoreCase("Sort (Z-A)")) {
			parent.host.sortOrShuffle(list, items, "ALPHABETICAL_DESCENDING");
		}
		if (command.equalsIgnoreCase("Shuffle All")) {
			parent.host.sortOrShuffle(list, items, "SHUFFLE");
		}
	}
}
