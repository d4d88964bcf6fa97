/*
 * Unit checks that need no server. isVersionOutdated ignores a leading "v" and treats equal
 * versions as current. SimpleJsonParser turns flat JSON objects into a map of strings.
 */
package DalreRex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Library.SimpleJsonParser;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LicenseControllerTest {

	@Test
	void versionsAreComparedWithoutTheirPrefix() {
		assertFalse(LicenseController.isVersionOutdated("v1.2.0", "1.2.0"));
		assertFalse(LicenseController.isVersionOutdated("3.0.0", "3.0.0"));
		assertTrue(LicenseController.isVersionOutdated("v1.0.0", "v1.2.0"));
	}

	@Test
	void serverAnswersAreParsed() {
		// A trailing newline after the object must not disturb parsing.
		Map<?, ?> version = SimpleJsonParser.parseSimpleJson("{\"new_version\":\"v1.2.0\","
				+ "\"download_windows\":\"http://localhost:18089/download/FlyingUpload.zip\"}\n");
		assertEquals("v1.2.0", version.get("new_version"));
		assertEquals("http://localhost:18089/download/FlyingUpload.zip", version.get("download_windows"));

		Map<?, ?> licence = SimpleJsonParser.parseSimpleJson("{\"success\":true,\"license\":\"expired\","
				+ "\"expires\":\"2025-01-31 23:59:59\",\"customer_email\":\"user@example.com\"}");
		// The JSON boolean true comes back as the string "true", so values keep their text form
		// whatever their JSON type.
		assertEquals("true", licence.get("success"));
		assertEquals("expired", licence.get("license"));
		assertEquals("2025-01-31 23:59:59", licence.get("expires"));
		assertEquals("user@example.com", licence.get("customer_email"));
	}
}
