/*
 * Starts the launcher's license check on any mouse press over the component it listens to.
 */
package DalreRex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ActionClickListener extends MouseAdapter {

	private DalreRex launcher;

	ActionClickListener(DalreRex launcher) {
		this.launcher = launcher;
	}

	public final void mousePressed(MouseEvent event) {
		launcher.startLicenseCheck();
	}
}
