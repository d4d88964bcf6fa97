/*
 * Accepts file names that end with the given extension, comparing both sides case-insensitively,
 * for filtering directory listings.
 */
package Library;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter
{
	private final String extension;

	ExtensionFilter(String extension)
	{
		this.extension = extension;
	}

	@Override
	public final boolean accept(File dir, String name)
	{
		return name.toLowerCase().endsWith(extension.toLowerCase());
	}
}
