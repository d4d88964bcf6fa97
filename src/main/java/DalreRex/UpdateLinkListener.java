/*
 * On a mouse press, picks which page to open from the status label's current text.
 */
package DalreRex;

import Library.OperatingSystemHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class UpdateLinkListener extends MouseAdapter {

	private DalreRex launcher;

	UpdateLinkListener(DalreRex launcher) {
		super();
		this.launcher = launcher;
	}

	public final void mousePressed(MouseEvent event) {
		if (launcher.statusLabel.getText().contains("Download the new version")) {
			OperatingSystemHelper.openUrlInDefaultBrowser(AppConstants.eddUserAccount);
		}

		// This is not an else branch: a label containing both phrases opens both pages, and one
		// containing neither opens nothing.
		if (launcher.statusLabel.getText().contains("View Update Changes")) {
			OperatingSystemHelper.openUrlInDefaultBrowser(AppConstants.versionHistory);
		}
	}
}
