/*
 * Starts the launcher's license check when the Enter key is pressed; any other key returns without
 * doing anything.
 */
package DalreRex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyListener extends KeyAdapter {

	private DalreRex launcher;

	EnterKeyListener(DalreRex launcher) {
		super();
		this.launcher = launcher;
	}

	public final void keyPressed(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() != KeyEvent.VK_ENTER) {
			return;
		}
		launcher.startLicenseCheck();
	}
}
