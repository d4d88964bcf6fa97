/*
 * Opens a fixed Discord invite page in the default browser on any mouse press.
 */
package DalreRex;

import Library.OperatingSystemHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DiscordLinkListener extends MouseAdapter {

	private DalreRex launcher;

	DiscordLinkListener(DalreRex launcher) {
	}

	public final void mousePressed(MouseEvent event) {
		// The invite URL is hard-coded, so changing the invite means editing this line.
		OperatingSystemHelper.openUrlInDefaultBrowser("https://discordapp.com/invite/example");
	}
}
