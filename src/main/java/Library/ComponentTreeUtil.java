/*
 * Flattens a Swing container tree into a list so that one key listener can be attached to every
 * nested component of a frame. It also registers a minimum-size resize listener on a frame.
 */
package Library;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public final class ComponentTreeUtil
{
	private static void addKeyListenerToAll(JFrame parent, KeyAdapter listener)
	{
		for (Component c : getAllComponents(parent)) {
			c.addKeyListener(listener);
		}
	}

	/**
	 * The walk is depth-first pre-order, so each child is listed before its own descendants; a
	 * panel holding a button gives [panel, button].
	 */
	private static List<Component> getAllComponents(Container c)
	{
		Component[] comps = c.getComponents();
		List<Component> compList = new ArrayList<>();
		for (Component comp : comps)
		{
			compList.add(comp);
			if ((comp instanceof Container)) {
				compList.addAll(getAllComponents((Container)comp));
			}
		}
		return compList;
	}

	private static void enforceMinimumSize(JFrame parent, int minimumWidth, int minimumHeight)
	{
		parent.addComponentListener(new MinSizeResizeListener(parent, minimumWidth, minimumHeight));
	}
}
