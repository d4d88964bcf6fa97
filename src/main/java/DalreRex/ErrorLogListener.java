/*
 * Opens the log file through the shared Logger whenever the mouse is pressed on its component.
 */
package DalreRex;

import Library.Logger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ErrorLogListener extends MouseAdapter {

	private DalreRex launcher;

	ErrorLogListener(DalreRex launcher) {
	}

	public final void mousePressed(MouseEvent event) {
		Logger.openLogFile();
	}
}
