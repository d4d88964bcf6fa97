/*
 * Static helpers for the host system: operating-system checks, ending driver processes, pauses,
 * opening browsers and files, heap logging, and deleting, copying, reading and writing files. Most
 * methods catch their exceptions, log them through Logger and report failure through a return
 * value (false, null or an empty string) or not at all. deleteRecursively instead throws
 * IOException. The encrypted read and write methods wrap the plain text-file methods with
 * EncryptionController.xorString.
 */
package Library;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class OperatingSystemHelper
{
	public static boolean isWindows()
	{
		// Tests os.name case-insensitively for the substring "win", as in "Windows 10".
		if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
			return true;
		}
		return false;
	}

	public static boolean isMac()
	{
		// Matches names such as "Mac OS X".
		if (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0) {
			return true;
		}
		return false;
	}

	private static String getOsVersion()
	{
		return System.getProperty("os.version");
	}

	public static boolean isMacOsVersion15OrNewer()
	{
		if (isWindows()) {
			return false;
		}
		try
		{
			// 10.15 (Catalina) and every major version after 10
			String[] version = getOsVersion().split("\\.");
			// Any non-Windows system is judged by os.version. "10.14.6" gives false, while
			// "10.15.7" and "11.2" give true. A Linux "5.15.0" gives false because its major part
			// is below 10. A version with no minor part, such as "10", throws inside the try and
			// gives false.
			int major = Integer.parseInt(version[0]);
			if (major < 10 || (major == 10 && Integer.parseInt(version[1]) < 15)) {
				return false;
			}
			return true;
		}
		catch (Exception e) {}
		return false;
	}

	public static void killAllDrivers()
	{
		try
		{
			if (isWindows())
			{
				// Runtime.exec starts each command without waiting for it to finish.
				Runtime.getRuntime().exec("taskkill /im chromedriver.exe /f");
				Runtime.getRuntime().exec("taskkill /im chromium.exe /f");
			}
			else
			{
				Runtime.getRuntime().exec("killall chromedriver");
				Runtime.getRuntime().exec("killall Chromium");
			}
		}
		catch (Exception e)
		{
			// Reached, for example, when a command cannot be started.
			Logger.logMessage("HelperOperatingSystem => killAllDrivers => ERROR: at killing all google chrome applications and chromedrivers ");
		}
	}

	public static void sleepFiveSeconds(int seconds)
	{
		try
		{
			Thread.sleep(5000L);
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => sleep => Exception: ", e);
		}
	}

	private static void sleepMillis(int millis)
	{
		try
		{
			// An interruption is logged and swallowed, so the caller simply continues early.
			Thread.sleep(millis);
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => sleep => Exception: ", e);
		}
	}

	public static void openFileInDefaultBrowser(String file)
	{
		try {
			// File.toURI makes the path absolute without normalising it. Run from /home/u,
			// "./log.html" becomes "file:/home/u/./log.html", and removing "./" leaves
			// "file:/home/u/log.html".
			openUrlInDefaultBrowser(new File(file).toURI().toURL().toString().replace("./", ""));
		} catch (Exception e) {
			Logger.logMessage("HelperOperatingSystem => openFileInDefaultBrowser => Exception at viewing the log");
		}
	}

	public static void openUrlInDefaultBrowser(String uri)
	{
		try
		{
			// When the desktop or its BROWSE action is unsupported, the method returns without
			// opening anything or logging.
			if (Desktop.isDesktopSupported())
			{
				if (!Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					return;
				}
				Desktop.getDesktop().browse(new URI(uri));
			}
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => opeUrlInDefaultBrowser => Exception at opening an url", e);
		}
	}

	private static void openFileExplorer(String file)
	{
		try
		{
			// Opens the file or folder with the system's associated application.
			Desktop.getDesktop().open(new File(file));
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => openFileExplorer => Exception at opening an url", e);
		}
	}

	private static void logMemoryAndCollect()
	{
		// 1048576 is 1024 * 1024, so each figure is in MB. The used percentage is taken against
		// maxMemory, so 256 MB used of a 1024 MB maximum shows 25%.
		Runtime r = Runtime.getRuntime();
		Logger.logMessage("\n***** Heap utilization statistics before clear [MB] *****");
		Logger.logMessage("Total Memory: " + r.totalMemory() / 1048576L);
		Logger.logMessage("Free Memory:  " + r.freeMemory() / 1048576L);
		Logger.logMessage("Used Memory:  " + (r.totalMemory() - r.freeMemory()) / 1048576L + " in percent: " + (int)((double)(r.totalMemory() - r.freeMemory()) / r.maxMemory() * 100.0D) + "%");
		Logger.logMessage("Max Memory:   " + r.maxMemory() / 1048576L);
		// These calls only request a collection, so the figures logged afterwards may change
		// little.
		System.gc();
		r.gc();
		r.freeMemory();
		Logger.logMessage("\n***** Heap utilization statistics after clear [MB] *****\n");
		Logger.logMessage("Total Memory: " + r.totalMemory() / 1048576L);
		Logger.logMessage("Free Memory:  " + r.freeMemory() / 1048576L);
		Logger.logMessage("Used Memory:  " + (r.totalMemory() - r.freeMemory()) / 1048576L + " in percent: " + (int)((double)(r.totalMemory() - r.freeMemory()) / r.maxMemory() * 100.0D) + "%");
		Logger.logMessage("Max Memory:   " + r.maxMemory() / 1048576L);
	}

	private static double getFileSizeMb(File file)
	{
		// 5242880 bytes gives 5.0.
		return file.length() / 1048576.0D;
	}

	/**
	 * Empties the folder but keeps the folder itself. It returns false at the first plain file
	 * that cannot be deleted, and entries already deleted stay gone.
	 */
	private static boolean deleteDirectoryContents(String folder)
	{
		try
		{
			for (File file : new File(folder).listFiles())
			{
				if (file.isDirectory()) {
					deleteRecursively(file);
				} else if (!file.delete()) {
					throw new IOException();
				}
			}
			return true;
		}
		catch (IOException e)
		{
			Logger.logMessage("HelperOperatingSystem => deleteDirectoryAndFiles => Problem occurs when deleting the directory: " + folder, e);
		}
		return false;
	}

	private static void deleteDirectory(String folder)
	{
		try
		{
			deleteRecursively(new File(folder));
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => deleteDirectory => Exception at deleting file or directory", e);
		}
	}

	public static void deleteRecursively(File file)
			throws IOException
	{
		// Children are deleted first because File.delete fails on a non-empty directory. The first
		// failure throws and stops the walk, and the given file or directory is deleted last.
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
		}
		if (!file.delete()) {
			throw new IOException("Failed to delete " + file);
		}
	}

	public static void deleteFile(String file)
	{
		try
		{
			// A missing file counts as done, not as an error.
			if (!new File(file).exists()) {
				return;
			}
			if (!new File(file).delete()) {
				throw new IOException("Failed to delete " + file);
			}
		}
		catch (IOException e)
		{
			Logger.logMessage("HelperOperatingSystem => deleteFile => IOException at deleting file, path:" + file, e);
		}
	}

	private static void deleteFilesWithExtension(String folder, String extension)
	{
		File dirFile = new File(folder);
		if (!dirFile.isDirectory())
		{
			Logger.logMessage("HelperOperatingSystem => deleteFileWithExtension => wrong function call no directory");
			return;
		}
		try
		{
			for (File file : dirFile.listFiles())
			{
				// Uses a plain suffix match on the name and does not descend into subfolders; the
				// first failed delete ends the loop and is logged.
				if (file.getName().endsWith(extension) && !file.delete()) {
					throw new IOException();
				}
			}
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => deleteFileWithExtension => Exception at deleting a file");
		}
	}

	public static boolean copyFile(String srFile, String dtFile)
	{
		if (!new File(srFile).exists()) {
			Logger.logMessage("HelperOperatingSystem => copyFile => Source file does not exist, do nothing, sourceFile: " + srFile);
			return false;
		}
		try
		{
			// FileOutputStream creates or truncates the target, and the finally closes it even
			// when copying fails.
			OutputStream out = new FileOutputStream(dtFile);
			try
			{
				Files.copy(Paths.get(srFile), out);
			}
			finally
			{
				out.close();
			}

			return true;
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => copyFile => Exception at copying file, sourceFile: " + srFile + " / targetFile: " + dtFile, e);
		}
		return false;
	}

	public static File[] getAllFilesWithExtension(String dirPath, String extension)
	{
		File dir = new File(dirPath);
		// This case is only logged; listFiles then returns null for a missing path or a plain
		// file, and that null is what the caller receives.
		if ((dir.exists() == false) || (dir.isDirectory() == false)) {
			Logger.logMessage("HelperOperatingSystem => getAllFilesWithSpecificExtention => ERROR: wrong function call, no directory or directory does not exist");
		}
		return dir.listFiles(new ExtensionFilter(extension));
	}

	private static void createDirectories(String directoryPath)
	{
		// Creates any missing parent directories too; the boolean result is ignored.
		new File(directoryPath).mkdirs();
	}

	private static boolean writeEncryptedTextFile(String path, String content)
	{
		// readEncryptedTextFile passes the text it reads through the same xorString call.
		return writeTextFile(path, EncryptionController.xorString(content));
	}

	private static boolean writeTextFile(String path, String content)
	{
		try
		{
			BufferedWriter writer = null;
			try
			{
				// FileWriter truncates an existing file and uses the platform default charset.
				writer = new BufferedWriter(new FileWriter(path));
				writer.write(content);
			}
			finally
			{
				if (writer != null) {
					writer.close();
				}
			}
			return true;
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => writeTextFile => Exception: ", e);
		}
		return false;
	}

	private static String readEncryptedTextFile(String path)
	{
		try
		{
			// Any exception here, whether from reading or from the transformation, yields an empty
			// string.
			return EncryptionController.xorString(readTextFile(path));
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => readTextFileDecrypt => Exception: file not found, retunr empty string");
		}
		return "";
	}

	private static String readTextFile(String path)
	{
		try
		{
			String text = "";

			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new FileReader(path));
				String line;
				while ((line = br.readLine()) != null) {
					// readLine drops line terminators and nothing adds them back, so "ab\ncd" is
					// read as "abcd".
					text = text + line;
				}
			}
			finally
			{
				if (br != null) {
					br.close();
				}
			}
			return text;
		}
		catch (Exception e)
		{
			Logger.logMessage("HelperOperatingSystem => readTextFile => Exception: file not found, retrun null");
		}
		// Null signals that the file could not be read.
		return null;
	}
}
