/*
 * Holds the user-data paths and the definitions, which are loaded into a Properties object once,
 * when the class is first initialised, from a file relative to the working directory;
 * getDefinition returns "" for any missing key.
 */
package Library;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The program's definitions (names, server addresses) from
 * ./resources/data/definitions.ini and the paths of the user data.
 */
public final class DefinitionsController {
	public static final String userDataPath = System.getProperty("user.home") + "/FlyingUpload";
	public static final String configFilePath = userDataPath + "/config.ini";

	private static final Properties definitions = new Properties();

	static {
		try (InputStream stream = new FileInputStream("./resources/data/definitions.ini")) {
			definitions.load(stream);
		} catch (Exception e) {
			Logger.logMessage("DefinitionsController => Exception at reading the definitions", e);
		}
	}

	public static String getDefinition(String key) {
		return definitions.getProperty(key, "");
	}
}
