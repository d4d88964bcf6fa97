package DalreRex;

import Library.DefinitionsController;
import Library.OperatingSystemHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ConfigOpenListener extends MouseAdapter {

	private DalreRex launcher;

	ConfigOpenListener(DalreRex launcher) {
	}

	public final void mousePressed(MouseEvent event) {
		OperatingSystemHelper.copyFile("./resources/data/initialConfig.ini",
				DefinitionsController.configFilePath);
	}
}
