/*
 * Checks and extracts zip archives. isValidZipFile reports only whether java.util.zip can open the
 * file at all. unzip streams each entry into the target folder, making folders as needed and
 * overwriting existing files, after checking that the entry's resolved path stays under that
 * folder.
 */
package Library;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class ZipFileUtility {

	/**
	 * @return true if the file can be opened as a zip file (a complete download)
	 */
	public static boolean isValidZipFile(String zipFile) {
		try (ZipFile zip = new ZipFile(zipFile)) {
			return true;
		} catch (Exception e) {
			Logger.logMessage("ZipFileUtility => isValidZipFile => no valid zip file: " + zipFile, e);
			return false;
		}
	}

	public static void unzip(String zipFile, String targetFolder) throws Exception {
		// The trailing separator stops a sibling folder such as "app2" from passing the prefix
		// check meant for "app".
		String targetPath = new File(targetFolder).getCanonicalPath() + File.separator;
		try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			while ((entry = zipStream.getNextEntry()) != null) {
				File target = new File(targetFolder, entry.getName());
				// an entry may only be written inside the target folder
				if (!target.getCanonicalPath().startsWith(targetPath)) {
					throw new IOException("Zip entry outside of the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					// An entry may come before its folder's own entry, or without one, so the
					// parent folders are made here as well.
					target.getParentFile().mkdirs();
					// The zip stream ends at the end of the current entry, so each copy takes only
					// that entry's bytes and leaves the stream open for the next one.
					Files.copy(zipStream, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
