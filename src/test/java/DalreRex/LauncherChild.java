package DalreRex;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Runs the launcher in a child JVM of LaunchFlowTest: types the key (args[0]),
 * presses Start, answers the e-mail dialogs (the other args, "CANCEL" cancels)
 * and prints what the window shows when a message comes back (exit code 3).
 * A launch ends in the program's own System.exit(0).
 */
public final class LauncherChild {

	public static void main(String[] args) throws Exception {
		// MouseEvent's class is set up before a window shows: set up on the event thread while the
		// X event thread waits for it, the two lock each other (a JDK race)
		Class.forName(MouseEvent.class.getName());
		// One-element holder, because the lambda cannot assign a local; invokeAndWait returns only
		// after the window is built and shown.
		DalreRex[] launcher = new DalreRex[1];
		SwingUtilities.invokeAndWait(() -> {
			launcher[0] = new DalreRex();
			DalreRex.mainFrame.setVisible(true);
		});
		DalreRex window = launcher[0];
		// Answers must be queued before Start is pressed, because the dialogs open from that
		// press. Every argument after the key is one answer, in order, and "CANCEL" becomes null.
		DialogAnswers.answer(Arrays.stream(args).skip(1).map(a -> a.equals("CANCEL") ? null : a).toArray());
		SwingUtilities.invokeAndWait(() -> {
			window.licenseKeyField.setText(args[0]);
			window.startButton.dispatchEvent(new MouseEvent(window.startButton, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		// Joins only the LicenseLoadThreads alive right now. A launch may already have ended the
		// JVM with System.exit(0) before this point.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof LicenseLoadThread) {
				thread.join();
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			for (Component component : DalreRex.mainFrame.getContentPane().getComponents()) {
				if (component instanceof JLabel) {
					System.out.println("label: " + ((JLabel) component).getText());
				}
			}
			Color background = window.licenseKeyField.getBackground();
			System.out.println("field: " + window.licenseKeyField.isVisible() + " " + background.getRed() + ","
					+ background.getGreen() + "," + background.getBlue());
			System.out.println("start: " + window.startButton.isVisible());
		});
		// 3 tells LaunchFlowTest that a message came back and that the printed lines describe the
		// window, not a launch.
		System.exit(3);
	}
}
