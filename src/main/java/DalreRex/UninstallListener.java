/*
 * On a mouse press, closes any open menu by clearing the menu selection path, then asks the given
 * launcher to uninstall.
 */
package DalreRex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

final class UninstallListener extends MouseAdapter {

	private DalreRex launcher;

	UninstallListener(DalreRex launcher) {
		super();
		this.launcher = launcher;
	}

	public final void mousePressed(MouseEvent event) {
		MenuSelectionManager.defaultManager().clearSelectedPath();
		launcher.uninstall();
	}
}
