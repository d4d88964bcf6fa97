/*
 * Runs the launcher's license check on its own thread and shows any returned error message.
 */
package DalreRex;

final class LicenseLoadThread extends Thread {

	private DalreRex launcher;

	LicenseLoadThread(DalreRex launcher) {
		super();
		this.launcher = launcher;
	}

	public final void run() {
		String errorMessageForStatusbar = launcher.checkLicenseAndLaunch();
		
		// An empty result means no error, so nothing is shown.
		if (!errorMessageForStatusbar.isEmpty()) {
			launcher.showMessage(errorMessageForStatusbar);
		}
	}
}
