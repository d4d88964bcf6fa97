/*
 * Keeps a frame from staying below a minimum size: each resize event starts a new
 * MinSizeEnforcerThread that checks and restores the size.
 */
package Library;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

final class MinSizeResizeListener extends ComponentAdapter
{
	private final JFrame frame;
	private final int minWidth;
	private final int minHeight;

	MinSizeResizeListener(JFrame parent, int minimumWidth, int minimumHeight)
	{
		this.frame = parent;
		this.minWidth = minimumWidth;
		this.minHeight = minimumHeight;
	}

	@Override
	public final void componentResized(ComponentEvent e)
	{
		// A new thread starts on every event, so rapid resizing can run several checks at once;
		// they only queue resizes.
		MinSizeEnforcerThread t = new MinSizeEnforcerThread(this, frame, minWidth, minHeight);
		t.start();
	}
}
