package DalreRex;

import Library.ConfigController;
import Library.DefinitionsController;
import Library.HttpUrlController;
import Library.Logger;
import Library.SimpleJsonParser;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Fetches the version information and the license data from the server and
 * compares the tool version with the server version.
 */
public final class LicenseController {

	/**
	 * If the fetch or the parse throws, the empty map created here is returned. The 60 is passed
	 * to the fetch as its timeout.
	 */
	public static TreeMap<String, String> fetchVersionInfo(String versionFileUrl) {
		TreeMap<String, String> versionInfoMap = new TreeMap<>();
 
		try {
			String versionInfoAsJsonString = HttpUrlController.fetchPageWithTimeout(versionFileUrl, 60);

			versionInfoMap = SimpleJsonParser.parseSimpleJson(versionInfoAsJsonString);

		} catch (Exception exception) {
			Logger.logMessage("LicenseAndVersionControllerLauncher => getFlyingUploadVersion => Exception",
					exception);
		}

		return versionInfoMap;
	}

	public static TreeMap getLicenseInfo(JFrame mainFrame, String licenseKey) {
		TreeMap licenseInfoMap;

		// The check is case-sensitive. Any key containing "FREE" anywhere skips the server and
		// gets a locally built license that is valid and never expires.
		if (!licenseKey.contains("FREE")) {
			licenseInfoMap = checkLicenseKey(licenseKey);
		} else {
			licenseInfoMap = new TreeMap();
			licenseInfoMap.put("license_key", licenseKey);
			licenseInfoMap.put("item_name", "Flying Upload FREE Version");
			licenseInfoMap.put("license_status", "valid");
			licenseInfoMap.put("expires", "never");

			// The mail is asked for only when there is no config file or its Mail option is empty.
			if (!new File(DefinitionsController.configFilePath).exists()
					|| ConfigController.getConfigOption("Mail").isEmpty()) {
				ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit()
						.getImage(DalreRex.class.getResource("/icons/InfoIcon.png"))
						.getScaledInstance(60, 60, Image.SCALE_SMOOTH));

				String userMail = (String) JOptionPane.showInputDialog(mainFrame, "User E-Mail Required",
						"User Account", JOptionPane.INFORMATION_MESSAGE, icon, null, "...");
				if (userMail != null) {
					userMail = userMail.trim().toLowerCase();
				}

				String reEnteredMail = (String) JOptionPane.showInputDialog(mainFrame,
						"Please verify your email address", "User Account", JOptionPane.INFORMATION_MESSAGE,
						icon, null, "...");
				if (reEnteredMail != null) {
					reEnteredMail = reEnteredMail.trim().toLowerCase();
				}

				// If either dialog is cancelled, or the two entries differ after trimming and
				// lowercasing, an empty email is stored and nothing is asked again.
				if (userMail == null || reEnteredMail == null || !userMail.equals(reEnteredMail)) {
					licenseInfoMap.put("customer_email", "");
				} else {
					licenseInfoMap.put("customer_email", userMail);
				}
			} else {
				licenseInfoMap.put("customer_email", ConfigController.getConfigOption("Mail"));
			}

		}

		return licenseInfoMap;
	}

	/**
	 * Checks the license key on the server for each configured product name and
	 * returns the license data. The license status is "invalid" if no product
	 * matches and "connection_error" if the check failed.
	 * 
	 * @return the license data from the server
	 */
	private static TreeMap checkLicenseKey(String licenseKey) {

		String licenseInfoAsJsonString = "";
		TreeMap licenseInfoMap = new TreeMap();

		try {
			String productNames = AppConstants.eddProductNames;
			List<String> productNamesList = Arrays.asList(productNames.split(","));

			// The status stays "invalid" unless one of the products below matches.
			licenseInfoMap.put("license_status", "invalid");

			// Every product is tried. A later match overwrites the earlier entries, so the last
			// matching product wins. An exception in any request stops the loop and sets the
			// status to connection_error, even after an earlier match.
			for (String productName : productNamesList) {
				StringBuilder uriBuilder = new StringBuilder();
				// Only spaces in the product name are encoded. The license key is appended
				// unchanged.
				uriBuilder.append(AppConstants.eddWebsiteUrl).append("/?edd_action=check_license")
						.append("&item_name=").append(productName.replace(" ", "%20")).append("&license=")
						.append(licenseKey);

				licenseInfoAsJsonString = HttpUrlController.fetchPageWithTimeout(uriBuilder.toString(), 60);

				// The match is found by substring on the raw response, so it relies on the server
				// writing these pairs exactly like this, with no spaces around the colon.
				if (licenseInfoAsJsonString.contains("\"success\":true")
						&& !licenseInfoAsJsonString.contains("\"license\":\"item_name_mismatch\"")) {
					licenseInfoMap.put("license_key", licenseKey);
					licenseInfoMap.put("item_name", productName);
					licenseInfoMap.put("license_status", SimpleJsonParser.parseSimpleJson(licenseInfoAsJsonString).get("license"));
					// A missing "expires" value makes the split below throw, which records
					// connection_error.
					licenseInfoMap.put("customer_email",
							SimpleJsonParser.parseSimpleJson(licenseInfoAsJsonString).get("customer_email"));
					/*
					 * If the expiration date of the license key contains a space
					 * character, the date will be cut after the space character.
					 */
					String authKeyExpirationDate = ((String) SimpleJsonParser.parseSimpleJson(licenseInfoAsJsonString).get("expires"))
							.split(" ")[0];

					licenseInfoMap.put("expires", authKeyExpirationDate);
				}
			}

		} catch (Exception exception) {
			Logger.logMessage(
					"LicenseAndVersionControllerLauncher => checkLicenseKey => Exception checking the license key (no internet connection)",
					exception);

			// The license could not be checked, e.g. without internet connection.
			licenseInfoMap.put("license_status", "connection_error");

		}

		if (licenseInfoMap.size() > 0) {
			return licenseInfoMap;
		}
		return null;

	}

	/**
	 * Compares the current tool version with the version loaded from the server.
	 * 
	 * @param currentVersion
	 *            the current version of the tool as a String
	 * @param onlineVersion
	 *            the newest version number from the server
	 * @return true if the versions differ
	 */
	public static boolean isVersionOutdated(String currentVersion, String onlineVersion) {
		// Every "v" is removed, not only a leading one. So "v3.0.0" equals "3.0.0", but "3.0.1"
		// and "3.0.0" count as outdated whichever side is newer.
		String toolVersion = currentVersion.replace("v", "");
		String serverVersion = onlineVersion.replace("v", "");

		Logger.logMessage("LicenseAndVersionControllerLauncher => checkIfVersionIsOutdated => toolVersion: v"
				+ toolVersion + " / serverVersion: v" + serverVersion);

		if (!toolVersion.equals(serverVersion)) {
			return true;
		} else {
			return false;
		}
	}
}
