/*
 * Runnable that builds the launcher and shows its main frame, logging any startup exception
 * instead of propagating it.
 */
package DalreRex;

import Library.Logger;

final class LauncherStarter implements Runnable {

	public final void run() {
		try {
			new DalreRex();
			DalreRex.mainFrame.setVisible(true);
		} catch (Exception ex) {
			Logger.logMessage("DalreRex => main => Exception at starting the Launcher", ex);
		}
	}
}
