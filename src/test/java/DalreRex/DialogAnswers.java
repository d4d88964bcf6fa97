package DalreRex;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Answers the program's option pane dialogs in the order they show: a String
 * is typed into an input dialog and confirmed, null cancels, an Integer is the
 * option pressed (JOptionPane.YES_OPTION, NO_OPTION, OK_OPTION).
 */
public final class DialogAnswers {

	/**
	 * Fires every 100 ms on the event thread. Each dialog that has just appeared takes the next
	 * answer, only once. The caller has to stop the returned timer.
	 */
	public static Timer answer(Object... answers) {
		LinkedList<Object> queue = new LinkedList<>(Arrays.asList(answers));
		Set<JDialog> answered = Collections.newSetFromMap(new IdentityHashMap<>());
		Timer timer = new Timer(100, null);
		timer.addActionListener(event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && answered.add((JDialog) window)) {
					// Only option pane dialogs may appear while the timer runs, since the first
					// content component is cast to JOptionPane.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					// Once the queue is empty, poll returns null, so any later dialog is
					// cancelled.
					Object answer = queue.poll();
					if (answer instanceof String) {
						pane.setInputValue(answer);
						pane.setValue(JOptionPane.OK_OPTION);
					} else {
						pane.setValue(answer == null ? JOptionPane.CANCEL_OPTION : answer);
					}
				}
			}
		});
		timer.start();
		return timer;
	}
}
