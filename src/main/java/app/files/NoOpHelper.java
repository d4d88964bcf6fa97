/*
 * Declares a final class whose only method is private, static and empty.
 */
package app.files;

public final class NoOpHelper {

	private static void noOp() {
	}
}
