package Library;

/**
 * A final holder class whose only member is a static field.
 */
public final class Constants {
	/**
	 * The AES key of the EncryptionController, 32 characters (256 bit).
	 */
	public static final String encryptionKey = "FlyingUploadLauncherAesKey256bit";
}
