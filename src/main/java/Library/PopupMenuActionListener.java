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
		if (list.getSelectedIndex() == -1) {
			return;
		}
		String command;
		if ((command = e.getActionCommand()).equalsIgnoreCase("Open File")) {
			FileListActions.access$000(parent.host, list, items, "FILE");
		}
		if (command.equalsIgnoreCase("Open Folder")) {
			FileListActions.access$000(parent.host, list, items, "FOLDER");
		}
		if (command.equalsIgnoreCase("Rename")) {
			FileListActions.access$100(parent.host, frame, list, items);
		}
		if (command.equalsIgnoreCase("Remove")) {
			FileListActions.access$200(parent.host, list, items);
		}
		if (command.equalsIgnoreCase("Duplicate")) {
			FileListActions.access$300(parent.host, list, items);
		}
		if (command.equalsIgnoreCase("Sort (A-Z)")) {
			FileListActions.access$400(parent.host, list, items, "ALPHABETICAL_ASCENDING");
		}
		if (command.equalsIgnoreCase("Sort (Z-A)")) {
			FileListActions.access$400(parent.host, list, items, "ALPHABETICAL_DESCENDING");
		}
		if (command.equalsIgnoreCase("Shuffle All")) {
			FileListActions.access$400(parent.host, list, items, "SHUFFLE");
		}
	}
}
