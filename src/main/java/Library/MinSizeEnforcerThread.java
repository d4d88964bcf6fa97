/*
 * Runs briefly after each resize event: while the frame is in normal state, it checks the size
 * five times, 200 ms apart (about one second), and queues a resize whenever either dimension is
 * below the minimum.
 */
package Library;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class MinSizeEnforcerThread extends Thread
{
	private MinSizeResizeListener parent;
	private final JFrame frame;
	private final int minWidth;
	private final int minHeight;

	MinSizeEnforcerThread(MinSizeResizeListener parent, JFrame frame, int minWidth, int minHeight)
	{
		this.frame = frame;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
	}

	@Override
	public final void run()
	{
		// only enforce the size while the frame is in its normal (not maximized/iconified) state
		if (frame.getExtendedState() != 0) {
			return;
		}
		try
		{
			for (int i = 0; i < 5; i++)
			{
				if ((frame.getSize().getWidth() < minWidth) || (frame.getSize().getHeight() < minHeight)) {
					// The resize goes through invokeLater so the frame is changed on the Swing
					// event thread, not this background thread.
					SwingUtilities.invokeLater(new ResizeFrameTask(this, frame, minWidth, minHeight));
				}
				sleep(200L);
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
