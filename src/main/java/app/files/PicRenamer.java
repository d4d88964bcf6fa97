/*
 * Renames every plain file directly in startFolder to Pic0.png, Pic1.png and so on in listing
 * order, skipping subfolders and reporting files renameTo refused.
 */
package app.files;

import java.io.File;

public final class PicRenamer {
	
	private static void renameToPicNumbers(String startFolder) {
		int i = 0;
		File[] files = new File(startFolder).listFiles();
		for (File file : files) {
			if (!file.isDirectory()) {
				File newPicName = new File(startFolder + "\\" + "Pic" + i++ +".png");
				System.out.println(" => org: " + file.getAbsolutePath() + " => new: " + newPicName.getAbsolutePath());
				if (!file.renameTo(newPicName)) {
					System.out.println(" => not renamed: " + file.getAbsolutePath());
				}
			}
		}
	}
}
