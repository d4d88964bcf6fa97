package DalreRex;

import Library.LogController;

final class LauncherStarter implements Runnable {

	public final void run() {
		try {
			new DalreRex();
			DalreRex.mainFrame.setVisible(true);
		} catch (Exception logger) {
			LogController.logMessage("DalreRex => main => Exception at starting the Launcher", logger);
		}
	}
}
