/*
 * Builds a fixed-layout Swing launcher window, checks the entered license key on request,
 * refreshes the local install of the application when it is absent or outdated, and then starts
 * it. The constructor creates every widget and hands each listener object this instance, so the
 * listeners reach back into the package-private methods such as startLicenseCheck, showMessage and
 * uninstall. checkLicenseAndLaunch walks a fixed progress scale from 0 to 10: license check,
 * launcher version check, data folder setup, config writes, install check, download and unzip,
 * then launch and process exit. The failures it tests for end in a returned message string rather
 * than an exception. The theme follows the WindowAppearance config option and is applied through
 * the shared static mainFrame.
 */
package DalreRex;

import Library.ConfigController;
import Library.DefinitionsController;
import Library.Logger;
import Library.HttpUrlController;
import Library.OperatingSystemHelper;
import Library.TextComponentHelper;
import Library.ZipFileUtility;

import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DalreRex {
	/**
	 * Static so that the static theme methods can refresh it; it stays null until a window is
	 * built, which is why those methods test it before use.
	 */
	static JFrame mainFrame;
	JTextField licenseKeyField;
	/**
	 * Shares its bounds (60, 120, 330, 26) with licenseKeyField, so only one of the two is shown
	 * at a time; showMessage and checkLicenseAndLaunch swap them.
	 */
	JProgressBar progressBar;
	JButton startButton;
	private JLabel welcomeLabel;
	JLabel licenseKeyLabel;
	JLabel statusLabel;

	/**
	 * The light look and feel is set before any component exists, so the first frame is drawn with
	 * it; the window itself is built later on the event dispatch thread through LauncherStarter.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(new FlatIntelliJLaf());
		} catch (Exception ex) {
			Logger.logMessage("DalreRex => main => set look and feel", ex);
		}

		EventQueue.invokeLater(new LauncherStarter());
	}

	/**
	 * Builds the whole window, then reads the config file, if present, to pick the theme and
	 * prefill the stored license key.
	 */
	public DalreRex() {
		OperatingSystemHelper.killAllDrivers();

		// The icon is loaded from the /icons/ classpath folder and scaled twice: to 40 px for the
		// frame and to 20 px for the Start button.
		URL iconURL = DalreRex.class.getResource("/icons/" + AppConstants.applicationLogo);
		ImageIcon frameIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(iconURL).getScaledInstance(40, 40, Image.SCALE_SMOOTH));

		mainFrame = new JFrame();
		mainFrame.setBounds(100, 100, 450, 320);
		mainFrame.setMinimumSize(new Dimension(450, 280));
		mainFrame.setResizable(false);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setIconImage(frameIcon.getImage());
		mainFrame.setTitle(AppConstants.launcherName + " - v" + AppConstants.currentVersion);
		// With a null layout every component below is placed by absolute setBounds, so positions
		// must be kept consistent by hand; the frame is not resizable, which keeps them valid.
		mainFrame.getContentPane().setLayout(null);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers the frame: on a 1920x1080 screen x = (1920 - 450) / 2 = 735 and y = (1080 - 320)
		// / 2 = 380.
		int x = (int) ((screenSize.getWidth() - mainFrame.getWidth()) / 2);
		int y = (int) ((screenSize.getHeight() - mainFrame.getHeight()) / 2);
		mainFrame.setLocation(x, y);

		welcomeLabel = new JLabel("Welcome to Flying Upload");
		welcomeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		welcomeLabel.setFont(new Font("Tahoma", Font.BOLD, 30));
		welcomeLabel.setBounds(5, 5, 435, 60);
		mainFrame.getContentPane().add(welcomeLabel);

		licenseKeyField = new JTextField();
		TextComponentHelper.addContextMenu(licenseKeyField);
		licenseKeyField.setHorizontalAlignment(SwingConstants.CENTER);
		// The Enter key listener and the Start button listener both get this instance, so both can
		// start the same license check.
		licenseKeyField.addKeyListener(new EnterKeyListener(this));
		licenseKeyField.setBounds(60, 120, 330, 26);
		licenseKeyField.setColumns(10);
		licenseKeyField.setFont(new Font("Tahoma", Font.PLAIN, 16));
		mainFrame.getContentPane().add(licenseKeyField);

		startButton = new JButton("Start");
		startButton.addMouseListener(new ActionClickListener(this));
		startButton.setBounds(165, 155, 120, 30);
		startButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		startButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(iconURL).getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		mainFrame.getContentPane().add(startButton);

		progressBar = new JProgressBar();
		// Placed in the exact slot of the license field and hidden until a check begins, so the
		// bar replaces the field during the run.
		progressBar.setBounds(60, 120, 330, 26);
		progressBar.setFont(new Font("Tahoma", Font.PLAIN, 14));
		progressBar.setMinimum(0);
		// The maximum of 10 matches the ten progress steps of checkLicenseAndLaunch; it is raised
		// to 100 only while a download reports its percentage.
		progressBar.setMaximum(10);
		progressBar.setStringPainted(true);
		progressBar.hide();
		mainFrame.getContentPane().add(progressBar);

		licenseKeyLabel = new JLabel("License Key:");
		licenseKeyLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
		licenseKeyLabel.setBounds(60, 95, 113, 20);
		mainFrame.getContentPane().add(licenseKeyLabel);

		statusLabel = new JLabel("");
		statusLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// The status label has its own mouse listener because some status messages carry link text
		// (the launcher update notice and the update changes note).
		statusLabel.addMouseListener(new UpdateLinkListener(this));
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setBounds(5, 190, 435, 55);
		mainFrame.getContentPane().add(statusLabel);

		JMenuBar menuBar = new JMenuBar();
		mainFrame.setJMenuBar(menuBar);

		JMenu mnOptions = new JMenu("Options");
		menuBar.add(mnOptions);

		JMenuItem mntmUninstall = new JMenuItem("Uninstall");
		mntmUninstall.addMouseListener(new UninstallListener(this));

		JMenu menuDeveloper = new JMenu("Developer");
		mnOptions.add(menuDeveloper);

		JMenuItem menuRestoreConfig = new JMenuItem("Restore Config");
		menuRestoreConfig.addMouseListener(new RestoreConfigListener(this));
		menuDeveloper.add(menuRestoreConfig);
		// The Uninstall item is created before the Developer submenu but added after it, so the
		// Options menu lists Developer first and Uninstall second.
		mnOptions.add(mntmUninstall);

		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);

		JMenuItem menuVersionHistory = new JMenuItem("Version History");
		mnHelp.add(menuVersionHistory);

		JMenuItem menuContactUs = new JMenuItem("Contact Us (Discord)");
		menuContactUs.addMouseListener(new DiscordLinkListener(this));
		mnHelp.add(menuContactUs);

		JMenuItem menuErrorLog = new JMenuItem("View Log");
		mnHelp.add(menuErrorLog);
		menuErrorLog.addMouseListener(new ErrorLogListener(this));
		menuVersionHistory.addMouseListener(new VersionHistoryListener(this));

		// Only with an existing config file: a WindowAppearance value containing "dark" in any
		// case, such as "Dark", picks the dark theme, and anything else picks the light one.
		// Without the file the light theme set in main stays and the key field remains empty.
		// mainFrame is already assigned here, so the theme method repaints the whole tree.
		File configFile = new File(DefinitionsController.configFilePath);
		if (configFile.exists()) {
			String programmMode = ConfigController.getConfigOption("WindowAppearance");
			if (programmMode.toLowerCase().contains("dark")) {
				applyDarkTheme();
			} else {
				applyLightTheme();
			}

			licenseKeyField.setText(ConfigController.getConfigOption("LicenseKey"));
		}
		Logger.logMessage("DalreRex => initialize => finished");
	}

	/**
	 * Builds the same window as the constructor step for step, replacing mainFrame and every
	 * widget field with new instances.
	 */
	private void initialize() {
		OperatingSystemHelper.killAllDrivers();

		URL iconURL = DalreRex.class.getResource("/icons/" + AppConstants.applicationLogo);
		ImageIcon frameIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(iconURL).getScaledInstance(40, 40, Image.SCALE_SMOOTH));

		mainFrame = new JFrame();
		mainFrame.setBounds(100, 100, 450, 320);
		mainFrame.setMinimumSize(new Dimension(450, 280));
		mainFrame.setResizable(false);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setIconImage(frameIcon.getImage());
		mainFrame.setTitle(AppConstants.launcherName + " - v" + AppConstants.currentVersion);
		mainFrame.getContentPane().setLayout(null);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int x = (int) ((screenSize.getWidth() - mainFrame.getWidth()) / 2);
		int y = (int) ((screenSize.getHeight() - mainFrame.getHeight()) / 2);
		mainFrame.setLocation(x, y);

		welcomeLabel = new JLabel("Welcome to Flying Upload");
		welcomeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		welcomeLabel.setFont(new Font("Tahoma", Font.BOLD, 30));
		welcomeLabel.setBounds(5, 5, 435, 60);
		mainFrame.getContentPane().add(welcomeLabel);

		licenseKeyField = new JTextField();
		TextComponentHelper.addContextMenu(licenseKeyField);
		licenseKeyField.setHorizontalAlignment(SwingConstants.CENTER);
		licenseKeyField.addKeyListener(new EnterKeyListener(this));
		licenseKeyField.setBounds(60, 120, 330, 26);
		licenseKeyField.setColumns(10);
		licenseKeyField.setFont(new Font("Tahoma", Font.PLAIN, 16));
		mainFrame.getContentPane().add(licenseKeyField);

		startButton = new JButton("Start");
		startButton.addMouseListener(new ActionClickListener(this));
		startButton.setBounds(165, 155, 120, 30);
		startButton.setFont(new Font("Tahoma", Font.PLAIN, 18));
		startButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(iconURL).getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		mainFrame.getContentPane().add(startButton);

		progressBar = new JProgressBar();
		progressBar.setBounds(60, 120, 330, 26);
		progressBar.setFont(new Font("Tahoma", Font.PLAIN, 14));
		progressBar.setMinimum(0);
		progressBar.setMaximum(10);
		progressBar.setStringPainted(true);
		progressBar.hide();
		mainFrame.getContentPane().add(progressBar);

		licenseKeyLabel = new JLabel("License Key:");
		licenseKeyLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
		licenseKeyLabel.setBounds(60, 95, 113, 20);
		mainFrame.getContentPane().add(licenseKeyLabel);

		statusLabel = new JLabel("");
		statusLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		statusLabel.addMouseListener(new UpdateLinkListener(this));
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setBounds(5, 190, 435, 55);
		mainFrame.getContentPane().add(statusLabel);

		JMenuBar menuBar = new JMenuBar();
		mainFrame.setJMenuBar(menuBar);

		JMenu mnOptions = new JMenu("Options");
		menuBar.add(mnOptions);

		JMenuItem mntmUninstall = new JMenuItem("Uninstall");
		mntmUninstall.addMouseListener(new UninstallListener(this));

		JMenu menuDeveloper = new JMenu("Developer");
		mnOptions.add(menuDeveloper);

		JMenuItem menuRestoreConfig = new JMenuItem("Restore Config");
		menuRestoreConfig.addMouseListener(new RestoreConfigListener(this));
		menuDeveloper.add(menuRestoreConfig);

		mnOptions.add(mntmUninstall);

		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);

		JMenuItem menuVersionHistory = new JMenuItem("Version History");
		mnHelp.add(menuVersionHistory);

		JMenuItem menuContactUs = new JMenuItem("Contact Us (Discord)");
		menuContactUs.addMouseListener(new DiscordLinkListener(this));
		mnHelp.add(menuContactUs);

		JMenuItem menuErrorLog = new JMenuItem("View Log");
		mnHelp.add(menuErrorLog);
		menuErrorLog.addMouseListener(new ErrorLogListener(this));
		menuVersionHistory.addMouseListener(new VersionHistoryListener(this));

		File configFile = new File(DefinitionsController.configFilePath);
		if (configFile.exists()) {
			String programmMode = ConfigController.getConfigOption("WindowAppearance");
			if (programmMode.toLowerCase().contains("dark")) {
				applyDarkTheme();
			} else {
				applyLightTheme();
			}

			licenseKeyField.setText(ConfigController.getConfigOption("LicenseKey"));
		}
		Logger.logMessage("DalreRex => initialize => finished");
	}

	/**
	 * Returns the window to its input state after a run: the progress bar is hidden, the field,
	 * button and label come back, and the message goes into the status label. The field background
	 * turns red as an error marker.
	 */
	void showMessage(String message) {
		progressBar.hide();
		licenseKeyField.show();
		startButton.show();
		licenseKeyLabel.show();
		statusLabel.setText(message);

		File configFile = new File(DefinitionsController.userDataPath + "/config.ini");
		if (configFile.exists()) {
			String programmMode = ConfigController.getConfigOption("WindowAppearance");

			// Light red (255, 145, 145) for a light theme; the darker red (195, 55, 47) is used in
			// dark mode and also when no config.ini exists in userDataPath.
			if (programmMode.toLowerCase().contains("dark") == false) {
				licenseKeyField.setBackground(new Color(255, 145, 145));
			} else {
				licenseKeyField.setBackground(new Color(195, 55, 47));
			}
		}
		else {
			licenseKeyField.setBackground(new Color(195, 55, 47));
		}
	}

	/**
	 * The work is handed to a new LicenseLoadThread built with this instance, so the caller
	 * returns at once and the window stays responsive.
	 */
	void startLicenseCheck() {
		LicenseLoadThread licenseLoadThread = new LicenseLoadThread(this);
		licenseLoadThread.start();
	}

	/**
	 * Returns a user-facing message for each failure it checks. On success it never returns,
	 * because System.exit ends the process; the trailing return "" only satisfies the compiler.
	 */
	final String checkLicenseAndLaunch() {
		// The launcher version is recorded first, so it is written even when a later check fails.
		ConfigController.setConfigOption("VersionLauncher", AppConstants.currentVersion);
		licenseKeyField.hide();
		progressBar.show();
		startButton.hide();
		licenseKeyLabel.hide();
		statusLabel.setText("");
		progressBar.setValue(0);

		TreeMap<String, String> licenseInfoData = new TreeMap<>();

		statusLabel.setText("Checking the license key ...");
		// The key is trimmed, so spaces pasted along with it do not fail the check. The returned
		// map is read below for license_status, customer_email, expires, license_key and
		// item_name.
		licenseInfoData = LicenseController.getLicenseInfo(mainFrame, licenseKeyField.getText().trim());
		// Checks run in a fixed order: connection error, invalid key, e-mail, and then expiry.
		// Expiry is tested only after the data has been logged.
		if (licenseInfoData.get("license_status").equalsIgnoreCase("connection_error")) {
			return "No internet connection";
		}
		if (licenseInfoData.get("license_status").equalsIgnoreCase("invalid")) {
			return "Invalid license key";
		}
		// The e-mail must be non-empty and contain "@": "a@b" passes, "user.example" is rejected.
		if (licenseInfoData.get("customer_email").isEmpty()
				|| !licenseInfoData.get("customer_email").contains("@")) {
			return "Invalid E-Mail";
		}
		// A TreeMap yields its entries in key order, so the logged lines appear sorted by key.
		for (Map.Entry<String, String> info : licenseInfoData.entrySet()) {
			// the license key itself is kept out of the log
			String value = "license_key".equals(info.getKey()) ? "***" : info.getValue();
			Logger.logMessage("DalreRex => launchApplicationFunction => Key: " + info.getKey() + ", Value: " + value);
		}

		if (licenseInfoData.get("license_status").equalsIgnoreCase("expired")) {
			// The expiry value is split on "-" into year, month and day parts; parts [Y, M, D] are
			// shown as "D.M.Y".
			String[] expireDate = licenseInfoData.get("expires").split("-");
			return "Expired license key (Expired: " + expireDate[2] + "." + expireDate[1]
					+ "." + expireDate[0] + ")";
		}

		progressBar.setValue(1);

		statusLabel.setText("Checking for launcher updates ...");
		// The launcher's own version comes from the versionInfoLauncher source; a null new_version
		// means the server gave no answer.
		String launcherVersion = LicenseController.fetchVersionInfo(AppConstants.versionInfoLauncher)
				.get("new_version");
		// without an answer of the update server there is no version to compare
		if (launcherVersion == null) {
			return "No internet connection";
		}
		if (LicenseController.isVersionOutdated(AppConstants.currentVersion, launcherVersion)) {
			welcomeLabel.setText("Update Required");
			return "<html>Flying Upload Launcher is outdated.<br><b>Download the new version (Link)</b>:<br>"
					+ AppConstants.eddUserAccount.replace("https://", "www.") + "</html>";
		}
		progressBar.setValue(2);

		statusLabel.setText("Checking the configurations ...");

		// First run: when the user data folder is absent, it is created with templates and
		// user-data subfolders, and the initial config is copied to configFilePath. mkdir creates
		// one level only, so the parent of userDataPath must already exist.
		File mainDataFolder = new File(DefinitionsController.userDataPath);
		if (mainDataFolder.exists() == false) {
			mainDataFolder.mkdir();
			new File(DefinitionsController.userDataPath + "/templates").mkdir();
			new File(DefinitionsController.userDataPath + "/user-data").mkdir();
			OperatingSystemHelper.copyFile("./resources/data/initialConfig.ini", DefinitionsController.configFilePath);
		}

		progressBar.setValue(3);
		String oldMailLogging = ConfigController.getConfigOption("MailLogging");
		String newMailLogging = licenseInfoData.get("customer_email").toLowerCase();
		if (oldMailLogging.contains(newMailLogging) == false) {
			ConfigController.setConfigOption("MailLogging",
					oldMailLogging.isEmpty() ? newMailLogging : oldMailLogging + ", " + newMailLogging);
		}

		// The license data is stored so that the next start can prefill the key field from the
		// config.
		ConfigController.setConfigOption("LicenseKey", licenseInfoData.get("license_key"));
		ConfigController.setConfigOption("Expires", licenseInfoData.get("expires"));
		ConfigController.setConfigOption("Package", licenseInfoData.get("item_name"));
		ConfigController.setConfigOption("Mail", licenseInfoData.get("customer_email"));

		progressBar.setValue(4);

		ConfigController.setConfigOption("ApplicationStartThroughLauncher", "true");

		// Counts as installed when the directory exists and, on Mac, the .app bundle is present
		// or, on Windows, the .exe is present; on other systems the directory alone is enough.
		File applicationDirectory = new File("./install/FlyingUpload");
		boolean applicationExists = true;
		if (applicationDirectory.exists() == false) {
			applicationExists = false;
			Logger.logMessage("DalreRex => launchApplicationFunction => Flying upload not installed");
		} else if (OperatingSystemHelper.isMac()) {
			File applicationFile = new File(
					"./install/FlyingUpload/" + AppConstants.applicationName + ".app");

			if (applicationFile.exists() == false) {
				applicationExists = false;
				Logger.logMessage("DalreRex => launchApplicationFunction => Flying upload not installed");
			}
		} else if (OperatingSystemHelper.isWindows()) {
			File applicationFile = new File(
					"./install/FlyingUpload/" + AppConstants.applicationName + ".exe");

			if (applicationFile.exists() == false) {
				applicationExists = false;
				Logger.logMessage("DalreRex => launchApplicationFunction => Flying upload not installed");
			}
		}

		progressBar.setValue(5);

		boolean deleteApplicationDirectory = false;
		// Fetched even when nothing is installed, because a fresh install needs new_version and
		// the download URLs from this map.
		TreeMap<String, String> versionInfo = LicenseController
				.fetchVersionInfo(AppConstants.versionInfoFlyingUpload);
		if (applicationExists) {
			statusLabel.setText("Checking for updates...");
			// A reinstall is forced when no version was recorded or the recorded one is older than
			// the server's new_version.
			if (ConfigController.getConfigOption("VersionFlyingUpload").isEmpty()
					|| LicenseController.isVersionOutdated(ConfigController.getConfigOption("VersionFlyingUpload"),
							versionInfo.get("new_version"))) {
				deleteApplicationDirectory = true;
				Logger.logMessage("DalreRex => launchApplicationFunction => Flying upload outdated");
			}
		}

		progressBar.setValue(6);

		// A failed deletion is only logged; the run goes on and downloads into the folder that is
		// still there.
		if (deleteApplicationDirectory) {
			try {
				OperatingSystemHelper.deleteRecursively(new File("./install/FlyingUpload"));
				Logger.logMessage(
						"DalreRex => launchApplicationFunction => old installation of Flying Upload deleted");
			} catch (Exception ex) {
				Logger.logMessage(
						"DalreRex => launchApplicationFunction => ERROR: exception at deleting insallation of Flying Upload",
						ex);
			}
		}

		progressBar.setValue(7);

		// Install path for both a missing and an outdated copy. The version is written with
		// exactly one leading "v": "v1.2" and "1.2" both become "v1.2".
		if (applicationExists == false || deleteApplicationDirectory) {
			new File("./install/FlyingUpload").mkdir();

			ConfigController.setConfigOption("VersionFlyingUpload",
					"v" + versionInfo.get("new_version").replace("v", ""));
			// For new_version "v1.2" the zip name ends in "-v1.2.zip"; it is saved inside the
			// install folder.
			String fileName = "FlyingUpload-v" + versionInfo.get("new_version").replace("v", "") + ".zip";

			statusLabel.setText(
					"<html>Downloading " + AppConstants.applicationName + " v" + versionInfo.get("new_version").replace("v", "")
							+ "<br/>" + "&nbsp;&nbsp;&nbsp;View Update Changes <b>(Link)</b></html>");

			Logger.logMessage("DalreRex => launchApplicationFunction => Downloading new version");

			boolean downloadSuccess;
			// The bar is rescaled to 0–100 so that downloadFile can show a percentage, and it is
			// set back to 10 after a successful download.
			progressBar.setMaximum(100);
			// Every system that is not Mac takes the Windows download URL.
			if (OperatingSystemHelper.isMac()) {
				downloadSuccess = HttpUrlController.downloadFile(versionInfo.get("download_mac"),
						"./install/FlyingUpload/" + fileName, progressBar);
			} else {
				downloadSuccess = HttpUrlController.downloadFile(versionInfo.get("download_windows"),
						"./install/FlyingUpload/" + fileName, progressBar);
			}
			if (downloadSuccess == false) {
				// the version recorded above is taken back, so that the next start installs again
				ConfigController.setConfigOption("VersionFlyingUpload", "");
				return "<html>An unforeseen problem occurred<br/>during the download. Please try again.</html>";
			}
			progressBar.setMaximum(10);

			progressBar.setValue(8);

			statusLabel.setText("Installing " + AppConstants.applicationName + " v"
					+ versionInfo.get("new_version").replace("v", "") + "...");

			try {
				// Extracts into the same folder the zip was saved in, so the executable checked
				// above lands beside the zip.
				ZipFileUtility.unzip("./install/FlyingUpload/" + fileName,
						"./install/FlyingUpload/");
			} catch (Exception ex) {
				Logger.logMessage(
						"DalreRex => launchApplicationFunction => Exception at unziping the folder", ex);
				// The recorded version is cleared, so the next start counts as a fresh install and
				// tries again.
				ConfigController.setConfigOption("VersionFlyingUpload", "");
				return "<html>An unforeseen problem occurred<br/>during the installation. Please try again.</html>";
			}
		}

		progressBar.setValue(9);

		statusLabel.setText("Launching " + AppConstants.applicationName + " ... ");

		try {
			// On Mac the bundle is first made executable with chmod -R +x. exec returns without
			// waiting for chmod, so the two-second pause gives it time before Desktop opens the
			// bundle.
			if (OperatingSystemHelper.isMac()) {
				Runtime.getRuntime()
						.exec(new String[] { "chmod", "-R", "+x",
								"./install/FlyingUpload/" + AppConstants.applicationName + ".app" });
				TimeUnit.SECONDS.sleep(2);
				Desktop.getDesktop().open(
						new File("./install/FlyingUpload/" + AppConstants.applicationName + ".app"));
			} else {
				// On other systems the .exe is started directly as a new process.
				Runtime.getRuntime().exec(new String[] {
						"./install/FlyingUpload/" + AppConstants.applicationName + ".exe" });
			}
		} catch (Exception ex) {
			Logger.logMessage(
					"DalreRex => launchApplicationFunction => Exception at starting Flying Upload", ex);
			return "<html>An unforeseen problem occurred<br/>at starting " + AppConstants.applicationName
					+ ". Please try again.</html>";
		}

		progressBar.setValue(10);

		Logger.logMessage(
				"DalreRex => launchApplicationFunction => application launch finished, quit launcher");

		System.exit(0);
		return "";
	}

	/**
	 * Runs the same launch steps as the end of checkLicenseAndLaunch, but only logs a failure and
	 * reports nothing back.
	 */
	private static void launchApplication() {
		try {
			if (OperatingSystemHelper.isMac()) {
				Runtime.getRuntime()
						.exec(new String[] { "chmod", "-R", "+x",
								"./install/FlyingUpload/" + AppConstants.applicationName + ".app" });
				TimeUnit.SECONDS.sleep(2);
				Desktop.getDesktop().open(
						new File("./install/FlyingUpload/" + AppConstants.applicationName + ".app"));
			} else {
				Runtime.getRuntime().exec(new String[] {
						"./install/FlyingUpload/" + AppConstants.applicationName + ".exe" });
			}
		} catch (Exception ex) {
			Logger.logMessage(
					"DalreRex => launchApplicationFunction => Exception at starting Flying Upload", ex);
		}
	}

	/**
	 * Sets the global FlatDarcula look and feel. Once the frame exists, its whole component tree
	 * is refreshed so existing widgets take the new look; before that, only components created
	 * later are affected.
	 */
	private static void applyDarkTheme() {
		try {
			UIManager.setLookAndFeel(new FlatDarculaLaf());
			if (mainFrame == null) {
				return;
			}
			SwingUtilities.updateComponentTreeUI(mainFrame);
		} catch (Exception ex) {
			Logger.logMessage("DalreRex => setLightMode => Exception: set look and feel (Failed to initialize)", ex);
		}
	}

	/**
	 * Same as applyDarkTheme, but with FlatIntelliJ; it is package-private so that other classes
	 * can switch back to the light theme.
	 */
	static void applyLightTheme() {
		try {
			UIManager.setLookAndFeel(new FlatIntelliJLaf());
			if (mainFrame == null) {
				return;
			}
			SwingUtilities.updateComponentTreeUI(mainFrame);
		} catch (Exception ex) {
			Logger.logMessage("DalreRex => setLightMode => Exception: set look and feel (Failed to initialize)", ex);
		}
	}

	/**
	 * Asks twice. The first dialog aborts on anything but Yes, including closing it. In the
	 * second, only an explicit No deletes the user data; Yes or closing the dialog keeps it.
	 */
	void uninstall() {
		URL warningIconURL = DalreRex.class.getResource("/icons/WarningIcon.png");
		ImageIcon warningIcon = new ImageIcon(
				Toolkit.getDefaultToolkit().getImage(warningIconURL).getScaledInstance(60, 60, Image.SCALE_SMOOTH));

		int result = JOptionPane.showConfirmDialog(mainFrame,
				"Are you sure you want to\nuninstall " + AppConstants.applicationName + "?",
				"WARNING: uninstall", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, warningIcon);
		if (result != JOptionPane.YES_OPTION) {
			return;
		}

		try {
			int keepUserData = JOptionPane.showConfirmDialog(mainFrame,
					"Would you like to keep your user\ndata (Templates, Settings, ...)?",
					"WARNING: uninstall", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, warningIcon);

			statusLabel.setText("Uninstalling " + AppConstants.applicationName + " ...");

			// answer "No": the user data is removed as well
			File userDataFolder = new File(DefinitionsController.userDataPath);
			if (keepUserData == JOptionPane.NO_OPTION) {
				if (userDataFolder.exists()) {
					OperatingSystemHelper.deleteRecursively(userDataFolder);
				}
			}

			Logger.logMessage("DalreRex => uninstall => Flying Upload and the user data were uninstalled");
			// The log is closed before its folder is deleted below, so the log writer is finished
			// before its files are removed.
			Logger.closeLog();

			if (new File("./resources/log").exists()) {
				OperatingSystemHelper.deleteRecursively(new File("./resources/log"));
			}
			// Only the installed application folder is removed; the launcher and, if kept, the
			// user data stay in place.
			if (new File("./install/FlyingUpload").exists()) {
				OperatingSystemHelper.deleteRecursively(new File("./install/FlyingUpload"));
			}

			statusLabel.setText("Uninstallation finished");

			URL infoIconURL = DalreRex.class.getResource("/icons/InfoIcon.png");
			ImageIcon informationIcon = new ImageIcon(
					Toolkit.getDefaultToolkit().getImage(infoIconURL).getScaledInstance(60, 60, Image.SCALE_SMOOTH));

			JOptionPane.showMessageDialog(mainFrame, AppConstants.applicationName + " was uninstalled successfully.",
					"INFO: uninstalled", JOptionPane.QUESTION_MESSAGE, informationIcon);

			statusLabel.setText("");
		} catch (Exception ex) {
			Logger.logMessage("DalreRex => Uninstall => Exception at uninstalling Flying Upload", ex);
			statusLabel.setText("Problem at Uninstall");
		}
	}
}
