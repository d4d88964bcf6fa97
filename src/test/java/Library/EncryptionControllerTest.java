/*
 * Round-trip checks of EncryptionController: plain text, a file written with the fixed key, and a
 * file written with the derived key. Each must decrypt back to the same text containing non-ASCII
 * letters.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EncryptionControllerTest {
	private static final String text = "Templates: Ä, ö & ß";

	@Test
	void textComesBack() {
		// Empty text stays empty in both directions.
		assertEquals("", EncryptionController.encryptText(""));
		assertEquals("", EncryptionController.decryptText(""));
		String encrypted = EncryptionController.encryptText(text);
		assertNotEquals(text, encrypted);
		assertEquals(text, EncryptionController.decryptText(encrypted));
		// xorString applied twice must give back its input.
		assertEquals(text, EncryptionController.xorString(EncryptionController.xorString(text)));
	}

	@Test
	void filesComeBack() throws Exception {
		Path folder = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "encrypted");
		String file = folder.resolve("data.txt").toString();
		assertTrue(EncryptionController.writeEncryptedFile(file, text));
		// The file's bytes must not contain the plain word.
		assertTrue(!new String(Files.readAllBytes(Paths.get(file))).contains("Templates"));
		assertEquals(text, EncryptionController.readEncryptedFile(file));
		// A missing file reads as null rather than throwing.
		assertNull(EncryptionController.readEncryptedFile(folder.resolve("missing.txt").toString()));

		Path config = Paths.get(DefinitionsController.configFilePath);
		Files.createDirectories(config.getParent());
		// The derived-key round trip runs with a config holding only a Mail line.
		Files.write(config, Arrays.asList("Mail=user@example.com"));
		String userFile = folder.resolve("user.txt").toString();
		assertTrue(EncryptionController.writeEncryptedFileWithDerivedKey(userFile, text));
		assertEquals(text, EncryptionController.readEncryptedFileWithDerivedKey(userFile));
	}
}
