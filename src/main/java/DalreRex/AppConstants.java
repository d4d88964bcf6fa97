/*
 * Gathers application-wide constants. Most public fields are looked up by key in
 * DefinitionsController during class initialization, so they stay fixed for the run and need those
 * definitions to be loadable by then; the paths and the version are plain literals.
 */
package DalreRex;

import Library.DefinitionsController;

public final class AppConstants {
	/**
	 * The installation path of the tool.
	 */
	private static String installPath = "./install/FlyingUpload";

	/**
	 * The path to the initial config file.
	 */
	private static String initialConfigPath = "./resources/data/initialConfig.ini";
 
        public static final String applicationName = DefinitionsController
                 .getDefinition("applicationName");

        public static final String applicationLogo = DefinitionsController
                 .getDefinition("applicationLogo");
 
	static final String currentVersion = "3.0.0";
	public static final String launcherName = DefinitionsController.getDefinition("launcherName");
	public static final String versionInfoLauncher = DefinitionsController.getDefinition("versionInfoLauncher");
	public static final String versionInfoFlyingUpload = DefinitionsController.getDefinition("versionInfoFylingUpload");
	public static final String versionHistory = DefinitionsController.getDefinition("versionHistory"); 

        /**
         * Comma-separated list; LicenseController.checkLicenseKey splits it and queries the
         * license server once per name, encoding spaces as %20.
         */
        public static final String eddProductNames = DefinitionsController
                 .getDefinition("eddProductNames");

        public static final String eddUserAccount = DefinitionsController
                 .getDefinition("eddUserAccount");

        /**
         * Base address; the license check appends '/?edd_action=check_license' and its parameters
         * straight onto it.
         */
        public static final String eddWebsiteUrl = DefinitionsController
                 .getDefinition("eddWebsiteUrl");
 
	private static String discordInviteUrl = "https://discordapp.com/invite/example";
}
