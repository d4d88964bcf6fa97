package Library;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the options of the user's config.ini (Key=Value lines).
 */
public final class ConfigController {

	/**
	 * @return the value of the option, "" if the option or the file is missing
	 */
	public static String getConfigOption(String option) {
		Path configFile = Paths.get(DefinitionsController.configFilePath);
		if (!Files.exists(configFile)) {
			return "";
		}
		try {
			for (String line : Files.readAllLines(configFile)) {
				if (line.startsWith(option + "=")) {
					return line.substring(option.length() + 1);
				}
			}
		} catch (IOException e) {
			Logger.logMessage("ConfigController => getConfigOption => Exception at reading the config, option: " + option, e);
		}
		return "";
	}

	/**
	 * Replaces the line of the option or appends one.
	 */
	public static void setConfigOption(String option, String value) {
		Path configFile = Paths.get(DefinitionsController.configFilePath);
		try {
			List<String> lines = Files.exists(configFile) ? new ArrayList<>(Files.readAllLines(configFile))
					: new ArrayList<>();
			int index = 0;
			while (index < lines.size() && !lines.get(index).startsWith(option + "=")) {
				index++;
			}
			if (index < lines.size()) {
				lines.set(index, option + "=" + value);
			} else {
				lines.add(option + "=" + value);
			}
			Files.write(configFile, lines);
		} catch (IOException e) {
			Logger.logMessage("ConfigController => setConfigOption => Exception at writing the config, option: " + option, e);
		}
	}
}
