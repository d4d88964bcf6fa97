/*
 * Sets the label to a randomly chosen line of a text file and logs read failures.
 */
package Library;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class MotivationLabel extends OutlinedLabel
{
	private void setRandomMotivationText()
	{
		try
		{
			List<String> lines = Files.readAllLines(Paths.get("./resources/templates/motivation-text.txt"));
			// The index stays within 0 to size-1 because Math.random is below 1.
			setText(lines.get((int)(Math.random() * lines.size())) + " ");
		}
		catch (IOException e)
		{
			Logger.logMessage("GuiModifications => MotivationJLabel => IOException ", e);
		}
	}
}
