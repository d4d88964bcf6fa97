/*
 * On a mouse press, restores the default settings by copying the bundled initial config file over
 * the active config file path.
 */
package DalreRex;

import Library.DefinitionsController;
import Library.OperatingSystemHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RestoreConfigListener extends MouseAdapter {

	private DalreRex launcher;

	RestoreConfigListener(DalreRex launcher) {
	}

	public final void mousePressed(MouseEvent event) {
		OperatingSystemHelper.copyFile("./resources/data/initialConfig.ini",
				DefinitionsController.configFilePath);
	}
}
