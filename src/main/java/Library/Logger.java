/*
 * Appends lines, each prefixed with the local time, to a log file relative to the working
 * directory. The writer is opened on the first message in append mode with auto-flush, and
 * closeLog releases it so that the next message reopens it.
 */
package Library;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Appends time-stamped messages to the log file in ./resources/log.
 */
public final class Logger {
	private static final String logFilePath = "./resources/log/log.txt";
	private static PrintWriter logWriter;

	public static synchronized void logMessage(String message) {
		try {
			if (logWriter == null) {
				new File(logFilePath).getParentFile().mkdirs();
				logWriter = new PrintWriter(new FileWriter(logFilePath, true), true);
			}
			logWriter.println(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + " " + message);
		} catch (IOException e) {
			// If opening fails, the trace goes to standard error and the writer stays null, so the
			// next call tries again.
			e.printStackTrace();
		}
	}

	public static synchronized void logMessage(String message, Exception exception) {
		logMessage(message);
		// Guards against a writer that could not be opened.
		if (logWriter != null) {
			exception.printStackTrace(logWriter);
		}
	}

	public static synchronized void closeLog() {
		if (logWriter != null) {
			logWriter.close();
			logWriter = null;
		}
	}

	public static void openLogFile() {
		OperatingSystemHelper.openFileInDefaultBrowser(logFilePath);
	}
}
