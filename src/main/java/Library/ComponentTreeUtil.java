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
		for (Component c : (List<Component>) getAllComponents(parent)) {
			c.addKeyListener(listener);
		}
	}

	private static List getAllComponents(Container c)
	{
		Component[] comps = c.getComponents();
		List compList = new ArrayList();
		Component[] arrayOfComponent1;
		int j = (arrayOfComponent1 = comps).length;
		for (int i = 0; i < j; i++)
		{
			Component comp = arrayOfComponent1[i];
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
