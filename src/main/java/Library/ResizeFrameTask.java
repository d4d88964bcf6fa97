/*
 * Task queued on the Swing event thread that sets a frame to the stored width and height.
 */
package Library;

import java.awt.Dimension;

import javax.swing.JFrame;

final class ResizeFrameTask implements Runnable
{
	private MinSizeEnforcerThread parent;
	private final JFrame frame;
	private final int width;
	private final int height;

	ResizeFrameTask(MinSizeEnforcerThread parent, JFrame frame, int width, int height)
	{
		this.frame = frame;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void run()
	{
		// Both dimensions are replaced, so an 800x300 frame with a 400x400 minimum becomes
		// 400x400.
		frame.setSize(new Dimension(width, height));
	}
}
