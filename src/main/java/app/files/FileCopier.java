/*
 * Collects one sample file per folder: for each direct subfolder of startFolder it lists the named
 * targetSubFolder inside it and copies the first listed entry into targetFolder under the same
 * name. Paths use backslashes, and targetFolder needs a trailing separator because the name is
 * appended directly.
 */
package app.files;

import Library.OperatingSystemHelper;

import java.io.File;
import java.nio.file.Paths;

public final class FileCopier {
	
	private static void copyFirstFilesFromSubfolders(String startFolder, String targetFolder, String targetSubFolder) {
		File[] directories = new File(startFolder).listFiles();
		for (File directory : directories) {
			if (directory.isDirectory()) {
				File[] subDirectories = new File(directory.getAbsolutePath() + "\\" + targetSubFolder + "\\").listFiles();
				// folders without the subfolder or with an empty one have nothing to copy
				if (subDirectories == null || subDirectories.length == 0) {
					continue;
				}
				// "First" follows listFiles order, which is not guaranteed to be sorted.
				File file = subDirectories[0];
				System.out.println(" => copy: " + file.getAbsolutePath());
				OperatingSystemHelper.copyFile(file.getAbsolutePath(), targetFolder + Paths.get(file.getAbsolutePath()).getFileName());
			}
		}
	}
}
