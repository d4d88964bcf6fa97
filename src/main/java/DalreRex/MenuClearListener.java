package DalreRex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

final class MenuClearListener extends MouseAdapter {

	private DalreRex launcher;

	MenuClearListener(DalreRex launcher) {
		super();
		this.launcher = launcher;
	}

	public final void mousePressed(MouseEvent event) {
		MenuSelectionManager.defaultManager().clearSelectedPath();
		launcher.uninstall();
	}
}
