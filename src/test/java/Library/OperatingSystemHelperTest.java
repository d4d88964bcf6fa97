/*
 * Tests the file helpers of OperatingSystemHelper on a scratch folder, and its macOS version check
 * by overriding the os.version property. The file test is one ordered sequence: copy, search by
 * extension, delete twice, and then delete the whole folder recursively. That last step also
 * removes everything the test created.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class OperatingSystemHelperTest {

	@Test
	void filesAreCopiedFoundAndDeleted() throws Exception {
		// Paths.get("") resolves to the working directory, so the scratch folder is created there
		// rather than in the system temp folder.
		Path folder = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "files");
		Path source = Files.write(folder.resolve("a.png"), new byte[] { 1, 2, 3 });
		Files.write(folder.resolve("notes.txt"), new byte[0]);

		assertTrue(OperatingSystemHelper.copyFile(source.toString(), folder.resolve("B.PNG").toString()));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(folder.resolve("B.PNG")));
		// A source that does not exist must make copyFile return false, not throw.
		assertFalse(OperatingSystemHelper.copyFile(folder.resolve("missing.png").toString(),
				folder.resolve("c.png").toString()));

		// The extension ".Png" must match both "a.png" and "B.PNG" but not notes.txt, so matching
		// ignores case. The names are sorted because listing order is not fixed, and uppercase
		// "B.PNG" sorts before "a.png".
		File[] images = OperatingSystemHelper.getAllFilesWithExtension(folder.toString(), ".Png");
		assertEquals(Arrays.asList("B.PNG", "a.png"),
				Arrays.stream(images).map(File::getName).sorted().collect(java.util.stream.Collectors.toList()));

		OperatingSystemHelper.deleteFile(source.toString());
		// Deleting a file that is already gone must not throw.
		OperatingSystemHelper.deleteFile(source.toString());
		assertFalse(Files.exists(source));

		Files.createDirectories(folder.resolve("sub/deeper"));
		Files.write(folder.resolve("sub/deeper/file.txt"), new byte[0]);
		// The folder still holds B.PNG, notes.txt and a non-empty nested subfolder, so the folder
		// can only vanish if every level is removed.
		OperatingSystemHelper.deleteRecursively(folder.toFile());
		assertFalse(Files.exists(folder));
	}

	@Test
	void macOsFromCatalinaOnIsVersion15OrNewer() {
		// System properties are shared by the whole JVM, so the real value is saved and restored
		// in finally.
		String version = System.getProperty("os.version");
		try {
			// Both 10.15 and major versions 11 and up count as newer; the 10.14 case below must
			// not.
			for (String newer : new String[] { "10.15.7", "11.2", "14.0" }) {
				System.setProperty("os.version", newer);
				assertTrue(OperatingSystemHelper.isMacOsVersion15OrNewer(), newer);
			}
			System.setProperty("os.version", "10.14.6");
			assertFalse(OperatingSystemHelper.isMacOsVersion15OrNewer());
		} finally {
			System.setProperty("os.version", version);
		}
	}
}
