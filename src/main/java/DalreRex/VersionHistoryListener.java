/*
 * Opens the version history page in the default browser on any mouse press, whatever the status
 * label says.
 */
package DalreRex;

import Library.OperatingSystemHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class VersionHistoryListener extends MouseAdapter {

	private DalreRex launcher;

	VersionHistoryListener(DalreRex launcher) {
	}

	public final void mousePressed(MouseEvent event) {
		OperatingSystemHelper.openUrlInDefaultBrowser(AppConstants.versionHistory);
	}
}
