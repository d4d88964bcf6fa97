package Library;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class MotivationLabel extends OutlinedLabel
{
	private void getOutlineColor()
	{
		try
		{
			List l = Files.readAllLines(Paths.get("./resources/templates/motivation-text.txt"));
			setText((String)l.get((int)(Math.random() * l.size())) + " ");
		}
		catch (IOException e)
		{
			Logger.logMessage("GuiModifications => MotivationJLabel => IOException ", e);
		}
	}
}
